/*
 * Shows a real-name screen. It gets an optional XiaoHaoBean.Item and a logged-in flag from a
 * FloatSerBean. newInstance marks "isLoginIn" true whenever a FloatSerBean is given, and stores
 * the item as Serializable under "data" if present. initPresenters reads both and builds a
 * RealNameView wired to a RealNamePresenter and a RealNameModel. getRootView then inflates
 * "fragment_real_name".
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RealNameModel;
import com.brarolin.sdk.mvp.presenter.RealNamePresenter;
import com.brarolin.sdk.mvp.view.RealNameView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RealNameFragment extends BaseFragment {
    private RealNameView realNameView;
    private RealNamePresenter presenter;
    /**
     * A Bundle is always set, even when serBean is null. In that case it is empty and both values
     * fall back to their defaults.
     */
    public static RealNameFragment newInstance(FloatSerBean serBean) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle args = new Bundle();
        if (serBean != null){
            args.putBoolean("isLoginIn",true);
            // The item is stored only when the bean holds one. A logged-in flag with no item is
            // therefore possible.
            if (serBean.getXiaoHaoBean() != null){
                XiaoHaoBean.Item item = serBean.getXiaoHaoBean();
                args.putSerializable("data",item);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = realNameView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_real_name"));
        realNameView.initView();
        realNameView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        XiaoHaoBean.Item item = null;
        boolean isLoginIn = false;
        Bundle args = getArguments();
        if (args != null){
            // getSerializable gives null when "data" is absent, so item can be null here even with
            // a Bundle.
            item = (XiaoHaoBean.Item) args.getSerializable("data");
            // getBoolean returns false when the key is missing, which covers the null-serBean
            // case.
            isLoginIn = args.getBoolean("isLoginIn");
        }
        // The view gets the possibly null item and the flag, and decides what to show from them.
        realNameView = new RealNameView(getActivity(),item,isLoginIn);
        presenter = new RealNamePresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        realNameView.setPresenter(presenter);
        presenter.setViewAndModel(realNameView,new RealNameModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }

}
