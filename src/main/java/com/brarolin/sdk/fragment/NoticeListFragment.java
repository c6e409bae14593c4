/*
 * Hosts a notice list screen by wiring a NoticeListView, a NoticeListPresenter and a
 * NoticeListModel. The view inflates "fragment_notice_list". getRootView reads the noticeView
 * field that initPresenters creates, so initPresenters has to run first.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.NoticeListModel;
import com.brarolin.sdk.mvp.presenter.NoticeListPresenter;
import com.brarolin.sdk.mvp.view.NoticeListView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeListFragment extends BaseFragment {
    private NoticeListView noticeView;
    private NoticeListPresenter presenter;
    /**
     * Takes no arguments and sets no Bundle.
     */
    public static NoticeListFragment newInstance() {

        return new NoticeListFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = noticeView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_notice_list"));
        // initView runs before initData on the same view, in the same order used by every screen
        // in this package.
        noticeView.initView();
        noticeView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        noticeView = new NoticeListView(getActivity());
        presenter = new NoticeListPresenter();
        // Context and fragment are set on the presenter before the view and model are attached.
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        noticeView.setPresenter(presenter);
        presenter.setViewAndModel(noticeView,new NoticeListModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false; this hook loads no data.
        return false;
    }

}
