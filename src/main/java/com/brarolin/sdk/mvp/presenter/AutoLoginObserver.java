/*
 * Handles the reply to the token request from AccountPresenter2.getRandomCode, calling
 * autoLoginSuccess with the parsed user data and the constructor's account string, or
 * autoLoginFail otherwise. It shares the presenter's disposable and autoLoginActive fields, which
 * cancelAutoLogin uses to stop it.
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

class AutoLoginObserver implements Observer {
    final AccountPresenter2 presenter;
    AutoLoginObserver(AccountPresenter2 p, String id) { this.presenter = p; this.account = id; }
    final String account;
    @Override
    public void onSubscribe(Disposable d){ presenter.disposable = d; }
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((LoginFlowContract.LoginFlowView) presenter.mView).autoLoginFail(); }
    @Override
    public void onComplete(){ }

    public void handleResponse(JsonPrimitive response) {
        // With the flag cleared the reply is dropped, and the view gets neither success nor
        // failure.
        if (presenter.autoLoginActive) {
            try {
                JsonBean<UserLoginBean> result = new AutoLoginParser(this).parse(response);
                if (result != null) {
                    if (result.getCode() == 200) {
                        ((LoginFlowContract.LoginFlowView) presenter.mView).autoLoginSuccess(result.getData(), account);
                        // Returning here keeps a success from falling through to autoLoginFail
                        // below.
                        return;
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                } else {
                    // After this toast, and after a non-200 code with or without a message,
                    // control reaches autoLoginFail.
                    CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
                }
                ((LoginFlowContract.LoginFlowView) presenter.mView).autoLoginFail();

            }catch (Exception e){
                e.printStackTrace();
                ((LoginFlowContract.LoginFlowView) presenter.mView).autoLoginFail();
            }

        }
    }
}
