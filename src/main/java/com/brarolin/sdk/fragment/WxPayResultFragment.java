/*
 * Shows the result of a payment. newInstance copies payment fields from a FloatBean into the
 * arguments. initPresenters reads them back into a MyPayResultView and links it to a PayPresenter
 * with a WxPayResultModel. getRootView then inflates and fills the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.WxPayResultModel;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.mvp.view.MyPayResultView;
import com.brarolin.sdk.utils.MResourceUtils;

public class WxPayResultFragment extends BaseFragment {

    private PayPresenter presenter;
    private MyPayResultView view;

    public static BaseFragment newInstance(FloatBean floatBean) {
        WxPayResultFragment fragment = new WxPayResultFragment();
        Bundle bundle = new Bundle();
        if (floatBean != null) {
            // Null string fields become empty strings, so a FloatBean with a null para1 stores
            // payType as "".
            bundle.putString("payType", floatBean.getPara1() == null ? "" : floatBean.getPara1());
            bundle.putString("tradeNo", floatBean.getPara2() == null ? "" : floatBean.getPara2());
            bundle.putString("payNeed", floatBean.getPara4() == null ? "" : floatBean.getPara4());
            // The pay bean is stored as is and may be null.
            bundle.putParcelable("data", floatBean.getPayBean());
            bundle.putBoolean("isMoni", floatBean.isPara5());
            bundle.putString("faceUrl", floatBean.getPara6() == null ? "" : floatBean.getPara6());
        }
        // Arguments are set even when floatBean is null, leaving an empty bundle.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_wx_pay_result"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        String payType = "", tradeNo = "", payNeed = "", faceUrl = "";
        boolean isMoni = false;
        FloatBean.PayBean payData = null;
        // After a null FloatBean the bundle exists but has no keys, so these reads return null
        // rather than the empty defaults above, and isMoni reads as false.
        if (bundle != null) {
            payType = bundle.getString("payType");
            tradeNo = bundle.getString("tradeNo");
            payNeed = bundle.getString("payNeed");
            payData = bundle.getParcelable("data");
            faceUrl = bundle.getString("faceUrl");
            isMoni = bundle.getBoolean("isMoni");
        }
        view = new MyPayResultView(getActivity(), payType, tradeNo, payNeed, payData, isMoni, faceUrl);
        presenter = new PayPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new WxPayResultModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
