/*
 * Hosts the first step of password recovery by phone: initPresenters pairs a FindPwdByPhoneView
 * with a FindPsdOnePresenter whose model is MobileApiImpl and gives the presenter the context and
 * this fragment. getRootView then inflates fragment_findpsd_1 through the view. No arguments are
 * read.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MobileApiImpl;
import com.brarolin.sdk.mvp.presenter.FindPsdOnePresenter;
import com.brarolin.sdk.mvp.view.FindPwdByPhoneView;
import com.brarolin.sdk.utils.MResourceUtils;

public class FindPasswordStepOneFragment extends BaseFragment {
    private FindPwdByPhoneView findPsdOneView;
    private FindPsdOnePresenter findPsdOnePresenter;

    public static FindPasswordStepOneFragment newInstance() {
        FindPasswordStepOneFragment fragment = new FindPasswordStepOneFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses findPsdOneView created by initPresenters; initView runs before initData on the
        // freshly inflated root.
        View rootView = findPsdOneView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_findpsd_1"));
        findPsdOneView.initView();
        findPsdOneView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        findPsdOneView = new FindPwdByPhoneView(getActivity());
        findPsdOnePresenter = new FindPsdOnePresenter();
        findPsdOnePresenter.setContext(getActivity());
        findPsdOnePresenter.setFragment(this);
        findPsdOneView.setPresenter(findPsdOnePresenter);
        findPsdOnePresenter.setViewAndModel(findPsdOneView, new MobileApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }
}
