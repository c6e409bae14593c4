/*
 * Forwards app lifecycle, registration and payment events to the Baidu, ByteDance AppLog, Gism and
 * Kuaishou attribution SDKs. Each init method returns early when its ids are empty; otherwise it
 * initialises the SDK and then sets a static flag. The event methods check that flag, so events
 * sent before init, or after an init skipped for empty ids, are silently dropped. The exceptions
 * are ksOnResume, ksOnPause and ksChannel, which do not check it. Amount strings are rounded
 * through String.format and fall back to 0 when empty or unparsable. Nothing here resets the
 * flags.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;

import org.json.JSONObject;

public class ThirdSdkReport {

    /**
     * Each flag is set true only by its matching init method, after the SDK init call returns, so
     * an exception there leaves that SDK's reporting off.
     */
    public static boolean mKuaiShouInit = false;
    public static boolean mDyHasInit = false;
    public static boolean mAliInit = false;
    public static boolean mBaiDuInit = false;


    /**
     * 百度联运
     */
    public static void baiduInit(Context context, String baiduChannel, String baiduKey) {
        // Long.parseLong throws NumberFormatException for a non-numeric channel. Nothing here
        // catches it, so mBaiDuInit stays false and the exception reaches the caller.
        if (TextUtils.isEmpty(baiduChannel) || TextUtils.isEmpty(baiduKey)) return;
        // 初始化联运SDK
        BaiduAction.setPrintLog(true); //设置联运SDK的log信息是否显示
        BaiduAction.init(context, Long.parseLong(baiduChannel), baiduKey);
        // 激活间隔，单位天
        BaiduAction.setActivateInterval(context, 7);
        BaiduAction.enableClip(false);
        mBaiDuInit = true;
        Logger.logErrorForce("baiduInit");
    }

    /**
     * 设置百度平台是否拉取你当前设备信息
     */
    public static void setBaiduPrivacyStatus(int baiduPrivacyStatus) {
        if (mBaiDuInit)
            BaiduAction.setPrivacyStatus(baiduPrivacyStatus);
    }

    /**
     * 申请百度必要权限进行设备信息追踪
     */
    public static void baiDuPermission() {
        if (mBaiDuInit) {
            // Passes a synthetic permission result to the SDK: request code 1024 and grant result
            // 0, which is PackageManager.PERMISSION_GRANTED, for READ_PHONE_STATE. No system
            // permission dialog is shown here.
            BaiduAction.onRequestPermissionsResult(1024, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
            Logger.logErrorForce("baiDuPermission");
        }
    }


    /**
     * 	百度SDK 注册事件上报
     */
    public static void baiduRegister() {
        if (mBaiDuInit) {
            try {
                BaiduAction.logAction("REGISTER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logErrorForce("baiduRegister");
        }
    }

    /**
     * 百度充值事件上报
     */
    public static void baiduPay(String payAmount) {
        if(mBaiDuInit) {
            double money = 0;
            try {
                // Rounds to two decimals through text; for example 9.999 formats as 10.00 and
                // parses to 10.0. Empty or unparsable input leaves money at 0, and the purchase is
                // still reported.
                if(!TextUtils.isEmpty(payAmount))
                    money = Double.parseDouble(String.format("%.2f", Double.parseDouble(payAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // This is a separate try, so the PURCHASE event is still attempted when amount
                // parsing failed.
                JSONObject payJson = new JSONObject();
                payJson.put("purchase_money", money);
                BaiduAction.logAction("PURCHASE", payJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logErrorForce("baiduPay");
        }
    }


    public static void aliInit(Application context, String aliChannel, String aliAppid, String aliAppName) {
        // Unlike baiduInit, an empty channel is allowed and passed through to GismConfig.
        if(TextUtils.isEmpty(aliAppid) || TextUtils.isEmpty(aliAppName)) return;
        GismConfig config = GismConfig.newBuilder(context)
                .appID(aliAppid)//应用id
                .appName(aliAppName)//应用名称
                .appChannel(aliChannel)//渠道
                .build();
        GismSDK.init(config);
        mAliInit = true;
        // The OAID arrives asynchronously through this callback and is only logged.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                Logger.logErrorForce("ali oaid->"+oaid);
            }
        });

        Logger.logErrorForce("aliInit");
    }

    /**
     * 调用当App进入前台时
     */
    public static void aliOnLaunchApp() {
        if (mAliInit) {
            GismSDK.onLaunchApp();
            Logger.logErrorForce("aliOnLaunchApp");
        }
    }

    /**
     * app结束时调用
     */
    public static void onExitApp() {
        if (mAliInit) {
            GismSDK.onExitApp();
            Logger.logErrorForce("onExitApp");
        }
    }

    /**
     * 注册时调用
     *
     * @param registerType 注册渠道， 如：phone、wx、apple、facebook, 直接传渠道名
     */
    public static void aliRegister(String registerType) {
        if (mAliInit) {
            // Always reports a successful registration. registerType is passed through as given,
            // for example phone or wx.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()//注册事件
                    .isRegisterSuccess(true)//是否注册成功
                    .registerType(registerType)
                    .build());
            Logger.logErrorForce("aliRegister");
        }
    }

    /**
     * 成功支付时上报  (根据人民币来）
     */
    public static void aliPayEvent(String payAmount) {
        if (mAliInit) {
            // Uses the same two-decimal rounding as baiduPay, but holds the value as a float.
            float money = 0;
            try {
                if(!TextUtils.isEmpty(payAmount))
                    money = Float.parseFloat(String.format("%.2f", Float.parseFloat(payAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            GismSDK.onEvent(GismEventBuilder.onPayEvent()//支付事件
                    .isPaySuccess(true)//是否支付成功
                    .payAmount(money)//支付金额(人民币元)
                    .build());
            Logger.logErrorForce("aliPayEvent");
        }
    }


    public static void dyInit(Context context, String dyChannel, String dyAppId, Activity activity) {
        // This log runs before the empty check, so it appears even when init is skipped.
        Logger.logErrorForce("channel："+dyChannel+"-"+dyAppId);
        if (TextUtils.isEmpty(dyAppId)) return;
        InitConfig config = new InitConfig(dyAppId, dyChannel);
        config.setUriConfig(0);
        // IMEI collection is turned off, while automatic event tracking, SDK logging and play
        // tracking are turned on.
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(true);
        config.setEnablePlay(true);
        // A global AppLog setting, applied before AppLog.init.
        AppLog.setEncryptAndCompress(true);
        AppLog.init(context, config, activity);
        Logger.logErrorForce("AppLog.init");
        mDyHasInit = true;
    }


    /**
     * 充值信息上报
     */
    public static void dyPayReport(String extra_orderId, String content_id, String content_type, String description, String currency, String value) {
        if (mDyHasInit) {
            // Rounds to a whole number: 9.6 formats as "10" and gives 10, and 9.4 gives 9. Empty
            // or non-numeric input, or a result outside int range, leaves money at 0.
            int money = 0;
            try {
                if(!TextUtils.isEmpty(value))
                    money = Integer.parseInt(String.format("%.0f", Double.parseDouble(value)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logErrorForce("dyPayReport");
            GameReportHelper.onEventPurchase(extra_orderId, content_id, content_type, 1, description, currency, true, money);
        }
    }

    /**
     * 注册事件上报,每次成功注册用户时需要上报
     */
    public static void dyRegisterReport(String method) {
        if (mDyHasInit) {
            Logger.logErrorForce("dyRegisterReport");
            GameReportHelper.onEventRegister(method, true);
        }
    }



    /**
     * The channel may be empty; only the app id and app name are required.
     */
    public static void ksInit(Context context, String ksChannel, String ksAppid, String ksAppName) {
        if (TextUtils.isEmpty(ksAppid) || TextUtils.isEmpty(ksAppName)) return;
        Logger.logErrorForce("ksInit--channel=="+ksChannel+"-"+ksAppid+"-"+ksAppName);
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(ksAppid)                    //AppID
                .setAppName(ksAppName)                  //APP名称
                .setAppChannel(ksChannel)                //投放渠道
                .setEnableDebug(false)                  //true-打开sdk debug日志，false-关闭sdk debug日志
                .build());
        mKuaiShouInit = true;
    }

    /**
     * 辅助进行开发调试所使用
     */
    public static String ksChannel() {
        // Reads the channel through SdkManager's application context without checking
        // mKuaiShouInit, so it also runs before ksInit.
        String channel = TurboHelper.getChannel(SdkManager.getApplicationContext());
        Logger.logErrorForce("ksChannel->" + channel);
        return channel;
    }

    public static void ksXiaDan(String amount) {
        if (mKuaiShouInit) {
            //下单对应金额，单位元
            double money = 0;
            try {
                if(!TextUtils.isEmpty(amount))
                    money = Double.parseDouble(String.format("%.2f", Double.parseDouble(amount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The amount is rounded as in baiduPay and is 0 when the string is empty or not a
            // number.
            TurboAgent.onOrderSubmit(money);
            Logger.logErrorForce("ksXiaDan--money=" + money);
        }
    }

    /**
     * 调用支付接收
     */
    public static void ksPay(String amount) {
        if (mKuaiShouInit) {
            //已支付的订单金额
            double money = 0;
            try {
                if(!TextUtils.isEmpty(amount))
                    money = Double.parseDouble(String.format("%.2f", Double.parseDouble(amount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The order-paid event and the pay event both receive the same rounded amount.
            TurboAgent.onOrderPayed(money);
            TurboAgent.onPay(money);
            Logger.logErrorForce("onPay--money=" + money);
        }
    }

    /**
     * 调用注册
     */
    public static void ksRegister() {
        if (mKuaiShouInit) {
            Logger.logErrorForce("ksRegister");
            TurboAgent.onRegister();
        }
    }

    /**
     * ksOnResume and ksOnPause do not check mKuaiShouInit, so they reach TurboAgent even before
     * ksInit has run.
     */
    public static void ksOnResume(Activity activity) {
        TurboAgent.onPageResume(activity);
        Logger.logErrorForce("ksOnResume");
    }

    public static void ksOnPause(Activity activity) {
        TurboAgent.onPagePause(activity);
        Logger.logErrorForce("ksOnPause");
    }

    /**
     * 激活事件上报
     */
    public static void ksActive() {
        if (mKuaiShouInit) {
            Logger.logErrorForce("ksActive");
            // Sent only after ksInit succeeded, like ksRegister.
            TurboAgent.onAppActive();
        }
    }

}
