/*
 * Requests the KeFu info on the IO scheduler, bound to the fragment lifecycle, and hands the
 * result to a KeFuObserver on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.KeFuContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KeFuPresenter extends KeFuContract.Presenter {

    @Override
    public void loadKeFuInfo() {
        mModel.requestKeFuInfo().compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new KeFuObserver(this));
    }
}
