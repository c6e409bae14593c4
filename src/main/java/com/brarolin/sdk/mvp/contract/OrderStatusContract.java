/*
 * Groups the view, presenter and model types for querying an order's status from a URL and a
 * token. The presenter and the model take the same two strings.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface OrderStatusContract {

    interface OrderStatusView extends IBaseView {
        /**
         * The status arrives as an int, so turning the raw JsonPrimitive into a number is the
         * presenter's job.
         */
        void checkOrderStatusSuccess(int status);
    }

    abstract class OrderStatusPresenter extends BasePresenter<OrderStatusView, OrderStatusModel> {
        public abstract void checkOrderStatus(String orderUrl, String token);
    }

    interface OrderStatusModel extends BaseModel {
        Observable<JsonPrimitive> requestOrderStatus(String orderUrl, String token);
    }
}
