// Stand-in for Bytedance AppLog (Douyin attribution): keeps the init config; events are written to
// the log (tag "AppLog") instead of being sent, and dropped before init.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";
    private static InitConfig config;
    private static boolean encryptAndCompress;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        onEvent("init", "activity=" + (activity == null ? "" : activity.getClass().getSimpleName()));
    }

    public static void onEvent(String event, String params) {
        if (config != null) {
            Log.i(TAG, event + " " + params + " appId=" + config.appId + " channel=" + config.channel);
        }
    }
}
