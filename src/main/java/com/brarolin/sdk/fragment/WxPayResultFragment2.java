/*
 * Shows a WxPayResultView, inflated from fragment_wx_pay_result, filled with payment details from
 * a FloatBean. newInstance copies para1 under the key "url", para2 as tradeNo, the PayBean, para6
 * as faceUrl and para5 as isMoni into the arguments. initPresenters reads them back and builds the
 * view with this fragment and the activity. It then links the view to a WxPayPresenter and a new
 * WxPayResultModel2. getRootView uses that view, so initPresenters must run first.
 */
package com.brarolin.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.WxPayResultModel2;
import com.brarolin.sdk.mvp.presenter.WxPayPresenter;
import com.brarolin.sdk.mvp.view.WxPayResultView;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;

public class WxPayResultFragment2 extends BaseFragment {

    private WxPayResultView view;

    private WxPayPresenter presenter;

    public static WxPayResultFragment2 newInstance(FloatBean floatBean){
        WxPayResultFragment2 wxPayResultFragment = new WxPayResultFragment2();
        Bundle bundle = new Bundle();
        if (floatBean != null){
            // A null para1 or para2 becomes an empty string, while faceUrl and payBean are stored
            // as they are and may be null.
            String payWay = floatBean.getPara1() == null ? "":floatBean.getPara1();
            String tradeNo = floatBean.getPara2() == null ? "":floatBean.getPara2();
            FloatBean.PayBean payBean = floatBean.getPayBean();
            String faceUrl = floatBean.getPara6();//头像
            boolean isMoni = floatBean.isPara5();

            // para1 is written under the key "url", and initPresenters reads it back from that
            // same key into its local url.
            bundle.putString("url",payWay);
            bundle.putString("tradeNo",tradeNo);
            bundle.putParcelable("data",payBean);
            bundle.putString("faceUrl",faceUrl);
            bundle.putBoolean("isMoni",isMoni);
        }
        // With a null floatBean the Bundle is set but empty, so initPresenters finds no keys and
        // getString returns null for each string.
        wxPayResultFragment.setArguments(bundle);
        return wxPayResultFragment;
    }

    /**
     * Not an override, so the host must call it explicitly. It passes the result to the base
     * implementation, then sets GlobalConfig.isDebug to false.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalConfig.isDebug = false;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_wx_pay_result"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        // These defaults hold only when getArguments returns null. A non-null Bundle overwrites
        // url, tradeNo, payBean and faceUrl with whatever is stored, including null; isMoni falls
        // back to false.
        String url = "";
        String tradeNo = "";
        boolean isMoni = false;
        FloatBean.PayBean payBean = null;
        String faceUrl = "";
        Bundle bundle = getArguments();
        if (bundle != null){
            url = bundle.getString("url");
            tradeNo = bundle.getString("tradeNo");
            payBean = bundle.getParcelable("data");
            faceUrl = bundle.getString("faceUrl");
            isMoni = bundle.getBoolean("isMoni",false);
        }
        view = new WxPayResultView(this,getActivity(),url,tradeNo,payBean,faceUrl,isMoni);
        presenter = new WxPayPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        // The view gets the presenter before setViewAndModel joins view and model; context and
        // fragment are already set at that point.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view,new WxPayResultModel2());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
