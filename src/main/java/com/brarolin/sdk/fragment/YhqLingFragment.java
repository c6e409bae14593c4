/*
 * Wires a YhqLingView to a YhqLingPresenter backed by a TransactionApiImpl model, and inflates
 * fragment_yhq_ling through the view in getRootView. initPresenters must run before getRootView
 * and loadData, which both dereference the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.TransactionApiImpl;
import com.brarolin.sdk.mvp.presenter.YhqLingPresenter;
import com.brarolin.sdk.mvp.view.YhqLingView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqLingFragment extends BaseFragment {

    private YhqLingView view;
    private YhqLingPresenter presenter;

    public static YhqLingFragment newInstance(){
        return new YhqLingFragment();
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_yhq_ling"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        view = new YhqLingView(getActivity());
        presenter = new YhqLingPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        presenter.setViewAndModel(view,new TransactionApiImpl());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        // Only a fresh load (isLoadingMore false) calls refreshData; a load-more call does nothing
        // here. Both cases return true, while most fragments in these files return false.
        if (!isLoadingMore){
            view.refreshData();
        }
        return true;
    }
}
