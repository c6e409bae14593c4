/*
 * Both calls are bound to the fragment lifecycle, run on io and are handled on the main thread by
 * ReplyObserver subclasses. The check shows no loading view and reports through checkOk or
 * checkFail. Registration shows a loading view and, on success, hands the parsed UserLoginBean
 * with the typed account and password to the view.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Account registration: the account is checked while it is typed, then registered.
 */
public class NormalRegisterPresenter extends NormalRegisterContract.NormalRegisterPresenter {
    @Override
    public void checkAccount(String acc) {
        mModel.requestAccountCheck(acc)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new ParserUtils<NoBean>() {}) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        // A non-200 code passes getMsg unchanged to checkFail instead of toasting
                        // it.
                        if (bean.getCode() == 200) {
                            mView.checkOk();
                        } else {
                            mView.checkFail(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * acc and pwd are final so the observer can return them with the login data on success.
     */
    @Override
    public void register(final String acc, final String pwd) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestRegister(acc, pwd)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<UserLoginBean>(this, new ParserUtils<UserLoginBean>() {}) {
                    @Override
                    void onReply(JsonBean<UserLoginBean> bean) {
                        if (bean.getCode() == 200) {
                            mView.normalRegisterSuccess(bean.getData(), acc, pwd);
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }
}
