/*
 * Hosts the conversation list: initPresenters creates a ConversationView, getRootView inflates
 * fragment_conversation through it, and onDestroyView lets the view run its own teardown when the
 * fragment's view hierarchy goes away.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.ConversationView;
import com.brarolin.sdk.utils.MResourceUtils;

public class ConversationFragment extends BaseFragment {
    private ConversationView conversationView;

    public static ConversationFragment newInstance() {

        ConversationFragment fragment = new ConversationFragment();

        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = conversationView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_conversation"));
        conversationView.initView();
        conversationView.initData();
        return rootView;
    }

    /**
     * super.onDestroyView runs first and the view is told afterwards; the same ConversationView
     * instance stays in the field, because within this class it is only replaced when
     * initPresenters runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        conversationView.onViewDestroy();
    }

    @Override
    protected void initPresenters() {
        conversationView = new ConversationView(getActivity());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
