/*
 * Groups the view, presenter and model types for refreshing an order's status from an order id and
 * a package name. The presenter and the model request take the same two strings in the same order.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface OrderStatusRefreshContract {

    interface OrderStatusRefreshView extends IBaseView {
        /**
         * Has the same name and signature as OrderStatusContract's callback but belongs to a
         * separate view interface.
         */
        void checkOrderStatusSuccess(int status);
    }

    abstract class OrderStatusRefreshPresenter extends BasePresenter<OrderStatusRefreshView, OrderStatusRefreshModel> {
        public abstract void refreshOrderStatus(String orderId, String packageName);
    }

    interface OrderStatusRefreshModel extends BaseModel {
        Observable<JsonPrimitive> requestOrderStatusRefresh(String orderId, String packageName);
    }
}
