/*
 * Shows a point list through a LinePointListView wired to an AppSettingsPresenter and a
 * PointTouchModel. The view also gets this fragment. setTouchEnabled and clearTouch forward to the
 * view's setEditable and saveLinePoints. Both do nothing until initPresenters has created the
 * view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PointTouchModel;
import com.brarolin.sdk.mvp.presenter.AppSettingsPresenter;
import com.brarolin.sdk.mvp.view.LinePointListView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointTouchFragment extends BaseFragment {

    private LinePointListView pointTouchView;
    private AppSettingsPresenter presenter;

    /**
     * No arguments are set.
     */
    public static PointTouchFragment newInstance() {
        return new PointTouchFragment();
    }

    /**
     * Passes the flag to the view's setEditable. A call made before the view exists is dropped,
     * not stored.
     */
    public void setTouchEnabled(boolean enabled) {
        if (pointTouchView != null) pointTouchView.setEditable(enabled);
    }

    /**
     * Calls saveLinePoints on the view. It is ignored while the view is null.
     */
    public void clearTouch() {
        if (pointTouchView != null) pointTouchView.saveLinePoints();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = pointTouchView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_point_touch"));
        pointTouchView.initView();
        pointTouchView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // The view gets both the activity and this fragment, in addition to the presenter attached
        // below.
        pointTouchView = new LinePointListView(getActivity(),this);
        presenter = new AppSettingsPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        pointTouchView.setPresenter(presenter);
        presenter.setViewAndModel(pointTouchView,new PointTouchModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
