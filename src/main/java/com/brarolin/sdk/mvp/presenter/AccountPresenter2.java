/*
 * Presenter for the login flow that starts five server requests through mModel and passes each
 * reply stream to its own observer class in this package. Every request runs on the io scheduler,
 * is delivered on the Android main thread so observers can touch the view, and is bound to
 * mFragment's lifecycle. Only the token request from getRandomCode can be cancelled:
 * AutoLoginObserver stores its Disposable here and checks autoLoginActive, which cancelAutoLogin
 * clears and getRandomCode sets again.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter2 extends LoginFlowContract.LoginFlowPresenter {

    // Subscription of the pending token login, kept so it can be cancelled
    Disposable disposable;
    // Cleared on cancel so a late token login response is ignored
    boolean autoLoginActive = true;

    @Override
    public void autoLogin() {
        mView.showLoadingView("登录中");
        mModel.requestAutoLogin()
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuickLoginObserver(this));
    }

    @Override
    public void quickLogin(String account, String passWord) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestQuickLogin(account, passWord)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RandomCodeObserver(this));
    }

    @Override
    public void smsLogin(String account, String phone, String smsCode) {
        // No loading view is shown here, and CloudLoginObserver never dismisses one; its failure
        // paths only show a toast.
        mModel.requestSmsLogin(account, phone, smsCode)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloudLoginObserver(this));
    }

    /**
     * Only the Disposable of the latest getRandomCode request is held, so an earlier token request
     * still running is not disposed by this call.
     */
    public void cancelAutoLogin() {
        autoLoginActive = false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void cloudLogin(String account, String passWord) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        // SmsLoginObserver receives the account and hands it back as the second argument of
        // smsLoginSuccess.
        mModel.requestCloudLogin(account, passWord)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmsLoginObserver(this, account));
    }

    @Override
    public void getRandomCode(String token, String account) {
        // Set before each request so that a cancel of an earlier request does not drop this reply;
        // a cancel made after this line still drops it.
        autoLoginActive = true;
        mModel.requestToken(token)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoLoginObserver(this, account));
    }
}
