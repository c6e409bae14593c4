/*
 * Hosts the change-password screen: initPresenters wires a ChangePwdView to a ChangePsdPresenter
 * whose model is SmsVerifyImpl, and getRootView inflates fragment_change_psd through that view and
 * initializes it. The view and presenter point at each other, the presenter also holds the context
 * and this fragment, and nothing is passed in through arguments.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.SmsVerifyImpl;
import com.brarolin.sdk.mvp.presenter.ChangePsdPresenter;
import com.brarolin.sdk.mvp.view.ChangePwdView;
import com.brarolin.sdk.utils.MResourceUtils;

public class ChangePasswordFragment extends BaseFragment {
    private ChangePwdView changePsdView;
    private ChangePsdPresenter changePsdPresenter;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs changePsdView from initPresenters to exist already.
        View rootView = changePsdView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_change_psd"));
        changePsdView.initView();
        changePsdView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        changePsdView = new ChangePwdView(getActivity());
        changePsdPresenter = new ChangePsdPresenter();
        changePsdPresenter.setContext(getActivity());
        changePsdPresenter.setFragment(this);
        changePsdView.setPresenter(changePsdPresenter);
        changePsdPresenter.setViewAndModel(changePsdView, new SmsVerifyImpl());
    }


    /**
     * Starts no loading and returns false, whatever lazyLoaded is.
     */
    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }
}
