/*
 * Hosts the notice list. initPresenters builds a NoticeView and gives it both the activity and
 * this fragment, then links it to a NoticePresenter2 backed by a NoticeModel. getRootView inflates
 * and initializes the view afterwards.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NoticeModel;
import com.brarolin.sdk.mvp.presenter.NoticePresenter2;
import com.brarolin.sdk.mvp.view.NoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeFragment extends BaseFragment {

    private NoticeView view;
    private NoticePresenter2 presenter;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_notice"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        // This view is the only one here that receives the fragment itself in its constructor.
        view = new NoticeView(getActivity(), this);
        presenter = new NoticePresenter2();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new NoticeModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
