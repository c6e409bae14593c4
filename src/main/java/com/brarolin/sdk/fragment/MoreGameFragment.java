/*
 * Hosts the more-games list. initPresenters links a MoreGameView, a MoreGamePresenter and a
 * MoreGameModel. getRootView then inflates the layout through the view and runs its initView and
 * initData steps in that order.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.MoreGameModel;
import com.brarolin.sdk.mvp.presenter.MoreGamePresenter;
import com.brarolin.sdk.mvp.view.MoreGameView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MoreGameFragment extends BaseFragment {


    private MoreGamePresenter presenter;
    private MoreGameView view;

    public static MoreGameFragment newInstance() {
        return new MoreGameFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_more_game"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        view = new MoreGameView(getActivity());
        presenter = new MoreGamePresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // The presenter already holds the context and fragment when it receives its view and
        // model.
        presenter.setViewAndModel(view, new MoreGameModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
