/*
 * Wires a KeFuView, a KeFuPresenter and a CustomerServiceModel together with this fragment in
 * initPresenters. getRootView then inflates through that view and calls initView before initData.
 * No arguments are needed.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.CustomerServiceModel;
import com.brarolin.sdk.mvp.presenter.KeFuPresenter;
import com.brarolin.sdk.mvp.view.KeFuView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 联系客服 fragment
 */
public class KeFuFragment extends BaseFragment {

    private KeFuView view;
    private KeFuPresenter presenter;

    public static KeFuFragment newInstance() {
        KeFuFragment contentFragment = new KeFuFragment();
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        view = new KeFuView(getActivity());
        presenter = new KeFuPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(KeFuFragment.this);
        // The presenter is attached to the view before it receives the view and model, so both
        // links exist before setup.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new CustomerServiceModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view from initPresenters, which must have run first.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_kefu"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }
}
