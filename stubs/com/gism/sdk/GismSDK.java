// Stand-in for the Alibaba Gism attribution SDK: keeps the config and writes each event to the log
// (tag "GismSDK") instead of sending it; events before init are dropped. No OAID provider exists
// on this host, so getOaid answers with an empty id.
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {

    private static final String TAG = "GismSDK";
    private static GismConfig config;

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
        report("init", "");
    }

    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet("");
    }

    public static void onLaunchApp() {
        report("launch", "");
    }

    public static void onExitApp() {
        report("exit", "");
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        report(event.name, event.params);
    }

    private static void report(String event, String params) {
        if (config != null) {
            Log.i(TAG, event + " " + params + " appId=" + config.appId + " channel=" + config.appChannel);
        }
    }
}
