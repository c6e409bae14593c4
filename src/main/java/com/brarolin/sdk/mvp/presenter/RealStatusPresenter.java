/*
 * Requests an account's real-name status through mModel on the io scheduler, observes it on the
 * main thread bound to mFragment's lifecycle, and hands it to RealStatusObserver; no loading view
 * is shown first.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.RealStatusContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RealStatusPresenter extends RealStatusContract.RealStatusPresenter {
    @Override
    public void loadRealStatus(String account) {
        mModel.requestRealStatus(account)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RealStatusObserver(this));
    }
}
