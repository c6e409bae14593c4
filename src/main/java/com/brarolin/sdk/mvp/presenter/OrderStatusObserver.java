package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonObject;

/**
 * Reply of Pay/getTradeNo. The backend answers the order with its status also when it is not paid
 * (0 unpaid or cancelled, 1 paid, 2 failed); a reply without an order only shows its message.
 */
abstract class OrderStatusObserver extends ReplyObserver<JsonObject> {

    OrderStatusObserver(BasePresenter<?, ?> presenter) {
        super(presenter, new ParserUtils<JsonObject>() {});
    }

    abstract void onStatus(int status);

    @Override
    void onReply(JsonBean<JsonObject> bean) {
        JsonObject data = bean.getData();
        if (data != null && data.has("status")) {
            onStatus(data.get("status").getAsInt());
        } else {
            toastMsg(bean);
        }
    }
}
