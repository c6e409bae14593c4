/*
 * Hosts an AudienceOperateView panel and passes it a user id and an OperateCallback. Each setter
 * stores its value and forwards it to the view if the view exists. Otherwise initPresenters
 * applies the callback and getRootView applies the user id, so callers may set either value before
 * or after the view is built. getRootView dereferences the view that initPresenters creates, so
 * initPresenters must run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AudienceOperateView;
import com.brarolin.sdk.utils.MResourceUtils;

//观众页点用户头像的Fragment
public class AudienceOperateFragment extends BaseFragment {

    /**
     * Null until initPresenters runs, which is why both setters check it.
     */
    private AudienceOperateView view;
    private OperateCallback callback;

    private String userId;

    public void setCallback(OperateCallback callback){
        this.callback = callback;
        if (view != null){
            view.setCallback(callback);
        }
    }

    public void setUserId(String userId){
        this.userId = userId;
        if (view != null){
            view.setUserId(userId);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"trtc_audience_operate"));
        view.initView();
        view.initData();
        // Applied after initView and initData, so an id set before the view existed still reaches
        // it; it may be null if setUserId was never called.
        view.setUserId(userId);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        view = new AudienceOperateView(getActivity());
        view.setCallback(callback);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }

    public interface OperateCallback{
        //确定
        void sure();
        //取消
        void cancle();
    }
}
