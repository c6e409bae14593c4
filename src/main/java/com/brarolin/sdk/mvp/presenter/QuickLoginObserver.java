/*
 * Handles the reply to AccountPresenter2.autoLogin: a 200 code calls quikLoginSuccess with the
 * parsed user data, while a null reply, an exception or a stream error shows one fixed failure
 * toast.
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

class QuickLoginObserver implements Observer {
    final AccountPresenter2 presenter;
    QuickLoginObserver(AccountPresenter2 p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){
        ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView();
        // onError closes the loading view and shows a toast, while onComplete only closes it, so a
        // handled reply relies on completion to dismiss the loading view.
        CommUtils.showToast(presenter.mContext, "游客登录失败，请稍后重试");
    }
    @Override
    public void onComplete(){ ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<UserLoginBean> result = new QuickLoginParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((LoginFlowContract.LoginFlowView) presenter.mView).quikLoginSuccess(result.getData());
                } else {
                    // A non-200 code with an empty message gives no feedback beyond the closed
                    // loading view.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        CommUtils.showToast(presenter.mContext, result.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, "游客登录失败，请稍后重试");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Exceptions from parsing or from the view callback get the same toast as a null
            // result.
            CommUtils.showToast(presenter.mContext, "游客登录失败，请稍后重试");
        }
    }
}
