/*
 * Hosts the normal registration screen. initPresenters creates a NormalRegisterView, a
 * NormalRegisterPresenter and a NormalRegisterModel and links them in both directions. getRootView
 * then inflates the layout through that view and initializes it, so it needs initPresenters to
 * have run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NormalRegisterModel;
import com.brarolin.sdk.mvp.presenter.NormalRegisterPresenter;
import com.brarolin.sdk.mvp.view.NormalRegisterView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NormalRegisterFragment extends BaseFragment {

    private NormalRegisterView view;
    private NormalRegisterPresenter presenter;

    public static NormalRegisterFragment newInstance() {
        return new NormalRegisterFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_normal_register"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new NormalRegisterView(getActivity());
        presenter = new NormalRegisterPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // Runs after the view holds the presenter and the presenter holds the context and
        // fragment.
        presenter.setViewAndModel(view, new NormalRegisterModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
