/*
 * Two static helpers on an Activity's window. One paints the status bar a solid color, and the
 * other switches its icons to dark while keeping the other UI flags.
 */
package com.brarolin.sdk.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与亮色模式
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // setStatusBarColor has an effect only with the translucent flag cleared and system bar
        // background drawing turned on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /** 浅色状态栏:图标与文字变深色 */
    public static void changeToLightStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The flag is ORed in, so flags already set stay; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs
        // API 23.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
