/*
 * Hosts a tabbed welfare screen through an AccountTabView and remembers the selected tab, so it
 * can be applied whenever the view is built.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AccountTabView;
import com.brarolin.sdk.utils.MResourceUtils;

public class WelfareFragment extends BaseFragment {
    private AccountTabView welfareView;
    /**
     * Last requested tab index; getRootView reapplies it after initData, so a tab chosen before
     * the view exists is not lost.
     */
    private int currentIndex = 0;

    public static WelfareFragment newInstance() {
        WelfareFragment fragment = new WelfareFragment();
        return fragment;
    }

    /**
     * Stores the index first and forwards it only if the view has been created; with no view yet,
     * the call just updates currentIndex.
     */
    public void setCurrentIndex(int tabId){
        currentIndex = tabId;
        if ( welfareView != null ){
            welfareView.selectTab(tabId);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = welfareView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_fuli"));
        welfareView.initView();
        welfareView.initData();
        welfareView.selectTab(currentIndex);
        return rootView;
    }

    @Override
    protected void initPresenters() {
        welfareView = new AccountTabView(getActivity(),this);
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
