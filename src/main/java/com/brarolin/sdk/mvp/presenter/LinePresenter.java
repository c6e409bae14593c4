/*
 * Starts three model requests for the line screen, each run on the IO scheduler, bound to the
 * fragment lifecycle and observed on the main thread. The full load goes to a SettingObserver, a
 * page load to a LineListObserver carrying the page and refresh layout, and a delete to a
 * DeleteLineObserver carrying the row index.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.LineListContract;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LinePresenter extends LineListContract.Presenter {

    @Override
    public void loadLineList() {
        mModel.requestLineList().compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingObserver(this));
    }

    @Override
    public void loadLinePage(int page, TwinklingRefreshLayout refreshLayout) {
        mModel.requestLinePage(page).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LineListObserver(this, page, refreshLayout));
    }

    @Override
    public void deleteLine(String id, int index) {
        mModel.requestDeleteLine(id).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteLineObserver(this, index));
    }
}
