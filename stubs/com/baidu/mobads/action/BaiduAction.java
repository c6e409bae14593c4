// Stand-in for the Baidu attribution (联运) SDK: keeps its state in memory and writes each report
// to the log (tag "BaiduAction") instead of sending it; actions before init are dropped.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {

    private static final String TAG = "BaiduAction";
    private static boolean printLog;
    private static long appId;
    private static String secretKey;
    private static int privacyStatus;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void init(Context context, long userAppId, String userSecretKey) {
        appId = userAppId;
        secretKey = userSecretKey;
        report("init appId=" + appId);
    }

    public static void setActivateInterval(Context context, int days) {
        report("activateInterval=" + days);
    }

    public static void enableClip(boolean enable) {
        report("clip=" + enable);
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
        report("privacyStatus=" + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        report("permissions " + Arrays.toString(permissions) + " -> " + Arrays.toString(grantResults));
    }

    public static void logAction(String action) {
        logAction(action, null);
    }

    public static void logAction(String action, JSONObject params) {
        if (secretKey == null) {
            return;
        }
        report("action " + action + (params == null ? "" : " " + params));
    }

    private static void report(String msg) {
        // Even this log line needs setPrintLog(true) first, while the Baidu SDK sends its reports
        // whatever setPrintLog says and only uses it for its own logging.
        if (printLog) {
            Log.i(TAG, msg);
        }
    }
}
