/*
 * Lists the members of one group. The group id travels from newInstance through the arguments into
 * a GroupMemberView that also holds this fragment. The view is paired with a GroupMemberPresenter
 * and a GroupSearchApiImpl model. getRootView inflates through that view and then runs its setup.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupSearchApiImpl;
import com.brarolin.sdk.mvp.presenter.GroupMemberPresenter;
import com.brarolin.sdk.mvp.view.GroupMemberView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupMemberFragment extends BaseFragment {

    private GroupMemberPresenter presenter;
    private GroupMemberView view;

    /**
     * The id is stored unchecked; a null id is passed on to the view.
     */
    public static GroupMemberFragment newInstance(String groupId) {
        GroupMemberFragment contentFragment = new GroupMemberFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        // Requires arguments set by newInstance; with none, mBundle is null and reading the id
        // throws.
        Bundle mBundle = getArguments();
        String groupId = mBundle.getString("groupId");
        presenter = new GroupMemberPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GroupMemberFragment.this);
        // Unlike the sibling fragments, the presenter is built first and the view also receives
        // this fragment directly.
        view = new GroupMemberView(getActivity(), groupId, this);
        view.setPresenter(presenter);
        // Wiring ends with the presenter receiving the view and model, after the view already
        // holds the presenter.
        presenter.setViewAndModel(view, new GroupSearchApiImpl());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the view from initPresenters to exist already.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_member"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }


}
