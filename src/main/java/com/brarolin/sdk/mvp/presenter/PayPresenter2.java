/*
 * Drives the pay page. Each method sends one model request on the IO scheduler, bound to the
 * fragment's lifecycle, and handles the reply on the main thread through a ReplyObserver, which
 * parses it, toasts parse errors and closes the loading view when the request ends. getDefaultDjq
 * and getPtbAndDjq fetch the coupon for an amount and the balances without opening a loading view.
 * createOrder places the order and checkOrderStatus reads its status, each behind a loading view.
 * The pay way given for the order goes back to the view with the order and with its status.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.ParserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pay page: the default coupon for the amount, the balances, the order and, for platform coin and
 * voucher payments, the order status.
 */
public class PayPresenter2 extends PayContract.Presenter {
    @Override
    public void getDefaultDjq(String money) {
        mModel.requestDefaultDjq(CommUtils.getUserId(), money)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<YhqBean>(this, new ParserUtils<YhqBean>() {}) {
                    @Override
                    void onReply(JsonBean<YhqBean> bean) {
                        // A non-200 reply is dropped: the view is not called and no message is
                        // shown.
                        if (bean.getCode() == 200) {
                            mView.getDefaultDjqSuccess(bean.getData());
                        }
                    }
                });
    }

    @Override
    public void getPtbAndDjq() {
        mModel.requestPtbAndDjq(CommUtils.getUserId())
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<PtbDjqBean>(this, new ParserUtils<PtbDjqBean>() {}) {
                    @Override
                    void onReply(JsonBean<PtbDjqBean> bean) {
                        // Unlike getDefaultDjq, the view is called for every parsed reply, with
                        // null standing for a non-200 answer.
                        mView.checkPtbAndDjqSuccess(bean.getCode() == 200 ? bean.getData() : null);
                    }
                });
    }

    /**
     * payWay and isLong are final so the observer can hand them back to xiaDanSuccess, unchanged,
     * together with the order data; a refusal only toasts its message.
     */
    @Override
    public void createOrder(String userId, final String payWay, String roleId, String serverId, String altAccount,
                            String productName, String productDesc, String money, String num, String price,
                            String attach, String couponId, final String isLong) {
        mView.showLoadingView("下单中");
        mModel.requestCreateOrder(userId, payWay, roleId, serverId, altAccount, productName, productDesc, money, num, price,
                attach, couponId, isLong)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaDanBean>(this, new ParserUtils<XiaDanBean>() {}) {
                    @Override
                    void onReply(JsonBean<XiaDanBean> bean) {
                        if (bean.getCode() == 200) {
                            mView.xiaDanSuccess(bean.getData(), payWay, isLong);
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }

    @Override
    public void checkOrderStatus(String userId, String tradeNo, final String payWay) {
        mView.showLoadingView("订单查询中");
        mModel.requestOrderStatus(userId, tradeNo)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver(this) {
                    @Override
                    void onStatus(int status) {
                        // payWay comes from the caller, not from the reply; a reply without
                        // data.status only toasts and never gets here.
                        mView.checkOrderStatusSuccess(status, payWay);
                    }
                });
    }
}
