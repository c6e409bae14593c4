/*
 * Shows level information through the presenter and view pattern. initPresenters wires a
 * LevelInfoView, a LevelDesPresenter and a LevelModel to each other and to this fragment.
 * getRootView inflates through the view and runs initView before initData. No arguments are used.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LevelModel;
import com.brarolin.sdk.mvp.presenter.LevelDesPresenter;
import com.brarolin.sdk.mvp.view.LevelInfoView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelDesFragment extends BaseFragment {

    private LevelInfoView view;
    private LevelDesPresenter presenter;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static LevelDesFragment newInstance() {
        LevelDesFragment contentFragment = new LevelDesFragment();
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        view = new LevelInfoView(getActivity());
        presenter = new LevelDesPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(LevelDesFragment.this);
        // The view receives the presenter before the presenter receives the view and model.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new LevelModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the view created in initPresenters.
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_level_des"));
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }
}
