/*
 * Shows a single notice item. newInstance stores the item in the arguments under "data".
 * initPresenters reads it back and hands it to a NoticeItemView, and getRootView then inflates and
 * fills that view. No presenter or model is involved.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NoticeItemView;
import com.brarolin.sdk.utils.MResourceUtils;

public class ItemNoticeFragment extends BaseFragment {

    private NoticeItemView view;

    public static ItemNoticeFragment newInstance(NoticeBean.Item item) {
        ItemNoticeFragment fragment = new ItemNoticeFragment();
        Bundle bundle = new Bundle();
        // newInstance always sets arguments, so initPresenters reads the bundle without a null
        // check; the item itself may still be null if null was passed.
        bundle.putParcelable("data", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view built in initPresenters, so that method must already have run.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_item_notice"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        NoticeBean.Item item = bundle.getParcelable("data");
        view = new NoticeItemView(getActivity(), item);
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
