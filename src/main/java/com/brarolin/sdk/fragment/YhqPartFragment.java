/*
 * Shows one YhqPartView page built from three constructor values passed through the arguments. The
 * view is backed by a YhqPartPresenter and a TransactionListImpl model. initPresenters reads the
 * Bundle written by newInstance and wires view, presenter and model. getRootView inflates
 * fragment_yhq_part, and loadData refreshes the view on a fresh load.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.TransactionListImpl;
import com.brarolin.sdk.mvp.presenter.YhqPartPresenter;
import com.brarolin.sdk.mvp.view.YhqPartView;
import com.brarolin.sdk.utils.MResourceUtils;

public class YhqPartFragment extends BaseFragment {

    private YhqPartView view;

    private YhqPartPresenter presenter;

    /**
     * The state parameter is stored under "type", type under "money" and info under "yhqId", and
     * initPresenters reads them back by those keys. For example, newInstance(1, "10", "abc") gives
     * the view type 1, money "10" and yhqId "abc".
     */
    public static YhqPartFragment newInstance(int state,String type,String info){
        YhqPartFragment yhqPartFragment = new YhqPartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",state);
        bundle.putString("money",type);
        bundle.putString("yhqId",info);
        yhqPartFragment.setArguments(bundle);
        return yhqPartFragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_yhq_part"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // getInt returns 0 if the key is missing; newInstance always writes it.
        int type = bundle.getInt("type");
        String money = bundle.getString("money");
        String yhqId = bundle.getString("yhqId");
        view = new YhqPartView(getActivity(),type,money,yhqId);
        presenter = new YhqPartPresenter();
        presenter.setContext(getActivity());
        // Here the view receives the presenter before setFragment, and both happen before
        // setViewAndModel.
        view.setPresenter(presenter);
        presenter.setFragment(this);
        presenter.setViewAndModel(view,new TransactionListImpl());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        // Only a fresh load (isLoadingMore false) calls refreshData; true is returned in both
        // cases.
        if (!isLoadingMore){
            view.refreshData();
        }
        return true;
    }
}
