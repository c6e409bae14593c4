/*
 * Shows a loading view, then requests the LevelDesc data on the IO scheduler, bound to the
 * fragment lifecycle, with a LevelDesObserver handling the result on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.LevelDescContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LevelDesPresenter extends LevelDescContract.Presenter {

    @Override
    public void loadLevelDesc() {
        mView.showLoadingView("请稍等");
        mModel.requestLevelDesc().compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LevelDesObserver(this));
    }
}
