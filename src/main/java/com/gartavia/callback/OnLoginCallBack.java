/*
 * Filled by JuHeSdk from the channel login; a failure with code "-1" comes directly when appId or
 * packageId is unset.
 */
package com.gartavia.callback;

import com.gartavia.utils.JuHeUserInfo;

/**
 * 聚合SDK登录结果回调，渠道内退出登录也从这里通知游戏
 */
public interface OnLoginCallBack {

    void onLoginSuccess(JuHeUserInfo userInfo);

    void onLoginFailed(String errorCode, String errorMsg, String extra);

    void onLogoutSuccess(String msg);
}
