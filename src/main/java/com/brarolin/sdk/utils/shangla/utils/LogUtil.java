/*
 * Sends error messages to Logcat under one fixed tag used by the refresh widget.
 */
package com.brarolin.sdk.utils.shangla.utils;

import android.util.Log;

/**
 * 刷新控件的日志
 */
public class LogUtil {

    private static final String TAG = "TwinklingRefreshLayout";


    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
