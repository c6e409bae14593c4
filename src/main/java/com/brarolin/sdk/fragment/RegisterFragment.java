/*
 * Shows a registration screen by wiring a RegisterView, a RegisterPresenter and a LoginModel. The
 * view inflates "fragment_register". initPresenters must run before getRootView, because
 * getRootView uses the registerView field that initPresenters assigns.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.LoginModel;
import com.brarolin.sdk.mvp.presenter.RegisterPresenter;
import com.brarolin.sdk.mvp.view.RegisterView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RegisterFragment extends BaseFragment {
    private RegisterView registerView;
    private RegisterPresenter presenter;

    /**
     * No arguments are set.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = registerView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_register"));
        registerView.initView();
        registerView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        registerView = new RegisterView(getActivity());
        presenter = new RegisterPresenter();
        // The presenter gets the activity and this fragment before the view and model are
        // attached.
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        registerView.setPresenter(presenter);
        // The model passed here is a LoginModel, not a register-specific model.
        presenter.setViewAndModel(registerView,new LoginModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
