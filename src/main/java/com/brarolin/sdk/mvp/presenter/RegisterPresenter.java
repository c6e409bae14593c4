/*
 * Registers a phone account in two steps: sendCode asks the model to send an SMS code, then
 * register posts the number, code and password. Both run on the IO scheduler, are bound to the
 * fragment's lifecycle and reach the view on the main thread through ReplyObserver, which also
 * closes the loading view that register opens.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.LoginContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Phone registration: the SMS code, then the number, code and password.
 */
public class RegisterPresenter extends LoginContract.Presenter {
    @Override
    public void sendCode(String phone, String type) {
        mModel.sendSmsCode(phone, type)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new ParserUtils<NoBean>() {}) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        if (bean.getCode() == 200) {
                            mView.sendCodeSuccess();
                        }
                        // The message is toasted for every parsed reply, including a 200, so
                        // success shows the server's text as well.
                        toastMsg(bean);
                    }
                });
    }

    @Override
    public void register(final String phone, String smsCode, final String psw) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.register(phone, smsCode, psw)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<UserLoginBean>(this, new ParserUtils<UserLoginBean>() {}) {
                    @Override
                    void onReply(JsonBean<UserLoginBean> bean) {
                        if (bean.getCode() == 200) {
                            // phone and psw are final so the observer can hand them to the view
                            // along with the returned user data. On a non-200 reply only the
                            // message is shown.
                            mView.registerSuccess(bean.getData(), phone, psw);
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }
}
