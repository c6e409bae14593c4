package com.brarolin.sdk.utils;

/**
 * 支付结果状态，随 PayBackBean 回调给游戏
 */
public enum PayStatus {
    /** 支付成功 **/
    SUCCESS,
    /** 支付失败 **/
    FAIL,
    /** 未知状态（未支付或取消） **/
    NO_STATUS
}
