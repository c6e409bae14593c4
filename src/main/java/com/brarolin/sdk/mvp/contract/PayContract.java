/*
 * Declares the pay page's view, presenter and model. Each presenter call pairs with one model
 * request and one view callback: getDefaultDjq, getPtbAndDjq, createOrder and checkOrderStatus.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

/**
 * Pay page: default coupon, balances, the order and, for balance payments, the order status.
 */
public interface PayContract {
    interface PayCallbackView extends IBaseView {
        void getDefaultDjqSuccess(YhqBean yhqBean);

        void checkPtbAndDjqSuccess(PtbDjqBean ptbDjqBean);

        void xiaDanSuccess(XiaDanBean xiaDanBean, String payWay, String isLong);

        /**
         * The status request carries no payWay, so the payWay here can only come from the
         * presenter's checkOrderStatus argument.
         */
        void checkOrderStatusSuccess(int status, String payWay);
    }

    abstract class Presenter extends BasePresenter<PayCallbackView, Model> {
        /**
         * This and getPtbAndDjq take no userId, unlike the model requests behind them, so the
         * presenter has to supply it itself.
         */
        public abstract void getDefaultDjq(String money);

        public abstract void getPtbAndDjq();

        /**
         * All 13 values are strings, including money, num and price, and follow the order of
         * requestCreateOrder, so a new field has to be added to both in the same place.
         */
        public abstract void createOrder(String userId, String payWay, String roleId, String serverId, String altAccount,
                                         String productName, String productDesc, String money, String num, String price,
                                         String attach, String couponId, String isLong);

        public abstract void checkOrderStatus(String userId, String tradeNo, String payWay);
    }

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestDefaultDjq(String userId, String money);

        Observable<JsonPrimitive> requestPtbAndDjq(String userId);

        Observable<JsonPrimitive> requestCreateOrder(String userId, String payWay, String roleId, String serverId, String altAccount,
                                                     String productName, String productDesc, String money, String num, String price,
                                                     String attach, String couponId, String isLong);

        Observable<JsonPrimitive> requestOrderStatus(String userId, String tradeNo);
    }
}
