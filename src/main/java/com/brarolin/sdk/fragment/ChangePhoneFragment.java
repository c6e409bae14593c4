/*
 * Hosts the change-phone screen: initPresenters pairs a ChangePhoneView with a
 * ChangePhonePresenter that uses SmsApiImpl as its model and hands the presenter the context and
 * this fragment. getRootView then inflates fragment_change_phone through the view and runs
 * initView before initData. No arguments are read, so newInstance only constructs the fragment.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.SmsApiImpl;
import com.brarolin.sdk.mvp.presenter.ChangePhonePresenter;
import com.brarolin.sdk.mvp.view.ChangePhoneView;
import com.brarolin.sdk.utils.MResourceUtils;

public class ChangePhoneFragment extends BaseFragment {

    private ChangePhoneView changePhoneView;
    private ChangePhonePresenter changePhonePresenter;

    public static ChangePhoneFragment newInstance() {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // changePhoneView is created in initPresenters, so that method must run before this one is
        // reached.
        View rootView = changePhoneView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_change_phone"));
        changePhoneView.initView();
        changePhoneView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        changePhoneView = new ChangePhoneView(getActivity());
        changePhonePresenter = new ChangePhonePresenter();
        changePhonePresenter.setContext(getActivity());
        changePhonePresenter.setFragment(this);
        changePhoneView.setPresenter(changePhonePresenter);
        changePhonePresenter.setViewAndModel(changePhoneView, new SmsApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }
}
