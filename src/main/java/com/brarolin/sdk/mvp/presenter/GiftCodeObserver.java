/*
 * Handles the gift-code response from GiftCodePresenter: parses the JsonPrimitive via
 * GiftCodeParser into JsonBean<GiftCodeBean> and, on code 200, passes the code string to
 * showStringAction. Other codes toast the server message when present, a null parse toasts
 * get_info_erro, and the single terminal event, onError or onComplete, dismisses the loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Use 礼品码结果回调
 */
class GiftCodeObserver implements Observer {

    final GiftCodePresenter presenter;

    GiftCodeObserver(GiftCodePresenter presenter) {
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
        ((StringActionContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((StringActionContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            GiftCodeParser parser = new GiftCodeParser(this);
            JsonBean<GiftCodeBean> bean = parser.parse(element);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // Defaults to an empty string so the view gets a non-null value in this
                    // branch: missing data or a blank gift code both yield "", while a code such
                    // as "AB12" is passed through unchanged.
                    String giftCode = "";
                    if (bean.getData()!=null&&!TextUtils.isEmpty(bean.getData().getGiftCode())){
                        giftCode = bean.getData().getGiftCode();
                    }
                    ((StringActionContract.View2)presenter.mView).showStringAction(giftCode);
                } else if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            }else{
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
            }
        } catch (Exception e) {
            // Parsing or view exceptions are printed and swallowed inside onNext, so the stream
            // still reaches its terminal callback and the loading view is still dismissed.
            e.printStackTrace();
        }
    }

}
