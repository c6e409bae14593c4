/*
 * Reports active, register and pay events to the server. report chooses a GlobalConfig identifier
 * by API level and calls postEvent only when that identifier is set. postEvent builds a JSON body,
 * encrypts its string with AesCipher, and sends it through ApiClient's service on an IO thread.
 * The response reaches JsonResponseObserver on the main thread. Nothing is returned to the caller.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class EventReporter {

    /**
     * Event names meant to be passed to report as its event argument.
     */
    public static String EVENT_ACTIVE = "active";
    public static String EVENT_REGISTER = "register";
    public static String EVENT_PAY = "pay";

    /**
     * @param event 上报的事件
     *              active 激活
     *              register 注册
     *              pay 支付
     */
    public static void report(final Context context, final String event, String money) {
        // A null context drops the event silently.
        if (context == null) return;

        // API 28 以上 oaid，其余 imei
        if (Build.VERSION.SDK_INT > 28) {
            // oaid
            if (!TextUtils.isEmpty(GlobalConfig.appKey)) {
                // From API 29 upward, the event is sent only when GlobalConfig.appKey, which is
                // posted as oaid, is non-empty. At API 28 or below, GlobalConfig.appSecret, which
                // is posted as imei, must be set instead.
                postEvent(context, event, money);
            }
        } else {
            // imei
            if (!TextUtils.isEmpty(GlobalConfig.appSecret)) {
                postEvent(context, event, money);
            }
        }
    }

    private static void postEvent(Context context, String event, String money) {
        // An empty or null event name is dropped before any request is built.
        if (TextUtils.isEmpty(event)) return;

        JSONObject json = new JSONObject();
        // If a put throws, the catch only prints it, and the partly filled object is still
        // encrypted and sent below.
        try {
            // 事件
            json.put("event", event);
            // cpsName
            json.put("cpsName", CommUtils.getChannelId());
            // 游戏id
            json.put("gameId", GlobalConfig.channelId);
            // 设备号
            json.put("imei", TextUtils.isEmpty(GlobalConfig.appSecret) ? "" : GlobalConfig.appSecret);
            // oaid
            json.put("oaid", TextUtils.isEmpty(GlobalConfig.appKey) ? "" : GlobalConfig.appKey);
            // andoridid
            json.put("androidId", CommUtils.getAndroidId(context));
            // 金额
            json.put("money", TextUtils.isEmpty(money) ? "" : money);
            // 类型 Android/IOS
            json.put("deviceType", "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs on Schedulers.io and its result is observed on the Android main thread.
        // The observer ignores the Disposable, so the call cannot be cancelled from here.
        ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .reportEvent(AesCipher.getInstance().encrypt(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonResponseObserver());
    }
}
