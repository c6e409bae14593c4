/*
 * Shows the notice screen for one group. newInstance stores the group id in the arguments, and
 * initPresenters builds a GroupNoticeView for that id. The view is wired to a MemberListPresenter
 * and a GroupNoticeApiImpl model. getRootView inflates through that view and runs initView then
 * initData.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupNoticeApiImpl;
import com.brarolin.sdk.mvp.presenter.MemberListPresenter;
import com.brarolin.sdk.mvp.view.GroupNoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GroupNoticeFragment extends BaseFragment {

    private GroupNoticeView view;
    private MemberListPresenter presenter;


    /**
     * The id goes into the arguments as given, including null.
     */
    public static GroupNoticeFragment newInstance(String groupId) {
        GroupNoticeFragment contentFragment = new GroupNoticeFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        // Requires the arguments from newInstance; without them mBundle is null and the next call
        // throws.
        Bundle mBundle = getArguments();
        String groupId = mBundle.getString("groupId");
        view = new GroupNoticeView(getActivity(), groupId);
        presenter = new MemberListPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GroupNoticeFragment.this);
        // The view holds the presenter before the presenter receives the view and model.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new GroupNoticeApiImpl());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view created in initPresenters, so that step must come first.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_group_notice"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }

}
