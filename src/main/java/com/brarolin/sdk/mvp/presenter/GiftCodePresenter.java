/*
 * Requests a gift code for a gift id: shows the loading string, runs the model call on the IO
 * scheduler tied to the fragment lifecycle, and delivers main-thread results to a
 * GiftCodeObserver, which dismisses the loading view when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftCodePresenter extends StringActionContract.Presenter {

    @Override
    public void loadStringAction(String giftId) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestStringAction(giftId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GiftCodeObserver(this));
    }
}
