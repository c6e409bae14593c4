/*
 * Hosts a voucher list: initPresenters wires a VoucherListView to a DanjinquanPresenter backed by
 * CouponApiImpl, getRootView inflates fragment_danjinquan through the view, and loadData refreshes
 * the list on demand. Unlike most sibling fragments here, loadData does real work.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.CouponApiImpl;
import com.brarolin.sdk.mvp.presenter.DanjinquanPresenter;
import com.brarolin.sdk.mvp.view.VoucherListView;
import com.brarolin.sdk.utils.MResourceUtils;

public class DanjinquanFragment extends BaseFragment {
    private VoucherListView danjinquanView;
    private DanjinquanPresenter danjinquanPresenter;

    public static DanjinquanFragment newInstance() {
        DanjinquanFragment fragment = new DanjinquanFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = danjinquanView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_danjinquan"));
        danjinquanView.initView();
        danjinquanView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        danjinquanView = new VoucherListView(getActivity());
        danjinquanPresenter = new DanjinquanPresenter();
        danjinquanPresenter.setContext(getActivity());
        danjinquanPresenter.setFragment(this);
        danjinquanView.setPresenter(danjinquanPresenter);
        danjinquanPresenter.setViewAndModel(danjinquanView, new CouponApiImpl());
    }


    /**
     * Refreshes only when lazyLoaded is false, then returns true either way. Called with false, it
     * refreshes and returns true; called with true, it does nothing and still returns true.
     */
    @Override
    public boolean loadData(boolean lazyLoaded) {
        if ( !lazyLoaded ){
            danjinquanView.refresh();
        }

        return true;
    }
}
