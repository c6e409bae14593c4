/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.elrebex.utils;

import android.util.Log;

/**
 * 容器日志
 */
public class LogUtil {

    private static final String TAG = "h5container";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
