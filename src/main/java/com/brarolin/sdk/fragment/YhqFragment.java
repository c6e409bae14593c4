/*
 * Shows a YhqView for an amount and an id taken from para1 and para2 of a FloatBean. newInstance
 * stores them as "money" and "yhqId" in the arguments and is declared to return BaseFragment.
 * initPresenters reads both back and passes them, with this fragment, to the view that getRootView
 * inflates from fragment_yhq.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.YhqView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqFragment extends BaseFragment {

    private YhqView view;

    public static BaseFragment newInstance(FloatBean floatBean){
        YhqFragment yhqFragment = new YhqFragment();
        // Defaults are "0" for the amount and empty for the id. A null or empty para1 or para2
        // keeps its default, so a bean whose para1 is "" still yields money "0".
        String moeny = "0";
        String yhqId = "";
        if (floatBean != null){
            if (!TextUtils.isEmpty(floatBean.getPara1())){
                moeny = floatBean.getPara1();
            }
            if (!TextUtils.isEmpty(floatBean.getPara2())){
                yhqId = floatBean.getPara2();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("money",moeny);
        bundle.putString("yhqId",yhqId);
        yhqFragment.setArguments(bundle);
        return yhqFragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_yhq"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        // Reads the arguments that newInstance always sets.
        String money = getArguments().getString("money");
        String yhqId = getArguments().getString("yhqId");
        view = new YhqView(getActivity(),this,money,yhqId);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
