/*
 * Provides one lazily created Handler bound to the main Looper, so anything posted to it runs on
 * the UI thread.
 */
package com.brarolin.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，子线程回调（IM、网络）切回主线程更新界面
 */
public class MainHandler extends Handler {
    private static volatile MainHandler mInstance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        // Double-checked locking on a volatile field: the lock is taken only while the instance is
        // still null.
        if (mInstance == null) {
            synchronized (MainHandler.class) {
                if (mInstance == null) {
                    mInstance = new MainHandler();
                }
            }
        }
        return mInstance;
    }
}
