/*
 * Sends the SMS code for a number and binds the number to a user. Both requests run on the IO
 * scheduler, are bound to the fragment's lifecycle and deliver on the main thread. verify opens no
 * loading view and parses through ProfileHostParser; updateAccount opens one and leaves the whole
 * reply to ProfileObserver.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.AccountSecurityContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Phone binding: verify sends the SMS code to the number, updateAccount binds the number to the
 * user with the code (ProfileObserver).
 */
public class PhoneBindPresenter extends AccountSecurityContract.AccountSecurityPresenter {
    @Override
    public void verify(String mobile, String event) {
        mModel.requestVerify(mobile, event)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new ProfileHostParser(this)) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        if (bean.getCode() == 200) {
                            mView.onVerifySuccess();
                        }
                        // The message is toasted on success too, so a 200 reply both calls
                        // onVerifySuccess and shows the server's text.
                        toastMsg(bean);
                    }
                });
    }

    @Override
    public void updateAccount(String userId, String mobile, String smsCode) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestUpdate(userId, mobile, smsCode)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProfileObserver(this));
    }
}
