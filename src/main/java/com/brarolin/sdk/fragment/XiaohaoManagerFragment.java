/*
 * Wires a XiaohaoManagerView to a XiaohaoManagerPresenter backed by an AltAccountApiImpl model,
 * then inflates fragment_xiaohao_manager through the view. initPresenters must come before
 * getRootView, which dereferences the view that initPresenters creates. The presenter receives the
 * activity context and this fragment before setViewAndModel links view and model.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AltAccountApiImpl;
import com.brarolin.sdk.mvp.presenter.XiaohaoManagerPresenter;
import com.brarolin.sdk.mvp.view.XiaohaoManagerView;
import com.brarolin.sdk.utils.MResourceUtils;

public class XiaohaoManagerFragment extends BaseFragment {

    private XiaohaoManagerView view;

    private XiaohaoManagerPresenter presenter;

    public static XiaohaoManagerFragment newInstance(){
        return new XiaohaoManagerFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_xiaohao_manager"));
        this.view.initView();
        this.view.initData();
        return fragment;
    }

    @Override
    protected void initPresenters() {
        view = new XiaohaoManagerView(getActivity());
        presenter = new XiaohaoManagerPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        // Each initPresenters call passes a newly constructed AltAccountApiImpl as the model.
        presenter.setViewAndModel(view,new AltAccountApiImpl());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
