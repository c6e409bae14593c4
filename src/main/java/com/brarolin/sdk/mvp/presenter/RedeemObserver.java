/*
 * Handles the gift lookup started by GiftListPresenter.loadGiftByName: parses the JsonPrimitive
 * via RedeemParser into JsonBean<GiftCodeBean> and, on code 200, passes the gift code to the
 * gift-list view's showGiftMessage. Other codes toast the server message if present, a null parse
 * toasts get_info_erro, and onError or onComplete dismisses the loading view that loadGiftByName
 * showed.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GiftListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Use 礼品码兑换回调
 */
class RedeemObserver implements Observer {

    /**
     * Typed to GiftListPresenter because its view is cast to GiftListContract.View2, the same view
     * that shows the paged gift list.
     */
    final GiftListPresenter presenter;

    RedeemObserver(GiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        JsonPrimitive element = (JsonPrimitive) value;
        handleResult(element);
    }

    @Override
    public void onError(Throwable e) {
        ((GiftListContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GiftListContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            RedeemParser parser = new RedeemParser(this);
            JsonBean<GiftCodeBean> bean = parser.parse(element);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // The empty string is the fallback, so showGiftMessage receives "" rather than
                    // null when data is missing or its code is blank.
                    String giftCode = "";
                    if (bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().getGiftCode())){
                        giftCode = bean.getData().getGiftCode();
                    }
                    ((GiftListContract.View2)presenter.mView).showGiftMessage(giftCode);
                } else if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            }else{
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
