/*
 * Shows the detail of one notice. newInstance takes the notice item from a FloatBean and stores it
 * under "data". initPresenters reads it back into a NoticeDetailView, which getRootView then
 * inflates and fills. No presenter is attached.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NoticeDetailView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeDetailFragment extends BaseFragment {

    private NoticeDetailView view;

    public static NoticeDetailFragment newInstance(FloatBean floatBean) {
        // Stays null when floatBean is null, and the null item is stored and passed to the view as
        // is.
        NoticeBean.Item item = null;
        if (floatBean != null) {
            item = floatBean.getNoticeBean();
        }
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        // Arguments are always set here, so initPresenters reads the bundle without a null check.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_notice_detail"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        NoticeBean.Item item = bundle.getParcelable("data");
        view = new NoticeDetailView(getActivity(), item);
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
