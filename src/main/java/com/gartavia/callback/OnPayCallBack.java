/*
 * JuHeSdk.doJuHePay passes this to the container unchanged.
 */
package com.gartavia.callback;

/**
 * 支付结果回调
 */
public interface OnPayCallBack {

    void onPaySuccess(String msg);

    void onPayFailed(String errorCode, String errorMsg, String extra);
}
