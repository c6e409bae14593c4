/*
 * Starts a password login through mModel on the io scheduler, delivers the reply on the main
 * thread bound to mFragment's lifecycle, and lets LoginObserver2 act on it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.UserLoginContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter2 extends UserLoginContract.UserLoginPresenter {
    @Override
    public void login(String account, String passWord) {
        // Shown before the request; LoginObserver2 dismisses it.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestLogin(account, passWord)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginObserver2(this));
    }
}
