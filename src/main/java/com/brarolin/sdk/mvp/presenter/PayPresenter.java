/*
 * Looks up one order's status for the Alipay / UnionPay result page: checkOrderStatus opens a
 * loading view, runs the request on the IO scheduler and hands the reply to OrderStatusObserver on
 * the main thread, which passes the status to the view or only toasts.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.OrderStatusContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Order status of the Alipay / UnionPay result page.
 */
public class PayPresenter extends OrderStatusContract.OrderStatusPresenter {
    @Override
    public void checkOrderStatus(String userId, String tradeNo) {
        mView.showLoadingView("订单查询中");
        // Bound to the fragment's lifecycle, so the request ends with the page.
        mModel.requestOrderStatus(userId, tradeNo)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver(this) {
                    @Override
                    void onStatus(int status) {
                        mView.checkOrderStatusSuccess(status);
                    }
                });
    }
}
