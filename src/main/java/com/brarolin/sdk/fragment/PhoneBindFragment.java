/*
 * Shows a phone-binding screen. It optionally carries a token taken from FloatBean.getPara1 under
 * the key "changeToken". initPresenters hands the token to PhoneBindView and wires the view to a
 * PhoneBindPresenter and a PhoneBindModel. getRootView then inflates "fragment_phone_bind" through
 * that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.PhoneBindModel;
import com.brarolin.sdk.mvp.presenter.PhoneBindPresenter;
import com.brarolin.sdk.mvp.view.PhoneBindView;
import com.brarolin.sdk.utils.MResourceUtils;

public class PhoneBindFragment extends BaseFragment {
    private PhoneBindView phoneBindView;
    private PhoneBindPresenter presenter;
    public static PhoneBindFragment newInstance(FloatBean floatBean) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        // Arguments are set only when floatBean is non-null and para1 is non-empty. Otherwise the
        // fragment has no Bundle at all.
        if (floatBean != null && !TextUtils.isEmpty(floatBean.getPara1())){
            Bundle args = new Bundle();
            args.putString("changeToken",floatBean.getPara1());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = phoneBindView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_phone_bind"));
        phoneBindView.initView();
        phoneBindView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        Bundle args = getArguments();
        // The empty string is the token used when no Bundle was set. When a Bundle exists, it was
        // created with "changeToken" filled in.
        String token = "";
        if (args != null){
            token = args.getString("changeToken");
        }
        // The token reaches the view as either "" or the para1 value from newInstance.
        phoneBindView = new PhoneBindView(getActivity(),token);
        presenter = new PhoneBindPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        phoneBindView.setPresenter(presenter);
        presenter.setViewAndModel(phoneBindView,new PhoneBindModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false; this hook does no loading.
        return false;
    }
}
