/*
 * Shows the audience request content and relays the user's answer through an AudienceApplyCallback
 * supplied by the host. The callback is kept in a field so it reaches the AudienceApplyView
 * whichever happens first, setApplyCallback or initPresenters.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AudienceApplyView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
*功能描述: 观众申请
*/
public class AudienceApplyFragment extends BaseFragment {
    private AudienceApplyView audienceApplyView;
    private AudienceApplyCallback callback;

    /**
     * If the view already exists, the new callback is pushed to it at once; otherwise it waits in
     * the field until initPresenters hands it over.
     */
    public void setApplyCallback(AudienceApplyCallback callback) {
        this.callback = callback;
        if ( audienceApplyView != null ){
            audienceApplyView.setApplyCallback(callback);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = audienceApplyView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "trtc_audience_apply"));
        audienceApplyView.initView();
        audienceApplyView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        audienceApplyView = new AudienceApplyView(getActivity());
        audienceApplyView.setApplyCallback(callback);
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }


    public interface AudienceApplyCallback{
        void applyYes();  //确认申请上麦
        void applyNo();  //取消
    }
}
