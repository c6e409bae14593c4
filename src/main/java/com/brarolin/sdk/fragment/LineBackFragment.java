/*
 * Hosts the feedback screen. initPresenters creates a LineBackView, a FeedbackPresenter and a
 * FeedbackModel and links them in both directions. getRootView then inflates the layout through
 * the already-built view and runs its initView and initData in that order.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.FeedbackModel;
import com.brarolin.sdk.mvp.presenter.FeedbackPresenter;
import com.brarolin.sdk.mvp.view.LineBackView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LineBackFragment extends BaseFragment {

    private LineBackView view;
    private FeedbackPresenter presenter;

    public static LineBackFragment newInstance() {
        return new LineBackFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_line_back"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new LineBackView(getActivity());
        presenter = new FeedbackPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // The presenter receives the view and model only after the view holds the presenter,
        // finishing the two-way link.
        presenter.setViewAndModel(view, new FeedbackModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
