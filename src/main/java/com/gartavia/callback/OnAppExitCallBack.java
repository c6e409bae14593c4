/*
 * JuHeSdk.doJuHeAppExit hands this unchanged to the container's doChannelAppExit.
 */
package com.gartavia.callback;

/**
 * 退出游戏回调：渠道没有退出框时由游戏自己弹框(GameExit)，渠道已确认退出时走ChannelSDKExit
 */
public interface OnAppExitCallBack {

    void GameExit();

    void ChannelSDKExit();
}
