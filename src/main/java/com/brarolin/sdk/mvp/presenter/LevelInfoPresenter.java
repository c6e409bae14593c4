/*
 * Implements the PkInfo contract by showing a loading view and requesting data for an id and a
 * page, both passed as strings. A LevelInfoObserver receives the reply on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.PkInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LevelInfoPresenter extends PkInfoContract.Presenter {

    @Override
    public void loadPkInfo(String id, String page) {
        mView.showLoadingView("请稍等");
        mModel.requestPkInfo(id, page).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LevelInfoObserver(this));
    }
}
