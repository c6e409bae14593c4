/*
 * Hosts the join-request screen for one group: newInstance stores the group id in the arguments,
 * initPresenters builds an ApplyJoinView for that id and wires it to an ApplyJoinPresenter backed
 * by GroupMemberApiImpl, and getRootView inflates the layout through the view. The view and
 * presenter reference each other. getRootView depends on initPresenters having run first, because
 * it dereferences the view that method creates.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupMemberApiImpl;
import com.brarolin.sdk.mvp.presenter.ApplyJoinPresenter;
import com.brarolin.sdk.mvp.view.ApplyJoinView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
*功能描述: 申请加入
*/
public class ApplyJoinFragment extends BaseFragment {

    private ApplyJoinView applyJoinView;
    private ApplyJoinPresenter applyJoinPresenter;

    /**
     * The group id travels in the arguments Bundle under key groupId, which initPresenters reads
     * back, so the fragment has to be built here for that key to exist.
     */
    public static ApplyJoinFragment newInstance(String groupId) {
        ApplyJoinFragment fragment = new ApplyJoinFragment();

        Bundle args = new Bundle();
        args.putString("groupId",groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = applyJoinView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_apply_join"));
        applyJoinView.initView();
        applyJoinView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        String groupId = arguments.getString("groupId");
        applyJoinView = new ApplyJoinView(getActivity(),groupId);
        applyJoinPresenter = new ApplyJoinPresenter();
        applyJoinPresenter.setContext(getActivity());
        applyJoinPresenter.setFragment(this);
        applyJoinView.setPresenter(applyJoinPresenter);
        applyJoinPresenter.setViewAndModel(applyJoinView, new GroupMemberApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
