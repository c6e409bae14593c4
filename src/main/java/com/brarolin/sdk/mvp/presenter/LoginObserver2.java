/*
 * Handles the reply to LoginPresenter2.login: a 200 code calls loginSuccess with the parsed user
 * data, another code shows the server's message, and a null parse result shows the get_info_erro
 * string. The loading view the presenter opened is dismissed on both completion and error, so it
 * closes whatever the reply contained.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.UserLoginContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LoginObserver2 implements Observer {
    final LoginPresenter2 presenter;
    LoginObserver2(LoginPresenter2 p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    /**
     * An error shows no message; only the loading view is closed.
     */
    @Override
    public void onError(Throwable e){ ((UserLoginContract.UserLoginView) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((UserLoginContract.UserLoginView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<UserLoginBean> result = new LoginResultParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((UserLoginContract.UserLoginView) presenter.mView).loginSuccess(result.getData());
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    CommUtils.showToast(presenter.mContext, result.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions are only logged, so a failed parse leaves the user with no message.
            e.printStackTrace();
        }
    }
}
