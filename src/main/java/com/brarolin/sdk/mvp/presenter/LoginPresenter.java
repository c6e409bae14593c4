/*
 * Logs in with a user name and password: shows a logging-in message, runs the model request on the
 * IO scheduler bound to the fragment lifecycle, and passes main-thread results plus both
 * credentials to an AccountLoginObserver.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.AccountLoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends AccountLoginContract.AccountLoginPresenter {


    @Override
    public void login(String userName,String pwd) {

        mView.showLoadingView("登录中");
        mModel.requestLogin(userName,pwd)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountLoginObserver(this,userName,pwd));
    }



}
