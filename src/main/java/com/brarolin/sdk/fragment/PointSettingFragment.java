/*
 * Shows the "fragment_point_setting" layout through a LinePointSettingView, which gets the
 * activity and this fragment, with no presenter. refresh lets outside code ask that view to call
 * updateSureButton.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.LinePointSettingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointSettingFragment extends BaseFragment {

    private LinePointSettingView pointSettingView;

    /**
     * Returns the base type and sets no arguments.
     */
    public static BaseFragment newInstance() {
        return new PointSettingFragment();
    }

    /**
     * Asks the view to update its sure button. Does nothing before initPresenters has created the
     * view.
     */
    public void refresh() {
        if (pointSettingView != null) pointSettingView.updateSureButton();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = pointSettingView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_point_setting"));
        pointSettingView.initView();
        pointSettingView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // The view gets this fragment itself, so it can reach back to it.
        pointSettingView = new LinePointSettingView(getActivity(),this);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
