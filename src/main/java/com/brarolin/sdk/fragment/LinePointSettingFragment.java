/*
 * Hosts the settings screen. initPresenters wires a PointSettingView, a LinePointSettingPresenter
 * and a SettingModel together, and getRootView then inflates and initializes the view. newInstance
 * is declared to return the BaseFragment type, so callers get no subtype-specific access.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.SettingModel;
import com.brarolin.sdk.mvp.presenter.LinePointSettingPresenter;
import com.brarolin.sdk.mvp.view.PointSettingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LinePointSettingFragment extends BaseFragment {

    private LinePointSettingPresenter presenter;
    private PointSettingView view;

    public static BaseFragment newInstance() {
        return new LinePointSettingFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_line_point_setting"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new PointSettingView(getActivity());
        presenter = new LinePointSettingPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // setViewAndModel comes last, after the view already holds the presenter and the presenter
        // holds the context and fragment.
        presenter.setViewAndModel(view, new SettingModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
