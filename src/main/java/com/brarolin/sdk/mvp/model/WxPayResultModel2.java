/*
 * Answers the refresh contract with the same PayModel.orderStatus call as the other result page,
 * so both pages read order status the same way.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.OrderStatusRefreshContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

/**
 * Order status of the WeChat result page.
 */
public class WxPayResultModel2 implements OrderStatusRefreshContract.OrderStatusRefreshModel {
    @Override
    public Observable<JsonPrimitive> requestOrderStatusRefresh(String userId, String tradeNo) {
        return PayModel.orderStatus(userId, tradeNo);
    }
}
