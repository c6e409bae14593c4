/*
 * Hosts the "mine" account screen. initPresenters builds a MineView, a MinePresenter and an
 * AccountModel and links them in both directions. getRootView then inflates the layout through
 * that view and runs initView before initData.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AccountModel;
import com.brarolin.sdk.mvp.presenter.MinePresenter;
import com.brarolin.sdk.mvp.view.MineView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MineFragment extends BaseFragment {

    private MineView view;
    private MinePresenter presenter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_mine"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new MineView(getActivity());
        presenter = new MinePresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // Runs last, so the presenter gets a view that already references it.
        presenter.setViewAndModel(view, new AccountModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }

}
