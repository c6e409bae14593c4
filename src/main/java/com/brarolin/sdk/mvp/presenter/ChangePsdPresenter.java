/*
 * Both requests run on io, are handled on the main thread by a ReplyObserver with a
 * SettingsHostParser built on this presenter, and are bound to the fragment lifecycle. Only the
 * password step shows a loading view first.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.PairStatusContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Change of the login password: loadPairStatus sends the SMS code to the bound mobile,
 * loadPairStatusWithExtra sets the new password with the user id and that code.
 */
public class ChangePsdPresenter extends PairStatusContract.Presenter {
    @Override
    public void loadPairStatus(String mobile, String event) {
        mModel.requestPairStatus(mobile, event)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new SettingsHostParser(this)) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        // On 200 the view is told the code went out. toastMsg then follows for
                        // every reply, so success and failure messages are both shown.
                        if (bean.getCode() == 200) {
                            mView.showPairStatusEmpty();
                        }
                        toastMsg(bean);
                    }
                });
    }

    @Override
    public void loadPairStatusWithExtra(String userId, String smsCode, String password) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestPairStatusWithExtra(userId, smsCode, password)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new SettingsHostParser(this)) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        // The view hears of success through showPairStatus before the server
                        // message is toasted; a failing code only gets the toast.
                        if (bean.getCode() == 200) {
                            mView.showPairStatus();
                        }
                        toastMsg(bean);
                    }
                });
    }
}
