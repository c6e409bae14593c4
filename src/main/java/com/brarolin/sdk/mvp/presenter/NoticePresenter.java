/*
 * Loads one announcement page for an app id without showing a loading view, running the model
 * request on the IO scheduler bound to the fragment lifecycle and delivering main-thread results
 * to a NoticeObserver that keeps the page and refresh layout.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.AnnouncementListContract;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticePresenter extends AnnouncementListContract.Presenter {

    @Override
    public void loadAnnouncementPage(String appId, TwinklingRefreshLayout refreshLayout, int page) {
        mModel.requestAnnouncementPage(appId, page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeObserver(this,page,refreshLayout));
    }

}
