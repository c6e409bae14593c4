/*
 * Hosts the reset-password step: newInstance copies a change token and a phone number out of a
 * FloatBean into the arguments, and initPresenters reads them back and passes both to a
 * ResetPasswordView. That view is paired with an AccountPresenter backed by PasswordApiImpl, and
 * getRootView then inflates fragment_findpsd_2 through it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PasswordApiImpl;
import com.brarolin.sdk.mvp.presenter.AccountPresenter;
import com.brarolin.sdk.mvp.view.ResetPasswordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class FindPasswordStepTwoFragment extends BaseFragment {
    private ResetPasswordView findPsdTwoView;
    private AccountPresenter findPsdTwoPresenter;

    /**
     * Para1 becomes changeToken and para2 becomes phone, each only when non-empty; a null
     * floatBean still yields an empty, non-null arguments Bundle.
     */
    public static FindPasswordStepTwoFragment newInstance(FloatBean floatBean) {
        FindPasswordStepTwoFragment fragment = new FindPasswordStepTwoFragment();

        Bundle args = new Bundle();
        if ( floatBean != null){
            if ( !TextUtils.isEmpty(floatBean.getPara1()) ){
                args.putString("changeToken",floatBean.getPara1());
            }
            if ( !TextUtils.isEmpty(floatBean.getPara2()) ){
                args.putString("phone",floatBean.getPara2());
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = findPsdTwoView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_findpsd_2"));
        findPsdTwoView.initView();
        findPsdTwoView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
         // These empty defaults survive only when there are no arguments. With a Bundle from
         // newInstance, a skipped key makes getString return null; for example, a FloatBean with
         // an empty para2 reaches ResetPasswordView with phone null.
         String phone = "";
         String changeToken = "";
        Bundle arguments = getArguments();
        if ( arguments != null ){
            changeToken = arguments.getString("changeToken");
            phone = arguments.getString("phone");
        }
        findPsdTwoView = new ResetPasswordView(getActivity(),changeToken,phone);
        findPsdTwoPresenter = new AccountPresenter();
        findPsdTwoPresenter.setContext(getActivity());
        findPsdTwoPresenter.setFragment(this);
        findPsdTwoView.setPresenter(findPsdTwoPresenter);
        findPsdTwoPresenter.setViewAndModel(findPsdTwoView, new PasswordApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }
}
