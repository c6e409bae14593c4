/*
 * Handles the reply to AccountPresenter2.cloudLogin: a 200 code calls smsLoginSuccess with the
 * parsed user data and the constructor's string, which cloudLogin fills with its account argument.
 * Other codes show a non-empty server message, and a null result shows get_info_erro; the loading
 * view is dismissed on completion and on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SmsLoginObserver implements Observer {
    final AccountPresenter2 presenter;
    SmsLoginObserver(AccountPresenter2 p, String id) { this.presenter = p; this.phone = id; }
    /**
     * Passed back unchanged as the second argument of smsLoginSuccess.
     */
    final String phone;
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<UserLoginBean> result = new SmsLoginParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((LoginFlowContract.LoginFlowView) presenter.mView).smsLoginSuccess(result.getData(), phone);
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions are only logged, so a parse failure shows no message.
            e.printStackTrace();
        }
    }
}
