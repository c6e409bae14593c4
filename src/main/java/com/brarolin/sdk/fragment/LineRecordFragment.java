/*
 * Hosts a record screen by wiring a RecordView, a RecordPresenter and a RecordModel together. The
 * view inflates the layout named "fragment_line_record" and fills it. initPresenters must run
 * before getRootView, because getRootView reads the recordView field that only initPresenters
 * assigns.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RecordModel;
import com.brarolin.sdk.mvp.presenter.RecordPresenter;
import com.brarolin.sdk.mvp.view.RecordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LineRecordFragment extends BaseFragment {
    private RecordView recordView;
    private RecordPresenter presenter;

    /**
     * Sets no arguments, so the fragment starts without a Bundle, and initPresenters reads nothing
     * from one.
     */
    public static BaseFragment newInstance() {
        return new LineRecordFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // recordView is null until initPresenters has run, so this call depends on that order.
        View rootLayout = recordView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_line_record"));
        recordView.initView();
        recordView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        recordView = new RecordView(getActivity());
        // The presenter gets the activity and this fragment before setViewAndModel, so both are
        // already set when the view and model are attached.
        presenter = new RecordPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        recordView.setPresenter(presenter);
        presenter.setViewAndModel(recordView,new RecordModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always returns false, so this hook loads no data for the screen.
        return false;
    }
}
