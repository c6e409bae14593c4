/*
 * Refreshes one order's status for the WeChat result page: a loading view opens, the request runs
 * on the IO scheduler, and OrderStatusObserver hands the status to the view on the main thread or
 * only toasts.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.OrderStatusRefreshContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Order status of the WeChat result page.
 */
public class WxPayPresenter extends OrderStatusRefreshContract.OrderStatusRefreshPresenter {
    @Override
    public void refreshOrderStatus(String userId, String tradeNo) {
        mView.showLoadingView("订单查询中");
        mModel.requestOrderStatusRefresh(userId, tradeNo)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver(this) {
                    @Override
                    void onStatus(int status) {
                        // Only a reply carrying data.status reaches here; any other reply just
                        // toasts its message.
                        mView.checkOrderStatusSuccess(status);
                    }
                });
    }
}
