/*
 * Sends account, identity card and real name through mModel on the io scheduler; the reply is
 * observed on the main thread, bound to mFragment's lifecycle and handled by RealNameObserver.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RealNamePresenter extends RealNameContract.RealNamePresenter {
    @Override
    public void submitRealName(String account, String identityCard, String realName) {
        // RealNameObserver closes this loading view.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestRealName(account, identityCard, realName)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RealNameObserver(this));
    }
}
