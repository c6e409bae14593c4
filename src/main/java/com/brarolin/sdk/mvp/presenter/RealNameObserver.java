/*
 * Handles the NoBean reply to RealNamePresenter.submitRealName: a 200 code calls realNameSuccess
 * on the RealNameView2, another code shows the server message if it has one, and a null parse
 * result shows get_info_erro. The loading view shown by submitRealName is dismissed on completion
 * and on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RealNameObserver implements Observer {
    final RealNamePresenter presenter;
    RealNameObserver(RealNamePresenter p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((RealNameContract.RealNameView2) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((RealNameContract.RealNameView2) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<NoBean> result = new RealNameParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((RealNameContract.RealNameView2) presenter.mView).realNameSuccess();
                } else {
                    // A non-200 reply with an empty message produces no message.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions, including any thrown by realNameSuccess, are only logged.
            e.printStackTrace();
        }
    }
}
