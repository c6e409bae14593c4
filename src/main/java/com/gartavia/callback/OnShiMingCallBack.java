package com.gartavia.callback;

/**
 * 渠道实名认证回调
 */
public interface OnShiMingCallBack {
}
