/*
 * Shows a real-name status screen from the same inputs as the real-name form. newInstance turns a
 * FloatSerBean into an "isLoginIn" flag and an optional XiaoHaoBean.Item under "data".
 * initPresenters reads them back and builds a RealNameStatusView, wired to a RealStatusPresenter
 * and a RealNameStatusModel. getRootView then inflates "fragment_realname_status" through that
 * view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RealNameStatusModel;
import com.brarolin.sdk.mvp.presenter.RealStatusPresenter;
import com.brarolin.sdk.mvp.view.RealNameStatusView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RealNameStatusFragment extends BaseFragment {
    private RealNameStatusView realNameStatusView;
    private RealStatusPresenter presenter;
    /**
     * A null serBean leaves the Bundle empty. isLoginIn is then read as false and item as null.
     */
    public static RealNameStatusFragment newInstance(FloatSerBean serBean) {
        RealNameStatusFragment fragment = new RealNameStatusFragment();
        Bundle args = new Bundle();
        if (serBean != null){
            args.putBoolean("isLoginIn",true);
            // "data" is written only when the FloatSerBean carries an item, while "isLoginIn" is
            // true for any non-null bean.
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
        View rootLayout = realNameStatusView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_realname_status"));
        realNameStatusView.initView();
        realNameStatusView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        Bundle args = getArguments();
        XiaoHaoBean.Item item = null;
        boolean isLoginIn = false;
        if (args != null){
            isLoginIn = args.getBoolean("isLoginIn");
            // The cast is needed because getSerializable returns a Serializable. It is null when
            // "data" was never stored.
            item = (XiaoHaoBean.Item) args.getSerializable("data");
        }

        // Both values reach the view even when the item is null and the flag false.
        realNameStatusView = new RealNameStatusView(getActivity(),item,isLoginIn);
        presenter = new RealStatusPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        realNameStatusView.setPresenter(presenter);
        presenter.setViewAndModel(realNameStatusView,new RealNameStatusModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
