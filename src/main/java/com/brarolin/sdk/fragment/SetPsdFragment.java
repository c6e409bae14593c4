/*
 * Shows a set-password screen for a phone string and token given to newInstance. initPresenters
 * reads both from the arguments, builds a SetPasswordView, and wires it to a LoginPresenter2 and a
 * SetPsdModel. getRootView then inflates "fragment_set_psd" through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.SetPsdModel;
import com.brarolin.sdk.mvp.presenter.LoginPresenter2;
import com.brarolin.sdk.mvp.view.SetPasswordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class SetPsdFragment extends BaseFragment {
    private SetPasswordView setPsdView;
    private LoginPresenter2 presenter;

    /**
     * Both strings are stored as given, so either may be null.
     */
    public static BaseFragment newInstance(String phoneStr,String token) {
        SetPsdFragment fragment = new SetPsdFragment();
        Bundle args = new Bundle();
        args.putString("phoneStr",phoneStr);
        args.putString("token",token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = setPsdView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_set_psd"));
        setPsdView.initView();
        setPsdView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // getArguments() must be non-null. Only newInstance guarantees that, since it always sets
        // a Bundle.
        String phoneStr = getArguments().getString("phoneStr");
        String token = getArguments().getString("token");
        // The phone string and token reach the view unchanged.
        setPsdView = new SetPasswordView(getActivity(),phoneStr,token);
        presenter = new LoginPresenter2();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        setPsdView.setPresenter(presenter);
        presenter.setViewAndModel(setPsdView,new SetPsdModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
