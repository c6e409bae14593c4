/*
 * Answers the order status contract by passing the user id and trade number unchanged to
 * PayModel.orderStatus, which supplies the Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.OrderStatusContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

/**
 * Order status of the Alipay / UnionPay result page.
 */
public class WxPayResultModel implements OrderStatusContract.OrderStatusModel {
    @Override
    public Observable<JsonPrimitive> requestOrderStatus(String userId, String tradeNo) {
        return PayModel.orderStatus(userId, tradeNo);
    }
}
