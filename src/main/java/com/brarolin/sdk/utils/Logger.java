/*
 * Log wrappers under one tag. They write to Logcat only while AgreementUrls.useTestServer is true,
 * except logErrorForce, which always writes.
 */
package com.brarolin.sdk.utils;

import android.util.Log;

import com.brarolin.sdk.utils.api.AgreementUrls;

public class Logger {

    // 打印参数日志
    private static final String TAG = "BoxSdk";

    public static void logInfo(String msg) {

        if (AgreementUrls.useTestServer) {
            Log.i(TAG, msg);
        }
    }

    public static void logInfo(String msg, Throwable throwable) {
        if (AgreementUrls.useTestServer) {
            Log.i(TAG, msg, throwable);
        }
    }

    public static void logError(String msg) {
        if (AgreementUrls.useTestServer) {
            // Concatenating with an empty string turns a null msg into the text null instead of
            // passing null to Log.
            Log.e(TAG, "" + msg);
        }
    }

    public static void logError(String msg, Throwable throwable) {
        if (AgreementUrls.useTestServer) {
            Log.e(TAG, msg, throwable);
        }
    }

    public static void logErrorForce(String msg) {
        // Writes whether or not the test server flag is set.
        Log.e(TAG, "" + msg);
    }
}
