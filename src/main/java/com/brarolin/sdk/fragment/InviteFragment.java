/*
 * Shows an InviteView inflated from trtc_apply_fragment and hands it an invite list and an
 * InviteCallback. Each setter caches its value and forwards it when the view exists. The cached
 * callback is applied when initPresenters creates the view, and the cached list is applied in
 * getRootView after initialization. getRootView needs the view that initPresenters builds.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.InviteView;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.List;

public class InviteFragment extends BaseFragment {

    private InviteView inviteView;

    private InviteCallback callback;

    /**
     * Cached so that a list set before getRootView still reaches the view.
     */
    private List<InviteBean> inviteList;

    public void setCallback(InviteCallback callback){
        this.callback = callback;
        if (inviteView != null){
            inviteView.setCallback(callback);
        }
    }

    public void setInviteList(List<InviteBean> inviteList){
        this.inviteList = inviteList;
        if (inviteView != null){
            inviteView.setInviteList(inviteList);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inviteView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"trtc_apply_fragment"));
        inviteView.initView();
        inviteView.initData();
        // Passes the cached list, which is null when setInviteList was never called.
        inviteView.setInviteList(inviteList);
        return view;
    }

    @Override
    protected void initPresenters() {
        inviteView = new InviteView(getActivity());
        inviteView.setCallback(callback);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }

    public interface InviteCallback{

        //回调上麦
        void callBack(InviteBean inviteBean,int yesNo);
    }
}
