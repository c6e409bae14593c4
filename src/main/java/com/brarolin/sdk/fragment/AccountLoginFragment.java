/*
 * Hosts the account login screen by joining an AccountLoginView, a LoginPresenter and an
 * AccountLoginModel. initPresenters builds and links the three parts. getRootView then inflates
 * the layout through the view, so it needs initPresenters to have run first; otherwise loginView
 * is still null.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AccountLoginModel;
import com.brarolin.sdk.mvp.presenter.LoginPresenter;
import com.brarolin.sdk.mvp.view.AccountLoginView;
import com.brarolin.sdk.utils.MResourceUtils;

public class AccountLoginFragment extends BaseFragment {

    private LoginPresenter presenter;
    private AccountLoginView loginView;

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loginView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_account_login"));
        loginView.initView();
        loginView.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        loginView = new AccountLoginView(getActivity());
        presenter = new LoginPresenter();
        // The presenter gets the activity and this fragment before the view links to it, and it
        // receives its view and model last.
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        loginView.setPresenter(presenter);
        presenter.setViewAndModel(loginView, new AccountLoginModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
