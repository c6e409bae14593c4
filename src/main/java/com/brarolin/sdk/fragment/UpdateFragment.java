/*
 * Displays an UpdateView, inflated from fragment_update, for an UpdateInfoBean taken from a
 * FloatBean. newInstance stores the bean as a Parcelable under "data" in the argument Bundle.
 * initPresenters reads the bean back from the arguments and builds the view with it, so the data
 * travels through the Bundle rather than a field. getRootView depends on that view already
 * existing.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.UpdateView;
import com.brarolin.sdk.utils.MResourceUtils;

public class UpdateFragment extends BaseFragment {
    private UpdateView view;

    public static UpdateFragment newInstance(FloatBean floatBean){
        // Stays null when floatBean or its update bean is null; the null is still stored under
        // "data", and initPresenters then passes null to UpdateView.
        UpdateInfoBean updateInfoBean = null;
        if (floatBean != null){
            if (floatBean.getUpdateBean() != null){
                updateInfoBean = floatBean.getUpdateBean();
            }
        }
        UpdateFragment updateFragment = new UpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",updateInfoBean);
        updateFragment.setArguments(bundle);
        return updateFragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_update"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        UpdateInfoBean updateInfoBean = null;
        // Covers a fragment that has no arguments, such as one made with the plain constructor
        // instead of newInstance; the view then gets null.
        if (bundle != null){
             updateInfoBean = bundle.getParcelable("data");
        }
        view = new UpdateView(getActivity(),updateInfoBean);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
