/*
 * Shows the "fragment_point_round" layout through a PointRoundView alone, with no presenter or
 * model. initPresenters creates the view and passes it both the activity and this fragment.
 * getRootView then inflates the layout and initialises the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.PointRoundView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PointRoundFragment extends BaseFragment {

    private PointRoundView pointRoundView;

    /**
     * No arguments are set.
     */
    public static PointRoundFragment newInstance() {
        return new PointRoundFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = pointRoundView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_point_round"));
        pointRoundView.initView();
        pointRoundView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // The view gets this fragment directly, not through a presenter.
        pointRoundView = new PointRoundView(getActivity(),this);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
