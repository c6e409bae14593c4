/*
 * Handles the reply to AccountPresenter2.smsLogin: a 200 code calls cloudLoginSuccess with the
 * parsed user data, and any other outcome only shows a toast. It never touches the loading view,
 * which matches smsLogin showing none.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.utils.CommUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CloudLoginObserver implements Observer {
    final AccountPresenter2 presenter;
    CloudLoginObserver(AccountPresenter2 p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ CommUtils.showToast(presenter.mContext, "登录失败，请退出云机重试"); }
    @Override
    public void onComplete(){}

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<UserLoginBean> result = new CloudLoginParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((LoginFlowContract.LoginFlowView) presenter.mView).cloudLoginSuccess(result.getData());
                } else {
                    // A non-200 reply with an empty message produces no feedback at all.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, "登录失败，请退出云机重试");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Parse failures and exceptions thrown by cloudLoginSuccess both end here.
            CommUtils.showToast(presenter.mContext, "登录失败，请退出云机重试");
        }
    }
}
