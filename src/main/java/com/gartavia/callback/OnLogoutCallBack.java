/*
 * JuHeSdk.doJuHeLogout passes this straight to the container.
 */
package com.gartavia.callback;

/**
 * 退出登录 / 切换账号回调
 */
public interface OnLogoutCallBack {

    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);
}
