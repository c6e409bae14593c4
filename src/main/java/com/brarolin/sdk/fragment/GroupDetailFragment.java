/*
 * Shows details for one group given by id. newInstance places the id in the arguments, and
 * initPresenters reads it back to build a GroupDetailView. That view is wired to a
 * UserActionPresenter backed by a GroupApiImpl. getRootView inflates through the view and runs its
 * setup.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupApiImpl;
import com.brarolin.sdk.mvp.presenter.UserActionPresenter;
import com.brarolin.sdk.mvp.view.GroupDetailView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupDetailFragment extends BaseFragment {

    private GroupDetailView view;
    private UserActionPresenter presenter;


    /**
     * The id is stored as given, so a null id reaches the view unchanged.
     */
    public static GroupDetailFragment newInstance(String groupId) {
        GroupDetailFragment contentFragment = new GroupDetailFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        // Assumes creation through newInstance: without arguments getArguments returns null and
        // the next line throws.
        Bundle mBundle = getArguments();
        String groupId = mBundle.getString("groupId");
        view = new GroupDetailView(getActivity(), groupId);
        presenter = new UserActionPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GroupDetailFragment.this);
        // The view is given the presenter before the presenter gets the view and model, completing
        // the wiring before any view setup.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new GroupApiImpl());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the view built in initPresenters.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_detail"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }

}
