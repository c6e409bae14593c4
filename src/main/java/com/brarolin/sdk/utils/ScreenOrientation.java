package com.brarolin.sdk.utils;

/**
 * 屏幕方向：游戏在 SdkManager.init 时传入，SDK 据此排布悬浮页与弹窗
 */
public enum ScreenOrientation {
    /** 横屏 **/
    LANDSCAPE,
    /** 竖屏 **/
    PORTRAIT,
    /** 横屏（随重力感应翻转） **/
    SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
    /** 竖屏（随重力感应翻转） **/
    SCREEN_ORIENTATION_SENSOR_PORTRAIT
}
