/*
 * Shows a short toast with the application context by posting it to the main looper, so callers on
 * any thread can use it.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarolin.sdk.utils.SdkManager;

/**
 * 在主线程弹出短提示
 */
public class ToastUtil {

    public static void toastShortMessage(final String message) {
        // Without an application context the message is dropped.
        if (SdkManager.getApplicationContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(SdkManager.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }
}
