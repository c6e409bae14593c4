/*
 * Shows a level comparison screen for an optional user. initPresenters reads "userId" from the
 * arguments, builds a LevelPkView with it, and links the view to a LevelInfoPresenter backed by a
 * RelationModel. getRootView inflates and fills the view afterwards.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RelationModel;
import com.brarolin.sdk.mvp.presenter.LevelInfoPresenter;
import com.brarolin.sdk.mvp.view.LevelPkView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelPkFragment extends BaseFragment {

    private LevelInfoPresenter presenter;
    private LevelPkView levelPkView;

    /**
     * Sets no arguments, so a caller that wants a userId must attach a bundle before the fragment
     * is created.
     */
    public static LevelPkFragment newInstance() {
        return new LevelPkFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = levelPkView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_level_pk"));
        levelPkView.initView();
        levelPkView.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // Yields null when the fragment has no arguments or no "userId" key, for example when it
        // was made by newInstance alone, and the view then gets null.
        String userId = bundle != null ? bundle.getString("userId") : null;
        levelPkView = new LevelPkView(getActivity(), userId);
        presenter = new LevelInfoPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        levelPkView.setPresenter(presenter);
        presenter.setViewAndModel(levelPkView, new RelationModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
