/*
 * Starts the single-string request for a username and phone: shows the loading string, runs the
 * model call on the IO scheduler tied to the fragment lifecycle, and delivers main-thread results
 * to an AccountObserver, which dismisses the loading view when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.SingleStringActionContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter extends SingleStringActionContract.Presenter {

    @Override
    public void loadSingleString(String username, String phone) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestSingleString(username, phone)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountObserver(this));
    }
}
