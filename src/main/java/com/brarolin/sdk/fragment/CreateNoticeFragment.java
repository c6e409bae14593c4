/*
 * Hosts the create-notice screen with no presenter of its own: initPresenters only builds a
 * CreateNoticeView, and getRootView inflates fragment_create_notice through it and initializes it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.CreateNoticeView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 *功能描述: 创建公告
 */
public class CreateNoticeFragment extends BaseFragment {
    private CreateNoticeView createNoticeView;

    public static CreateNoticeFragment newInstance() {

        CreateNoticeFragment fragment = new CreateNoticeFragment();

        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dereferences createNoticeView, so initPresenters must have run before this is called.
        View rootView = createNoticeView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_create_notice"));
        createNoticeView.initView();
        createNoticeView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        createNoticeView = new CreateNoticeView(getActivity());
    }


    /**
     * Starts no loading and returns false for either value of lazyLoaded.
     */
    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
