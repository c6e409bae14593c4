/*
 * Hosts a question screen with no presenter: initPresenters builds a QuestionView, and getRootView
 * inflates fragment_yhq_question through it and runs initView, then initData.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.QuestionView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqQuestionFragment extends BaseFragment {
    private QuestionView questionView;


    /**
     * Declared to return BaseFragment rather than YhqQuestionFragment, so callers get only the
     * base type unless they cast.
     */
    public static BaseFragment newInstance() {
        YhqQuestionFragment fragment = new YhqQuestionFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = questionView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_yhq_question"));
        questionView.initView();
        questionView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        questionView = new QuestionView(getActivity());
    }

    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
