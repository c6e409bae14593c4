/*
 * Wires a XiaohaoSelectView to a XiaohaoSelectPresenter whose model is an AltAccountListImpl, then
 * inflates fragment_xiaohao_select through the view. getRootView relies on initPresenters having
 * created the view. The presenter is given the context and this fragment, and the view is given
 * the presenter, before setViewAndModel links them.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AltAccountListImpl;
import com.brarolin.sdk.mvp.presenter.XiaohaoSelectPresenter;
import com.brarolin.sdk.mvp.view.XiaohaoSelectView;
import com.brarolin.sdk.utils.MResourceUtils;

public class XiaohaoSelectFragment extends BaseFragment {

    private XiaohaoSelectView view;
    private XiaohaoSelectPresenter presenter;

    public static XiaohaoSelectFragment newInstance(){
        return new XiaohaoSelectFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_xiaohao_select"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        view = new XiaohaoSelectView(getActivity());
        presenter = new XiaohaoSelectPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // The model is a newly constructed AltAccountListImpl on every initPresenters call.
        presenter.setViewAndModel(view,new AltAccountListImpl());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
