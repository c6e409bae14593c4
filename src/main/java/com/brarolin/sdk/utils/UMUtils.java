/*
 * Turns analytics calls into log lines. initUm sets a flag, and each public method builds a
 * key=value string and passes it to event, which logs only after a successful init and only with a
 * non-null context. No shown code sends these events anywhere else.
 */
package com.brarolin.sdk.utils;

import android.app.Application;
import android.content.Context;

/**
 * 友盟统计埋点（注册、登录、支付、首充）。友盟 SDK 未随本工程提供，埋点内容写入日志
 */
public class UMUtils {
    private static boolean mInit = false;

    public static void initUm(Application application) {
        // Only a non-null application enables logging, and a later call with null turns it off
        // again.
        mInit = application != null;
        Logger.logErrorForce("友盟初始化:" + mInit);
    }

    public static void registerMaiDian(Context context, String userName, String device, String channel) {
        event(context, "register", "userName=" + userName + ",device=" + device + ",channel=" + channel);
    }

    public static void loginMaiDian(Context context, String userName, String device, String channel) {
        event(context, "login", "userName=" + userName + ",device=" + device + ",channel=" + channel);
    }

    /**
     * The argument order differs from the register and login calls: channel comes before device
     * here, and the log string keeps that order.
     */
    public static void payMaiDian(Context context, String userName, String channel, String device, String payMethod,
                                  String money, String productName, String role, String serverName, String tradeNo) {
        event(context, "pay", "userName=" + userName + ",channel=" + channel + ",device=" + device + ",payMethod=" + payMethod
                + ",money=" + money + ",productName=" + productName + ",role=" + role + ",serverName=" + serverName + ",tradeNo=" + tradeNo);
    }

    public static void firstPayMaiDian(Context context, String userName, String channel, String device, String payMethod,
                                       String money, String productName, String role, String serverName, String tradeNo) {
        event(context, "first_pay", "userName=" + userName + ",channel=" + channel + ",device=" + device + ",payMethod=" + payMethod
                + ",money=" + money + ",productName=" + productName + ",role=" + role + ",serverName=" + serverName + ",tradeNo=" + tradeNo);
    }

    private static void event(Context context, String eventId, String params) {
        // Events that arrive before initUm, or without a context, are dropped silently rather than
        // queued.
        if (!mInit || context == null) {
            return;
        }
        Logger.logErrorForce("友盟埋点 " + eventId + ":" + params);
    }
}
