/*
 * Hosts the group search screen. initPresenters wires a GroupSearchView, a SearchGroupPresenter
 * and a GroupModel to each other and to this fragment. getRootView inflates through the view and
 * then runs its view and data setup. The fragment takes no arguments.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupModel;
import com.brarolin.sdk.mvp.presenter.SearchGroupPresenter;
import com.brarolin.sdk.mvp.view.GroupSearchView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupSearchFragment extends BaseFragment {

    private GroupSearchView view;
    private SearchGroupPresenter presenter;

    /**
     * Returns the base type and attaches no arguments.
     */
    public static BaseFragment newInstance() {
        GroupSearchFragment contentFragment = new GroupSearchFragment();
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        view = new GroupSearchView(getActivity());
        presenter = new SearchGroupPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GroupSearchFragment.this);
        // The view gets the presenter first, then the presenter gets the view and model.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new GroupModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on the view built in initPresenters.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_search"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }
}
