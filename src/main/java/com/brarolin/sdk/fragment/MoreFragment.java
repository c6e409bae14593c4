/*
 * Shows the account center page through an AccountCenterView alone, with no presenter or model.
 * initPresenters creates the view, and getRootView inflates and initializes it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.AccountCenterView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MoreFragment extends BaseFragment {

    private AccountCenterView view;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_more"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        // Must run before getRootView, which dereferences this view.
        view = new AccountCenterView(getActivity());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
