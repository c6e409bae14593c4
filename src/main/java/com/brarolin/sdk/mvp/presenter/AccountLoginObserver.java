/*
 * Receives the account-login response as an RxJava observer and routes it to the login view. A
 * parsed code of 200 passes the login data, together with the account and password that were
 * submitted, to acountLoginSuccess. Other codes toast a non-empty server message, and a null parse
 * result toasts the get_info_erro string resource. The loading view is dismissed only in
 * onComplete or onError, never in the success path itself.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.mvp.contract.AccountLoginContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AccountLoginObserver implements Observer<JsonPrimitive> {
    final LoginPresenter presenter;
    /**
     * Kept with the account so the view receives the exact credentials that were submitted,
     * alongside the server's login data.
     */
    final String account;
    final String password;

    AccountLoginObserver(LoginPresenter presenter, String account, String password) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonPrimitive jsonPrimitive) {
        this.handleResult(jsonPrimitive);
    }

   public void handleResult(JsonPrimitive jsonPrimitive) {
        try {
            // Exceptions raised while parsing or inside the view callbacks are caught below and
            // only printed, so they never reach onError.
            JsonBean<UserLoginBean> jsonBean = new AccountLoginParser(this).parse(jsonPrimitive);
            if (null != jsonBean) {
                if (jsonBean.getCode() == 200) {
                    ((AccountLoginContract.AccountLoginView2) presenter.mView)
                            .acountLoginSuccess(jsonBean.getData(), account, password);
                } else {
                    if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        CommUtils.showToast(presenter.mContext, jsonBean.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RxJava delivers either onError or onComplete, not both, so each one dismisses the loading
     * view; this path also shows a fixed error toast.
     */
    @Override
    public void onError(Throwable e) {
        ((AccountLoginContract.AccountLoginView2) presenter.mView).dismissLoadingView();
        CommUtils.showToast(presenter.mContext, "登录请求出错，请稍后重试");
    }

    @Override
    public void onComplete() {
        ((AccountLoginContract.AccountLoginView2) presenter.mView).dismissLoadingView();
    }
}
