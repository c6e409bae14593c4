/*
 * Shows a payment screen built from a FloatBean. newInstance stores the bean as a Parcelable under
 * "FloatBean", and initPresenters reads it back. Only its PayBean goes to PayView, which is wired
 * to a PayPresenter2 and a PayModel. showDefaultDjq lets outside code pass a YhqBean straight to
 * the view once the view exists.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PayModel;
import com.brarolin.sdk.mvp.presenter.PayPresenter2;
import com.brarolin.sdk.mvp.view.PayView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PayFragment extends BaseFragment {
    private PayView payView;
    private PayPresenter2 presenter;
    /**
     * floatBean may be null. The Bundle is still set, and initPresenters then passes a null
     * PayBean to the view.
     */
    public static PayFragment newInstance(FloatBean floatBean) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putParcelable("FloatBean",floatBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while payView is still null, before initPresenters has run. The YhqBean is not
     * kept for a later call.
     */
    public void showDefaultDjq(YhqBean post){
        if (payView != null){
            payView.getDefaultDjqSuccess(post);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = payView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_pay"));
        payView.initView();
        payView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // getArguments() is non-null only when the fragment came from newInstance, which always
        // sets a Bundle.
        FloatBean floatBean = getArguments().getParcelable("FloatBean");
        FloatBean.PayBean payBean = null;
        // payBean stays null when either the FloatBean or its PayBean is missing. PayView is then
        // built with null.
        if (floatBean != null && floatBean.getPayBean() != null){
            payBean = floatBean.getPayBean();
        }
        payView = new PayView(getActivity(),payBean);
        presenter = new PayPresenter2();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        payView.setPresenter(presenter);
        presenter.setViewAndModel(payView,new PayModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false; no loading happens through this hook.
        return false;
    }

}
