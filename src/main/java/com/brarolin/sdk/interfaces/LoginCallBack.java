package com.brarolin.sdk.interfaces;

import com.brarolin.sdk.bean.LoginReturnBean;

/**
 * Login callback to the game: a finished login, and a logout with its type
 * (SdkManager.loginOutWay passes the type it was called with).
 */
public interface LoginCallBack {
    void onLoginSuccess(LoginReturnBean loginReturnBean);

    void onLoginOut(LoginReturnBean loginReturnBean, int loginType);
}
