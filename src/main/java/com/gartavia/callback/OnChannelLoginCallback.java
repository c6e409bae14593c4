/*
 * JuHeSdk.doJuHeLogin passes an implementation to the container and converts ChannelUserInfo into
 * JuHeUserInfo for the game.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

/**
 * 渠道登录结果，由渠道容器回调给聚合层
 */
public interface OnChannelLoginCallback {

    void onLoginSuccess(ChannelUserInfo userInfo);

    void onLogoutSuccess(String msg);
}
