/*
 * Serves two gift-list actions through the same model and fragment lifecycle binding: paged
 * loading reported to GiftListObserver with the page and refresh layout, and a lookup by gift id
 * reported to RedeemObserver. Both run the request on the IO scheduler and deliver results on the
 * main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.GiftListContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftListPresenter extends GiftListContract.Presenter {

    @Override
    public void loadGiftPage(int page, String gameId, TwinklingRefreshLayout rootView) {
        // No loading view is shown for page loads; the observer receives the refresh layout and
        // page instead.
        mModel.requestGiftPage(page, gameId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GiftListObserver(this,page,rootView));
    }

    @Override
    public void loadGiftByName(String giftId) {
        // This loading view is dismissed by RedeemObserver on onError or onComplete.
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestGiftByName(giftId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedeemObserver(this));
    }
}
