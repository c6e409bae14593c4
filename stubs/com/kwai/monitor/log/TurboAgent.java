// Stand-in for the Kuaishou (Turbo) attribution SDK: writes each event to the log (tag
// "TurboAgent", with app id and channel) instead of sending it; events before init are dropped.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        report("init");
    }

    public static void onAppActive() {
        report("active");
    }

    public static void onRegister() {
        report("register");
    }

    public static void onOrderSubmit(double money) {
        report("orderSubmit " + money);
    }

    public static void onOrderPayed(double money) {
        report("orderPayed " + money);
    }

    public static void onPay(double money) {
        report("pay " + money);
    }

    public static void onPageResume(Activity activity) {
        report("pageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        report("pagePause " + activity.getClass().getSimpleName());
    }

    private static void report(String event) {
        if (config != null) {
            Log.i(TAG, event + " appId=" + config.appId + " channel=" + config.appChannel);
        }
    }
}
