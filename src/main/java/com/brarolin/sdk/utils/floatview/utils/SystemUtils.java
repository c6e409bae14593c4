/*
 * Holds a single static helper that reads the status bar height by name from the android package's
 * dimen resources.
 */
package com.brarolin.sdk.utils.floatview.utils;

import android.content.Context;

/**
 * 系统尺寸
 */
public class SystemUtils {

    /** 状态栏高度(px),取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which is why only a positive id is read.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
