/*
 * Hosts the promotion screen and forwards the resume, pause and destroy lifecycle calls to its
 * LinePointView. newInstance also stores each new fragment in a static field, so other code can
 * reach the most recent one through getInstance. The view, a LinePresenter and a PromotionModel
 * are wired in initPresenters.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PromotionModel;
import com.brarolin.sdk.mvp.presenter.LinePresenter;
import com.brarolin.sdk.mvp.view.LinePointView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LinePointFragment extends BaseFragment {

    private LinePresenter presenter;
    private LinePointView view;

    /**
     * Holds the latest fragment made by newInstance; it is null until the first call and is
     * replaced by each later call.
     */
    public static LinePointFragment instance;

    public static LinePointFragment newInstance() {
        instance = new LinePointFragment();
        return instance;
    }

    public static LinePointFragment getInstance() {
        return instance;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_line_point"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new LinePointView(getActivity());
        presenter = new LinePresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new PromotionModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }

    /**
     * The null check covers lifecycle calls that arrive before initPresenters has created the
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (view != null) {
            view.onPause();
        }
    }

    /**
     * Forwards destruction after the base class has done its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onDestroy();
        }
    }
}
