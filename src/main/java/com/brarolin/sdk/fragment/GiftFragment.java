/*
 * Hosts the gift-code screen as a thin shell: initPresenters builds a GiftView that also receives
 * this fragment, and getRootView inflates fragment_gift through it and initializes it. There is no
 * presenter or argument handling here.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.GiftView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 *功能描述: 礼包码
 */
public class GiftFragment extends BaseFragment {
    private GiftView giftView;

    public static GiftFragment newInstance() {

        GiftFragment fragment = new GiftFragment();

        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs giftView from initPresenters to exist already.
        View rootView = giftView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_gift"));
        giftView.initView();
        giftView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        giftView = new GiftView(getActivity(),this);
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
