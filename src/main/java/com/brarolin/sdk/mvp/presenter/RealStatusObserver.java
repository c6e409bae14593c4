/*
 * Handles the reply to RealStatusPresenter.loadRealStatus, parsed into a RealStatusBean: a 200
 * code passes the data to showRealStatus, another code shows a non-empty server message, and a
 * null result shows get_info_erro. dismissLoadingView runs on completion and on error even though
 * loadRealStatus shows no loading view itself.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.contract.RealStatusContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RealStatusObserver implements Observer {
    final RealStatusPresenter presenter;
    RealStatusObserver(RealStatusPresenter p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((RealStatusContract.RealStatusView) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((RealStatusContract.RealStatusView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<RealStatusBean> result = new RealStatusParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((RealStatusContract.RealStatusView) presenter.mView).showRealStatus(result.getData());
                } else {
                    // A non-200 reply with an empty message leaves showRealStatus uncalled and
                    // shows nothing.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions are only logged, so the view gets neither data nor a message.
            e.printStackTrace();
        }
    }
}
