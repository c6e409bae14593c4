/*
 * Hosts the group creation screen. initPresenters connects a GroupCreateView, a
 * CreateGroupPresenter and a GroupCreateApiImpl to one another and to this fragment. getRootView
 * inflates through the view, then calls initView and initData in order. No arguments are needed.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupCreateApiImpl;
import com.brarolin.sdk.mvp.presenter.CreateGroupPresenter;
import com.brarolin.sdk.mvp.view.GroupCreateView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupCreateFragment extends BaseFragment {

    private GroupCreateView view;
    private CreateGroupPresenter presenter;

    /**
     * Declared to return BaseFragment, so callers get the base type; no arguments bundle is
     * attached.
     */
    public static BaseFragment newInstance() {
        GroupCreateFragment contentFragment = new GroupCreateFragment();
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        view = new GroupCreateView(getActivity());
        presenter = new CreateGroupPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GroupCreateFragment.this);
        // The presenter link is set on the view before setViewAndModel, so both directions are
        // wired before getRootView.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new GroupCreateApiImpl());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view from initPresenters, which must therefore have run first.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_create"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }
}
