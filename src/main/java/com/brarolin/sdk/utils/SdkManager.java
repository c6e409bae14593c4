/*
 * Runs a host game's SDK flows through one shared instance and many static fields: startup,
 * consent, permissions, device ids, attribution init, login, payment, role and session reporting.
 * init stores the application, resolves the channel string, sets up downloads and registers
 * lifecycle callbacks. Those callbacks attach the overlay views when activities start and detach
 * them when they stop. The expected order is consent, then permissions and device ids, then
 * showLoginView. showLoginView runs an update check that leads either to the update page or to the
 * login float. loginCallBack notifies the game and starts a handler loop that reports time every
 * five minutes until loginOutWay or clearTimeShangBao removes its messages.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.HideSettingBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KsFenbaoBean;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.ShangBaoTimeBean;
import com.brarolin.sdk.bean.TgBean;
import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.XieYiDetailDialog;
import com.brarolin.sdk.dialog.XieYiDialog;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.interfaces.XieYiCallBack;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.ShakeUtils;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.nohunxiao.DeviceUuidFactory;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import com.brarolin.sdk.utils.shell.EmulatorChecker;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk管理
 */

public class SdkManager implements SdkApi {

    /**
     * Set only by init, so it stays null until the game calls init.
     */
    public static Application mApplication;
    /**
     * Application context read by most helpers here, including tuiguangPart, permissionNext and
     * getDeviceId, so those must run after init has filled it.
     */
    public static Context mApplicationContext;
    /**
     * Count of activities created minus activities destroyed. onActivityDestroyed sends the exit
     * report once this drops to zero or below. Only activities created after init registers the
     * callbacks are counted.
     */
    public static int mAllActivity;
    /**
     * Count of activities started minus activities stopped. A value of 0 after a stop means no
     * activity is visible, and onActivityStopped then keeps the overlays attached instead of
     * detaching them.
     */
    static int mActivityNum;
    /**
     * Created on first use by deviceInfoDialogShow and reused afterwards.
     */
    NormalDialog mDeviceInfoDialog;
    /**
     * True until onActivityStarted has attached the overlays once. After that, a start that leaves
     * mActivityNum at 1 is treated as a return to the foreground and is skipped.
     */
    public static boolean mFirstOpen = true;
    /**
     * Set when a started activity matches CommUtils.missTheActivity. While it is set, the next
     * stop is ignored, and the next start clears it without attaching anything.
     */
    public static boolean mIsStepActivity;
    /**
     * Last resumed activity. Only onActivityResumed assigns it, so after a pause it can still
     * point to an activity that is no longer in front.
     */
    public static Activity mNowActivity;
    /**
     * Platform codes that tuiguangBaidu and tuiguangPart compare with TgBean.getPlatform() to
     * choose which attribution SDK to start.
     */
    public static final String KUAISHOU = "ks";
    public static final String DOUYIN = "dy";
    public static final String BAIDU = "baidu";
    public static final String ALI = "ali";
    /**
     * Channel string resolved in init. tuiguangBaidu also fills it lazily if it is still empty.
     */
    public static String mChannelStr;
    /**
     * Guards stepLogin so the login float opens only once. stepLogin sets it to true, and nothing
     * in this class sets it back to false.
     */
    private boolean mHasIn = false;
    /**
     * Registered by init. Each callback updates the activity counters, forwards to the singleton's
     * instance methods and logs the event.
     */
    public static Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            mAllActivity++;
            Logger.logErrorForce("onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityNum++;
            // mActivityNum has already been incremented, so onActivityStarted sees a count that
            // includes this activity. For the first activity the count is 1.
            getInstance().onActivityStarted(activity, false);
            Logger.logErrorForce("onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mNowActivity = activity;
            getInstance().onActivityResumed(activity);
            // The shake helper is resumed only when getShakeUtils reports an existing instance;
            // otherwise this resume is skipped.
            if (ShakeUtils.getShakeUtils() != null) {
                ShakeUtils.getInstance().onResume();
            }
            Logger.logErrorForce("onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            getInstance().onActivityPaused(activity);
            // Uses the same existence check as in onActivityResumed, so pause and resume reach the
            // shake helper only after it exists.
            if (ShakeUtils.getShakeUtils() != null) {
                ShakeUtils.getInstance().onPause();
            }
            Logger.logErrorForce("onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decremented before forwarding, so when the last visible activity stops the count is
            // 0 and onActivityStopped returns early with the overlays still attached.
            mActivityNum--;
            getInstance().onActivityStopped(activity, false);
            Logger.logErrorForce("onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mAllActivity--;
            // Uses <= rather than ==, so the exit report also fires if the counter has gone below
            // zero, for example because an activity created before init is destroyed.
            if (mAllActivity <= 0) {
                ThirdSdkReport.onExitApp();
                Logger.logErrorForce("退出游戏了");
            }
            Logger.logErrorForce("onActivityDestroyed");
        }
    };

    /**
     * Reads the promotion config and looks for the first entry whose channel equals mChannelStr.
     * Baidu is started only on a real device; Ali is started in every case. A null or unknown
     * platform on the matching entry stops the search without starting anything. isLoggingOut is
     * set to true only when an init call is actually made.
     */
    private static void tuiguangBaidu(Application application) {
        ArrayList<TgBean> tgList = CommUtils.getTuiGuangConfig(mApplicationContext);
        if (tgList == null || tgList.size() <= 0) {
            return;
        }
        // Fallback for calls where init did not find a channel; the resolved value is cached in
        // the static field for later callers.
        if (TextUtils.isEmpty(mChannelStr)) {
            mChannelStr = CommUtils.getChannel(mApplicationContext);
        }
        if (TextUtils.isEmpty(mChannelStr)) {
            return;
        }
        // 只处理第一个匹配当前渠道的配置
        for (TgBean temp : tgList) {
            if (temp == null) {
                continue;
            }
            if (temp.getChannelStr() != null) {
                // Entries with a null channel are skipped, because the comparison is made on the
                // non-null mChannelStr.
                if (mChannelStr.equals(temp.getChannelStr())) {
                    if (temp.getPlatform() == null) {
                        break;
                    }
                    if (temp.getPlatform().equals(BAIDU)) {
                        // On an emulator the Baidu entry still ends the loop, so no later entry
                        // for the same channel gets a chance to run.
                        if (!EmulatorChecker.getInstance().isEmulator(mApplicationContext, null)) {
                            GlobalConfig.isLoggingOut = true;
                            ThirdSdkReport.baiduInit(mApplicationContext, temp.getAppId(), temp.getAppName());
                        }
                        break;
                    } else if (temp.getPlatform().equals(ALI)) {
                        GlobalConfig.isLoggingOut = true;
                        ThirdSdkReport.aliInit(application, mChannelStr, temp.getAppId(), temp.getAppName());
                    }
                    // Every matching entry ends the loop, whatever its platform, so duplicate
                    // entries for the same channel are never read.
                    break;
                }
            }
        }
    }

    /**
     * The handler is static and created only once. new Handler() binds to the Looper of the thread
     * that runs the constructor, so the first getInstance call must come from a thread with a
     * Looper, normally the main thread.
     */
    public SdkManager() {
        if (mMyHandler == null) {
            mMyHandler = new MyHandler();
        }
    }

    /**
     * Holder-class singleton: the JVM initializes SingletonHolder, and so builds INSTANCE, once,
     * on the first call to this method.
     */
    public static final SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();
    }

    /**
     * Sends an encrypted payload whose gameId field holds GlobalConfig.channelId to the
     * hide-setting endpoint. openSetting is copied only when the code is 200 and both data and
     * open are non-null. Network and parse errors are swallowed, so openSetting keeps whatever
     * value it had before.
     */
    public static void hidePartRequest() {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is encrypted into a string before sending. The reply arrives as a
        // JsonPrimitive and is decoded by ParserUtils.
        AesCipher c = AesCipher.getInstance();
        String result = c.encrypt(param.toString());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .getHideSetting(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            // The empty anonymous subclass keeps HideSettingBean in the generic
                            // superclass signature, where the parser can read it at runtime.
                            JsonBean<HideSettingBean> downloadResult = new ParserUtils<HideSettingBean>() {
                            }.parse(jsonPrimitive);
                            if (downloadResult != null && downloadResult.getCode() == 200) {
                                if (downloadResult.getData() != null) {
                                    if (downloadResult.getData().getOpen() != null) {
                                        GlobalConfig.openSetting = downloadResult.getData().getOpen();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 游戏初始化
     *
     * @param application
     * @param orientation
     */
    public static void init(Application application, ScreenOrientation orientation, String appId, String channelId) {
        // Must run before any other entry point, since it fills the context and the GlobalConfig
        // ids that every request uses.
        mApplication = application;
        mApplicationContext = application.getApplicationContext();
        // Both flags are reset here. isLoggingOut later becomes true when an attribution SDK is
        // initialized, in tuiguangBaidu or tuiguangPart.
        GlobalConfig.isLoggingOut = false;
        GlobalConfig.isFirstLaunch = false;
        CommUtils.initCloudInStatus(getApplicationContext());
        UMUtils.initUm(application);
        GlobalConfig.tempValue = CommUtils.getVersionName(mApplicationContext);
        GlobalConfig.gameId = appId;
        GlobalConfig.channelId = channelId;

        // Asynchronous: init does not wait for the reply, so openSetting may still hold its old
        // value when init returns.
        hidePartRequest();   //获取设置

        // Priority is dy channel, then ks channel, then the packaged channel. For example, if the
        // dy channel is empty and ksChannel returns "k1", mChannelStr becomes "k1" and the
        // packaged channel is never read.
        mChannelStr = CommUtils.getDyChannel();
        if (TextUtils.isEmpty(mChannelStr)) {
            mChannelStr = ThirdSdkReport.ksChannel();
        }
        if (TextUtils.isEmpty(mChannelStr)) {
            mChannelStr = CommUtils.getChannel(getApplicationContext());
        }
        // When all three sources are empty, channelCode keeps its previous value.
        if (!TextUtils.isEmpty(mChannelStr)) {
            GlobalConfig.channelCode = mChannelStr;
        }
        Logger.logErrorForce("FinalChannel:" + mChannelStr);

        GlobalConfig.screenOrientation = orientation;
        GlobalConfig.screenWidth = CommUtils.getSystemScreenWith(mApplicationContext);
        GlobalConfig.screenHeight = CommUtils.getSystemScreenHeight(mApplicationContext);
        // Runs after mChannelStr is resolved, so it normally uses that value without reading the
        // channel again.
        tuiguangBaidu(application);
        Logger.logErrorForce("tuiguangBaidu()");

        SpUtils.getInstance().init();
        // Download setup sits in its own try block, so a failure here (for example, external
        // storage being unavailable) is only printed. The lifecycle registration below still runs.
        try {
            OkGo.getInstance().init(application);
            OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
            // At most three downloads run concurrently in the OkDownload pool.
            OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
            // Re-creates the download tasks saved in OkGo's database so they can be resumed.
            OkDownload.restore(DownloadManager.getInstance().getAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered last. Activities that were created or started before this call are not
        // counted, because only later lifecycle events reach the callbacks.
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Update check, run after consent in showLoginView. Status 1 or 2 opens the update page. Any
     * other status, a non-200 code, null data, a parse exception or a network error falls through
     * to stepLogin. The login float is therefore shown only when no update page is shown.
     */
    public void getUploadInfo() {
        // A TreeMap sends the parameters in sorted key order: cpsName, deviceType, gameId.
        TreeMap<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("gameId", GlobalConfig.channelId);
        requestMap.put("cpsName", CommUtils.getChannelId());
        requestMap.put("deviceType", "Android");

        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .getUpdateInfo(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<UpdateInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<UpdateInfoBean> mainResult) {
                        try {
                            if (mainResult != null && mainResult.getCode() == 200 && mainResult.getData() != null) {
                                Logger.logErrorForce("获取游戏更新成功");
                                // Both status values use the same page. Neither branch here calls
                                // stepLogin, so the update page itself has to move the flow on.
                                if (mainResult.getData().getStatus() == 1 || mainResult.getData().getStatus() == 2) {
                                    FloatBean floatBean = new FloatBean();
                                    floatBean.setUpdateBean(mainResult.getData());
                                    PageOperaIm.getInstance().showView(PageType.UPDATE_PAGE, false, floatBean, null, 3);
                                } else {
                                    stepLogin();
                                }
                            } else {
                                stepLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stepLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stepLogin();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the random-login float with the auto-login flag set, but only on the first call.
     * mHasIn is set before the view is shown, so repeated update replies or errors cannot open a
     * second float.
     */
    public void stepLogin() {
        Logger.logErrorForce("获取更新下一步，登录");
        FloatBean floatBean = new FloatBean();
        boolean hasIn = ismHasIn();
        if (!hasIn) {
            Logger.logErrorForce("展示登录");
            floatBean.setmAutiLogin(true);
            setmHasIn(true);
            PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, floatBean, null, 3);
        }
    }

    /**
     * 游戏外部请求权限
     *
     * @param context
     * @param permission        必需权限
     * @param permissionName    权限名
     * @param permissionLister
     */
    @Override
    public void requestPermission(Context context, List<String> permission, List<String> permissionName, PermissionLister permissionLister) {
        // Public entry point; all of its logic is in stepInNeedPermission, which games can also
        // call directly.
        stepInNeedPermission(context, permission, permissionName, permissionLister);
    }

    /**
     * 便与外部定制,游戏自己的权限弹框
     *
     * @param context
     * @param permission
     */
    public void stepInNeedPermission(Context context, List<String> permission, List<String> permissionName, PermissionLister permissionLister) {
        // An empty or null permission list succeeds at once, without building the message or
        // showing a dialog.
        if (permission == null || permission.size() == 0) {
            permissionLister.permissionSuccess();
            return;
        }
        // permissionName is used only for the message text. For example, ["存储","电话"] appends
        // "\n1.存储\n2.电话". The grant check below uses the permission list alone.
        String content = "为确保正常游戏，游戏将申请以下个权限：" + "";
        if (permissionName != null && permissionName.size() > 0) {
            int i = 1;
            for (String temp : permissionName) {
                content = content + "\n" + i + "." + temp;
                i++;
            }
        }
        // Despite its name, noPermission is true when XXPermissions reports the list as granted.
        // In that case the listener succeeds without any dialog.
        boolean noPermission = XXPermissions.isGranted(context, permission);
        if (!noPermission) {
            permissionDialogShow(context, permission, content, permissionLister);
        } else {
            permissionLister.permissionSuccess();
        }
    }

    /**
     * Shared by permissionDialogShow and aginPermissionShow. Each call replaces the listener and
     * the arguments, so only the last caller's callbacks stay active.
     */
    NormalDialog mNormalDialog;

    /**
     * 未授权的弹框
     */
    public void permissionDialogShow(Context context, List<String> permission, String message, final PermissionLister permissionLister) {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        // The listener is set again on every call, so its buttons always act on this call's
        // context, permission list and listener.
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
                permissionLister.permissionFail();
            }

            @Override
            public void sure() {
                mNormalDialog.dismiss();
                permissionRequest(context, permission, permissionLister);
            }
        });
        // The cancel button reports failure at once. The confirm button closes the dialog and
        // starts the system permission request.
        Bundle bundle = NormalDialog.getBundle("温馨提示", message, "取消", "一键获取", false, false);
        mNormalDialog.setArguments(bundle);
        // The context is cast to Activity, so callers must pass an Activity. The isAdded check
        // keeps a dialog that is already showing from being added twice. commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state.
        if (!mNormalDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mNormalDialog, "permissionDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * 申请权限
     *
     * @param context
     * @param permissionList
     * @param permissionLister
     */
    final void permissionRequest(Context context, final List<String> permissionList, final PermissionLister permissionLister) {
        // Success is reported only when onGranted says every permission was granted. Failure is
        // reported only when onDenied lists at least one permission. With a partial grant,
        // onGranted has all set to false, so that path never reports success.
        XXPermissions.with(context)
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Logger.logErrorForce("onGranted->all->" + all);
                        if (all) {
                            permissionLister.permissionSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Logger.logErrorForce("onDenied->permissions.Size->" + (permissions == null ? "null" : permissions.size()));
                        if (permissions != null && permissions.size() > 0) {
                            permissionLister.permissionFail();
                        }
                    }
                });
    }

    /**
     * 再次申请权限
     *
     * @param context
     * @param permissionList
     * @param never
     * @param permissionLister
     */
    private void aginPermissionShow(Context context, List<String> permissionList, boolean never, final PermissionLister permissionLister) {
        // When never is true, confirming opens the app's settings page through XXPermissions and
        // leaves the dialog open. Otherwise confirming closes it and asks again. Cancel only
        // closes the dialog and does not call the listener.
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }

            @Override
            public void sure() {
                if (never) {
                    XXPermissions.startPermissionActivity(context, permissionList);
                } else {
                    mNormalDialog.dismiss();
                    permissionRequest(context, permissionList, permissionLister);
                }
            }
        });
        String content = "以下权限未获得授权，严重影响游戏体验，无法进入游戏,请在设置里开启对应权限" + "\n";
        // Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE add a bullet line; any other permission
        // adds an empty string. For example, [READ_PHONE_STATE, CAMERA] produces a single bullet
        // line.
        for (String temp : permissionList) {
            String tem = "";
            if (temp.equals("android.permission.READ_PHONE_STATE")) {
                tem = "\n\u00b7 设备信息权限";
            } else if (temp.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                tem = "\n\u00b7 存储权限";
            }
            content = content + tem;
        }
        // The cancel text is empty, unlike permissionDialogShow's "取消".
        Bundle bundle = NormalDialog.getBundle("温馨提示", content, "", "去授权", false, false);
        mNormalDialog.setArguments(bundle);
        if (!mNormalDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mNormalDialog, "aginPermissionShow").commitAllowingStateLoss();
        }
    }

    /**
     * Returns quietly for a null or non-Activity context, because the dialog is added through the
     * activity's FragmentManager.
     */
    public void deviceInfoDialogShow(final Context context) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (mDeviceInfoDialog == null) {
            mDeviceInfoDialog = new NormalDialog();
        }
        mDeviceInfoDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mDeviceInfoDialog.dismiss();
            }

            @Override
            public void sure() {
                // Confirming finishes the activity and then ends the whole process with
                // System.exit(0). Cancel only closes the dialog.
                mDeviceInfoDialog.dismiss();
                ((Activity) context).finish();
                System.exit(0);
            }
        });
        Bundle bundle = NormalDialog.getBundleCenter("温馨提示", "获取设备信息失败，请重试", "", "退出游戏", false, false);
        mDeviceInfoDialog.setArguments(bundle);
        if (!mDeviceInfoDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mDeviceInfoDialog, "deviceInfoDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * On a real device above API 28, asks MyIdentifierListener for an id, stores it in appKey and
     * continues on the main thread. On API 28 or lower, or on any emulator, it reads the IMEI
     * instead. On the first path, getDeviceIdNext runs only when onIdsValid is called.
     */
    public void getDeviceId(final Context context) {
        Logger.logErrorForce("开始获取oaid");
        if (!EmulatorChecker.getInstance().isEmulator(mApplicationContext, null)) {  //可以获取
            if (Build.VERSION.SDK_INT > 28) {
                MyIdentifierListener supplier = new MyIdentifierListener(new MyIdentifierListener.AppIdsUpdater() {
                    @Override
                    public void onIdsValid(String ids) {
                        GlobalConfig.appKey = ids;
                        Logger.logErrorForce("获取oaid成功：" + ids);
                        // Posted to the main thread because getDeviceIdNext may add a dialog
                        // fragment, and the id callback may arrive on another thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceIdNext(context);
                            }
                        });
                    }
                });
                supplier.getDeviceIds(context);
            } else {
                undown28ImeiWay(context);
            }
        } else {  //不能获取oaid，取imei
            Logger.logErrorForce("额，模拟器，获取不了了");
            undown28ImeiWay(context);
        }

    }

    /**
     * Android 9及以下或模拟器时走这个方式
     */
    private void undown28ImeiWay(Context context) {
        // getDeviceId can throw, for example a SecurityException when the permission is missing or
        // on newer API levels. The exception is caught, appSecret keeps its previous value, and
        // getDeviceIdNext below still runs.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  // 实例化TelephonyManager
            GlobalConfig.appSecret = telephonyManager.getDeviceId();         //IMEI
            Logger.logErrorForce("获取imei成功：" + GlobalConfig.appSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDeviceIdNext(context);
    }

    /**
     * When no oaid (above API 28) or imei (below) was read, a UUID from DeviceUuidFactory goes into
     * both appKey and appSecret. Only if that also fails is the exit dialog shown. The activation
     * event is reported in every case, including after the dialog.
     */
    final void getDeviceIdNext(Context context) {
        // The field checked depends on the API level, not on which path filled it. On an emulator
        // at API 30, the IMEI path writes only appSecret but appKey is checked; if appKey is
        // empty, the UUID is written to both fields and replaces appSecret.
        if (TextUtils.isEmpty(Build.VERSION.SDK_INT > 28 ? GlobalConfig.appKey : GlobalConfig.appSecret)) {
            DeviceUuidFactory instanceUuid = DeviceUuidFactory.getInstance(context);
            UUID deviceUuid = instanceUuid.getDeviceUuid();
            if (deviceUuid == null || TextUtils.isEmpty(deviceUuid.toString())) {
                deviceInfoDialogShow(context);
            } else {
                GlobalConfig.appKey = deviceUuid.toString();
                GlobalConfig.appSecret = deviceUuid.toString();
                Logger.logErrorForce("获取uuid成功：" + GlobalConfig.appSecret);
            }
        }
        // Reported after the id step whatever happened, so the event can go out with a UUID, with
        // an oaid or IMEI, or with neither while the exit dialog is showing.
        EventReporter.report(context, EventReporter.EVENT_ACTIVE, "");
    }

    /**
     * 展示隐私协议弹框
     */
    private void xieYiDialogShow(Context mContext, XieYiDialog.BtnClick clickLister) {
        // Created on first use and kept, so later calls reuse the same fragment and only swap its
        // click listener.
        if (mXieYiDialog == null) {
            mXieYiDialog = new XieYiDialog();
        }
        mXieYiDialog.setClickLister(clickLister);
        // The context must be an Activity for the cast that follows, and the isAdded check keeps
        // the dialog from being stacked on itself.
        if (!mXieYiDialog.isAdded()) {
            ((Activity) mContext).getFragmentManager().beginTransaction().add(mXieYiDialog, "xieYiDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * Dialogs created on first use; both live as long as the singleton.
     */
    private XieYiDialog mXieYiDialog;
    private XieYiDetailDialog mXieYiDetailDialog;

    /**
     * 协议展示
     *
     * @param context
     * @param downtitle
     * @param content
     */
    final void xieYiDetailDialogShow(Context context, String downtitle, String content) {
        if (mXieYiDetailDialog == null) {
            mXieYiDetailDialog = new XieYiDetailDialog();
        }
        // New title and content arguments are set on every call, even when the fragment has been
        // shown before.
        Bundle bundle = XieYiDetailDialog.getBundle(downtitle, content);
        mXieYiDetailDialog.setArguments(bundle);
        if (!mXieYiDetailDialog.isAdded()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(mXieYiDetailDialog, "xieYiDetailDialogShow").commitAllowingStateLoss();
        }
    }

    @Override
    public void xieYiPartView(Context context, final XieYiCallBack back) {
        // Consent is stored per app version. For example, with "1.0.2" stored and the app now at
        // "1.0.3", the dialog opens again; when the two versions are equal, the callback runs at
        // once.
        String nowVersionName = CommUtils.getVersionName(context);
        String agreeXieyiVersion = SpUtils.getInstance().getAgreeXieyiVersion();
        Logger.logErrorForce("储存版本：" + agreeXieyiVersion);
        // An empty version name always opens the dialog, since clickSure never stores an empty
        // value and so the versions can never be recorded as equal.
        if (TextUtils.isEmpty(nowVersionName) || TextUtils.isEmpty(agreeXieyiVersion) || !nowVersionName.equals(agreeXieyiVersion)) {
            final String finalNowVersionName = nowVersionName;
            xieYiDialogShow(context, new XieYiDialog.BtnClick() {
                @Override
                public void clickSure() {
                    if (!TextUtils.isEmpty(finalNowVersionName)) {
                        SpUtils.getInstance().setAgreeXieyiVersion(finalNowVersionName);
                    }
                    // Only clickSure continues the flow. The dialog listener has no refuse
                    // callback, so the game is not told if consent is never given.
                    if (back != null) {
                        back.agreeXieYi();
                    }
                }

                @Override
                public void stepDetail(String downtitle, String content) {
                    // Opens the detail dialog with the title and text the consent dialog supplies.
                    // Consent still comes only through clickSure.
                    xieYiDetailDialogShow(context, downtitle, content);
                }
            });
        } else {
            if (back!=null){
                back.agreeXieYi();
            }
        }
    }

    @Override
    public void firstActivityShowByGame(Context context, List<String> permission, List<String> permissionName, final PermissionLister permissionLister) {
        // Chain: consent dialog, then permission request, then attribution init and the device-id
        // step, then the game's listener. Each step starts only from the previous one's callback,
        // so nothing after the consent dialog runs until it is confirmed.
        xieYiPartView(context, new XieYiCallBack() {
            @Override
            public void agreeXieYi() {
                requestPermission(context, permission, permissionName, new PermissionLister() {
                    @Override
                    public void permissionSuccess() {
                        // Runs in both the success and failure branches, so attribution init and
                        // device ids are handled whatever the permission result. Only the callback
                        // passed on to the game differs.
                        tuiguangPart(mChannelStr, context);
                        permissionNext(context);
                        if (permissionLister != null) {
                            permissionLister.permissionSuccess();
                        }
                    }

                    @Override
                    public void permissionFail() {
                        tuiguangPart(mChannelStr, context);
                        permissionNext(context);
                        if (permissionLister != null) {
                            permissionLister.permissionFail();
                        }
                    }
                });
            }
        });

    }

    final void permissionNext(Context context) {
        // For example, package "com.example.game" gives "com.example.game.cert.pem". It is set
        // before getDeviceId builds a MyIdentifierListener, the class that holds this static
        // field.
        MyIdentifierListener.ASSET_FILE_NAME_CERT = mApplicationContext.getPackageName() + ".cert.pem";
        Logger.logErrorForce("获取证书名成功：" + MyIdentifierListener.ASSET_FILE_NAME_CERT);
        ThirdSdkReport.baiDuPermission();
        SdkManager.getInstance().getDeviceId(context);   //去请求设备信息
        // A shake opens the small view only while a user is logged in, bound and marked ready.
        // Before login, shakes do nothing.
        ShakeUtils.getInstance().setOnShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onShake() {
                if (GlobalConfig.userLogin != null && GlobalConfig.isBound && GlobalConfig.isReady) {
                    SmallViewIm.getInstance().show();
                }
            }
        });
    }

    /**
     * 权限成功，失败都走
     *
     * @param channelStr
     * @param context
     */
    static void tuiguangPart(String channelStr, Context context) {
        // Three paths: the dy channel, then the promotion config when there is no ks channel, then
        // the ks package config. In the dy path, isLoggingOut is set before the appid check, so it
        // stays true even when dyInit is skipped because the appid is empty.
        if (!TextUtils.isEmpty(CommUtils.getDyChannel())) {  //是否是抖音短剧
            GlobalConfig.isLoggingOut = true;
            String dyAppid = CommUtils.getDyAppid();
            Logger.logErrorForce("DouYinAppid:" + dyAppid);
            if (TextUtils.isEmpty(dyAppid)) {
                return;
            }
            ThirdSdkReport.dyInit(mApplicationContext, CommUtils.getDyChannel(), dyAppid, (Activity) context);
        } else {                                                  //非短剧推广
            if (TextUtils.isEmpty(ThirdSdkReport.ksChannel())) {
                ArrayList<TgBean> tgList = CommUtils.getTuiGuangConfig(mApplicationContext);
                if (tgList == null || tgList.size() <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(channelStr)) {
                    // This reassigns only the local parameter; mChannelStr keeps its value. Baidu
                    // entries are not handled here, because tuiguangBaidu in init covers them.
                    channelStr = CommUtils.getChannel(mApplicationContext);
                }
                if (TextUtils.isEmpty(channelStr)) {
                    return;
                }
                // 只处理第一个匹配当前渠道的配置，仅快手会继续上报激活
                for (TgBean temp : tgList) {
                    if (temp == null) {
                        continue;
                    }
                    if (temp.getChannelStr() != null) {
                        if (channelStr.equals(temp.getChannelStr())) {
                            if (temp.getPlatform() == null) {
                                return;
                            }
                            // Only the Kuaishou branch also sends an activation event right after
                            // its init. Dy and Ali each make a single call.
                            if (temp.getPlatform().equals(DOUYIN)) {
                                GlobalConfig.isLoggingOut = true;
                                ThirdSdkReport.dyInit(mApplicationContext, channelStr, temp.getAppId(), (Activity) context);
                            } else if (temp.getPlatform().equals(KUAISHOU)) {
                                GlobalConfig.isLoggingOut = true;
                                ThirdSdkReport.ksInit(mApplicationContext, channelStr, temp.getAppId(), temp.getAppName());
                                ThirdSdkReport.ksActive();
                            } else if (temp.getPlatform().equals(ALI)) {
                                GlobalConfig.isLoggingOut = true;
                                ThirdSdkReport.aliOnLaunchApp();
                            }
                            // Returns after the first matching entry whatever its platform, so an
                            // unknown platform ends the search without starting anything.
                            return;
                        }
                    }
                }
            } else {
                // isLoggingOut is set before the config check, so it stays true even when
                // getKsFbConfig returns null and ksInit is skipped.
                GlobalConfig.isLoggingOut = true;
                KsFenbaoBean ksFenbaoBean = CommUtils.getKsFbConfig();
                if (ksFenbaoBean == null) {
                    return;
                }
                ThirdSdkReport.ksInit(mApplicationContext, ThirdSdkReport.ksChannel(), ksFenbaoBean.getAppid(), ksFenbaoBean.getAppName());
                ThirdSdkReport.ksActive();
            }
        }
    }

    @Override
    public void showLoginView(Context mContext, LoginCallBack mLoginCallBack) {   //展示登录窗口
        // The context is cast to Activity, so a non-Activity context throws here, before the
        // callback is stored. The overlays are attached directly because the lifecycle callbacks
        // may already have run for this activity before the game called this method.
        PageOperaIm.getInstance().attach((Activity) mContext);
        LinePointUtils.getInstance().attach((Activity) mContext);
        LineRecordUtils.getInstance().attach((Activity) mContext);
        LinePointIm.getInstance().attach((Activity) mContext);
        LineRecordIm.getInstance().attach((Activity) mContext);
        SmallViewIm.getInstance().attach((Activity) mContext);
        HideIm.getInstance().attach((Activity) mContext);
        CommUtils.runtimeExceptionCommon(mContext, GlobalConfig.gameId, GlobalConfig.channelId);
        // Stored statically. Each call replaces the previous callback, and loginCallBack and
        // loginOutWay read this field.
        SdkManager.mLoginCallBack = mLoginCallBack;

        String nowVersionName = CommUtils.getVersionName(mContext);
        String agreeXieyiVersion = SpUtils.getInstance().getAgreeXieyiVersion();

        Logger.logErrorForce("储存版本：" + agreeXieyiVersion);

        // Same version-based consent rule as xieYiPartView. Here confirming leads to the update
        // check and then the login float instead of a caller callback.
        if (TextUtils.isEmpty(nowVersionName) || TextUtils.isEmpty(agreeXieyiVersion) || !nowVersionName.equals(agreeXieyiVersion)) {
            final String finalNowVersionName = nowVersionName;
            xieYiDialogShow(mContext, new XieYiDialog.BtnClick() {
                @Override
                public void clickSure() {
                    if (!TextUtils.isEmpty(finalNowVersionName)) {
                        SpUtils.getInstance().setAgreeXieyiVersion(finalNowVersionName);
                    }
                    getUploadInfo();
                }

                @Override
                public void stepDetail(String downtitle, String content) {
                    xieYiDetailDialogShow(mContext, downtitle, content);
                }
            });
        } else {
            getUploadInfo();
        }
    }

    @Override
    public void loginOut() {
        loginOut(false);
    }

    @Override
    public void loginOut(boolean isAutiLogin) {
        // Type 0 marks a logout requested by the game. shangBaoTime uses types 1 and 2 for logouts
        // forced by the server reply.
        loginOutWay(0, isAutiLogin);
    }

    /**
     * 退出登录
     */
    public void loginOutWay(int type, boolean isAutiLogin) {
        // Both IM logout callbacks are empty, so the rest of the logout does not wait for the IM
        // result and does not depend on it.
        TxImUtils.getInstance().logOutIm(new TUICallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
        // xiaXian builds its payload synchronously from CommUtils.getUserId before returning,
        // which is before the session fields below are cleared.
        if (CommUtils.needReport()) {
            xiaXian();
        }
        //清理数据
        GlobalConfig.isPaying = false;
        GlobalConfig.isBound = false;
        GlobalConfig.userLogin = null;
        GlobalConfig.xiaoHaoItem = null;
        // The session fields are reset first. showPay, setGameRole and the shake listener read
        // isBound and userLogin and are refused while these are cleared.
        GlobalConfig.screenMode = 2;
        GlobalConfig.levelInfo = null;
        GlobalConfig.userId = "";
        FloatBean floatBean = new FloatBean();
        floatBean.setPara3(type);
        floatBean.setmAutiLogin(isAutiLogin);
        // The login float is shown again with the logout type and the auto-login flag, so the
        // player lands back on login.
        PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, floatBean, null, 3);
        SmallViewIm.getInstance().hide();
        LinePointIm.getInstance().hide();
        LinePointUtils.getInstance().setSettingPageShowing(false);
        LineRecordIm.getInstance().hide();
        LineRecordUtils.getInstance().setRecordSettingShow(false);
        LineRecordUtils.getInstance().clearDraw(true);
        LinePointUtils.getInstance().clear();
        // The game gets the previous login result and the type. The result can be null when no
        // login had completed. It is cleared right after the callback.
        if (mLoginCallBack != null) {
            mLoginCallBack.onLoginOut(mLoginReturnBean, type);  //回调
        }
        mLoginReturnBean = null;

        // Same fallback order as init but without the ks channel, and with the fixed default
        // "cps001" when nothing is found. So unlike init, channelCode is always overwritten.
        String channelStr = CommUtils.getDyChannel();
        if (TextUtils.isEmpty(channelStr)) {
            channelStr = CommUtils.getChannel(SdkManager.getApplicationContext());
        }
        if (TextUtils.isEmpty(channelStr)) {
            channelStr = "cps001";
        }
        GlobalConfig.channelCode = channelStr;

        // Stops the periodic time report, including any message already scheduled by MyHandler.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    public static PayCallLister mPayCallLister;
    public static LoginCallBack mLoginCallBack;

    /**
     * 显示支付窗口
     *
     * @param mContext
     * @param key
     * @param mPayCallLister
     */
    @Override
    public void showPay(Context mContext, String roleId, String serverId, String goodsName, String goodsDesc,
                        String goodsPrice, String key, PayCallLister mPayCallLister) {
        // Needs a bound login, a chosen item with a username, and a non-empty user id. If any is
        // missing, only a toast is shown and the game's pay listener is never called.
        if (!GlobalConfig.isBound || GlobalConfig.userLogin == null || GlobalConfig.xiaoHaoItem == null
                || TextUtils.isEmpty(GlobalConfig.xiaoHaoItem.getUsername()) || TextUtils.isEmpty(CommUtils.getUserId())) {
            CommUtils.showToast(mContext, "获取登录信息失败，请检查是否登录");
            return;
        }

        // Stored statically so the pay page can reach it. Each call replaces the previous
        // listener.
        SdkManager.mPayCallLister = mPayCallLister;
        FloatBean.PayBean payBean = new FloatBean.PayBean();
        payBean.setUserId(CommUtils.getUserId());
        payBean.setAltAccount(GlobalConfig.xiaoHaoItem.getUsername());
        payBean.setRoleId(roleId);
        payBean.setServerId(serverId);
        payBean.setProductName(goodsName);
        payBean.setProductDesc(goodsDesc);
        payBean.setOriginalPrice(goodsPrice);
        payBean.setAttach(key);
        FloatBean floatBean = new FloatBean();
        floatBean.setPayBean(payBean);
        PageOperaIm.getInstance().showView(PageType.PAY_PAGE, false, floatBean, null, 4);
    }

    /**
     * 设置角色信息，方便后续处理数据
     *
     * @param mContext
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param serverName
     * @param ext
     * @param mSetLister
     */
    @Override
    public void setGameRole(final Context mContext, String roleId, String roleName, String roleLevel, String serverId, String serverName, String ext, final RoleSetLister mSetLister) {
        // Not logged in or not bound: a toast is shown and mSetLister is not called.
        if (GlobalConfig.userLogin == null || !GlobalConfig.isBound) {
            CommUtils.showToast(mContext, "您还未登录，请先登录");
            return;
        }

        JSONObject param = new JSONObject();
        // When CommUtils.getUserId is empty, the request still goes out with an empty userId
        // instead of being skipped.
        String userId = "";
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            userId = CommUtils.getUserId();
        }
        try {
            param.put("userId", userId);
            param.put("gameId", GlobalConfig.channelId);
            param.put("roleId", roleId);
            param.put("roleName", roleName);
            param.put("roleLevel", roleLevel);
            param.put("zoneId", serverId);
            param.put("zoneName", serverName);
            param.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AesCipher c = AesCipher.getInstance();
        String result = c.encrypt(param.toString());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .reportRole(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSetLister != null) {
                            mSetLister.setRoleFail();
                        }
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> downloadResult = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            // A null result or a non-200 code reports failure. An exception while
                            // parsing is only printed, so in that case neither listener method is
                            // called.
                            if (downloadResult == null || downloadResult.getCode() != 200) {
                                if (mSetLister != null) {
                                    mSetLister.setRoleFail();
                                }
                                return;
                            }
                            if (mSetLister != null) {
                                mSetLister.setRoleSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Set by loginCallBack, handed to onLoginOut in loginOutWay and then cleared there.
     */
    public static LoginReturnBean mLoginReturnBean;//登录返回的对象

    /**
     * Sends the user id, channelId as gameId and userType "0" to the offline endpoint. Called from
     * loginOutWay only when CommUtils.needReport() is true. The reply is only logged.
     */
    private void xiaXian() {
        JSONObject param = new JSONObject();
        String userId = "";
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            userId = CommUtils.getUserId();
        }
        try {
            param.put("userId", userId);
            param.put("gameId", GlobalConfig.channelId);
            param.put("userType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AesCipher c = AesCipher.getInstance();
        String result = c.encrypt(param.toString());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .reportOffline(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> downloadResult = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (downloadResult != null) {
                                if (downloadResult.getCode() == 200) {
                                    Logger.logError("防沉迷上报下线成功");
                                } else {
                                    // A non-200 reply with an empty message logs nothing.
                                    if (TextUtils.isEmpty(downloadResult.getMsg())) {
                                    } else {
                                        Logger.logError("防沉迷上报下线失败：（" + downloadResult.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("防沉迷上报下线成功" + "Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("防沉迷上报下线成功" + "onError");
                        if (e != null) {
                            Logger.logError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same payload as xiaXian but sent to the online endpoint. Called from loginCallBack only when
     * CommUtils.needReport() is true; the reply is only logged.
     */
    private void shangXian() {
        JSONObject param = new JSONObject();
        String userId = "";
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            userId = CommUtils.getUserId();
        }
        try {
            param.put("userId", userId);
            param.put("gameId", GlobalConfig.channelId);
            param.put("userType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AesCipher c = AesCipher.getInstance();
        String result = c.encrypt(param.toString());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .reportOnline(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> downloadResult = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            if (downloadResult != null) {
                                if (downloadResult.getCode() == 200) {
                                    Logger.logError("防沉迷上报上线成功");
                                } else {
                                    if (TextUtils.isEmpty(downloadResult.getMsg())) {
                                    } else {
                                        Logger.logError("防沉迷上报上线失败：（" + downloadResult.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("防沉迷上报上线成功" + "Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("防沉迷上报上线成功" + "onError");
                        if (e != null) {
                            Logger.logError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Without a stored callback, only a toast is shown and no session state changes, so
     * showLoginView must have run first.
     */
    public void loginCallBack(Context mContext, XiaoHaoBean.Item item) {
        if (mLoginCallBack == null) {
            CommUtils.showToast(mContext, "获取回调接口失败");
            return;
        }
        LoginReturnBean loginReturnBean = new LoginReturnBean();
        // A null item still counts as a login: the return bean keeps empty fields and the session
        // is bound.
        if (item != null) {
            loginReturnBean.setLogin_time(item.getLogin_time());
            loginReturnBean.setSign(item.getSign());
            loginReturnBean.setUsername(item.getUsername());
        }
        // Must be set before the game callback so that showPay and setGameRole, if the game calls
        // them inside onLoginSuccess, already see a bound session.
        GlobalConfig.isBound = true;
        UMUtils.loginMaiDian(mContext, GlobalConfig.userLogin != null ? GlobalConfig.userLogin.getUsername() : "", CommUtils.getDeviceId(), CommUtils.getChannelId());
        GlobalConfig.xiaoHaoItem = item;
        mLoginReturnBean = loginReturnBean;
        mLoginCallBack.onLoginSuccess(loginReturnBean);  //回调
        if (CommUtils.needReport()) {
            shangXian();
        }
        if (mMyHandler == null) {
            mMyHandler = new MyHandler();
        }
        // Pending messages are removed first, so repeated logins leave one report loop, not
        // several.
        mMyHandler.removeCallbacksAndMessages(null);
        String userAccount = "";
        if (!TextUtils.isEmpty(loginReturnBean.getUsername())) {
            userAccount = loginReturnBean.getUsername();
        }
        // Sent without delay, so the first time report goes out at login and MyHandler then
        // repeats it. The handler does not read what, and obj carries the username, or "" when it
        // is empty.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = userAccount;
        mMyHandler.sendMessage(message);

        // Runs after the report loop has started; it only affects the small view's gift display.
        checkTips();
    }

    public boolean ismHasIn() {
        return mHasIn;
    }

    public void setmHasIn(boolean mHasIn) {
        this.mHasIn = mHasIn;
    }

    /**
     * Shared static handler. The constructor or loginCallBack creates it, and loginOutWay and
     * clearTimeShangBao empty its queue.
     */
    public static MyHandler mMyHandler;

    /**
     * Each message sends one time report and schedules the next one with the same account. The
     * chain runs until someone removes the handler's messages.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userId = (String) msg.obj;
            shangBaoTime(userId);

            Message message = Message.obtain();
            message.what = 1;
            message.obj = userId;
            // 5 * 60 * 1000 = 300000 ms, so reports go out every five minutes. The next message is
            // queued before the reply to this report arrives.
            mMyHandler.sendMessageDelayed(message, 5 * 60 * 1000);
        }
    }

    /**
     * After a 200 reply, status 0 forces a type 1 logout and status 2 a type 2 logout, and any
     * other status lets the loop continue. The next report is already queued, so removing the
     * handler's messages is what stops it.
     */
    private void shangBaoTime(String userId) {
        JSONObject param = new JSONObject();
        String userAccount = "";
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            userAccount = CommUtils.getUserId();
        }
        try {
            param.put("userId", userAccount);
            param.put("gameId", GlobalConfig.channelId);
            // altAccount is the username carried in the handler message; userId comes from
            // CommUtils.getUserId.
            param.put("altAccount", userId == null ? "" : userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AesCipher c = AesCipher.getInstance();
        String result = c.encrypt(param.toString());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .reportTime(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<ShangBaoTimeBean> downloadResult = new ParserUtils<ShangBaoTimeBean>() {
                            }.parse(jsonPrimitive);
                            if (downloadResult != null) {
                                if (downloadResult.getCode() == 200) {
                                    Logger.logError("防沉迷上报时间成功");
                                    if (downloadResult.getData() != null) {
                                        if (downloadResult.getData().getStatus() == 0) {
                                            loginOutWay(1, false);
                                            clearTimeShangBao();
                                        } else if (downloadResult.getData().getStatus() == 2) {
                                            loginOutWay(2, false);
                                            clearTimeShangBao();
                                        }
                                    }
                                } else {
                                    // A non-200 reply with an empty message is dropped without a
                                    // log entry, and the loop goes on.
                                    if (TextUtils.isEmpty(downloadResult.getMsg())) {
                                    } else {
                                        Logger.logError("防沉迷上报时间失败：（" + downloadResult.getMsg() + "）");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("防沉迷上报时间成功" + "Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("防沉迷上报时间成功" + "onError");
                        if (e != null) {
                            Logger.logError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Empties the shared handler queue, which ends the five-minute report chain until the next
     * loginCallBack.
     */
    public void clearTimeShangBao() {   //通知关闭，重置用
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows a new-gift tip in the small view only when the reply is 200 and both type and info are
     * non-empty; every other result is only logged.
     */
    private void checkTips() {
        Logger.logErrorForce("开始检查Tips");
        TreeMap<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("userId", CommUtils.getUserId());
        requestMap.put("gameId", GlobalConfig.channelId);

        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl())
                .getTips(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<TipsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<TipsBean> mainResult) {
                        try {
                            if (mainResult != null && mainResult.getCode() == 200) {
                                Logger.logErrorForce("检查Tips成功");
                                if (mainResult.getData() != null) {
                                    if (!TextUtils.isEmpty(mainResult.getData().getType()) && !TextUtils.isEmpty(mainResult.getData().getInfo())) {
                                        SmallViewIm.getInstance().showNewGift(mainResult.getData());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logErrorForce("检查新礼包成功" + "Exception");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logErrorForce("检查新礼包成功" + "onError");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onActivityResumed(Activity activity) {
        ThirdSdkReport.ksOnResume(activity);
    }

    public void onActivityPaused(Activity activity) {
        ThirdSdkReport.ksOnPause(activity);
    }

    /**
     * Detaches the overlays from an activity that stops while another is still visible. For
     * example, when A opens B, B starts (count 2) and A stops (count 1), so the overlays leave A.
     * Pressing home from A brings the count to 0, and the overlays stay on A for its return.
     */
    public void onActivityStopped(Activity activity, boolean isOutApp) {
        if (activity == null) {
            return;
        }
        // A step activity is still marked as open, so this stop belongs to the game activity it
        // covers, and the overlays must stay attached to it.
        if (mIsStepActivity) {
            return;
        }
        // In debug mode nothing is attached or detached by the lifecycle callbacks.
        if (GlobalConfig.isDebug) {
            return;
        }
        Logger.logErrorForce("mActivityNum->" + mActivityNum);
        if (mActivityNum == 0 && !isOutApp) {
            Logger.logErrorForce("back++pys++");
            return;
        }
        PageOperaIm.getInstance().detach(activity);
        LinePointUtils.getInstance().detach(activity);
        LineRecordUtils.getInstance().detach(activity);
        LinePointIm.getInstance().detach(activity);
        LineRecordIm.getInstance().detach(activity);
        SmallViewIm.getInstance().detach(activity);
        HideIm.getInstance().detach(activity);
        Logger.logErrorForce("stop++pys++");
    }

    /**
     * A started activity that CommUtils.missTheActivity matches only sets the flag. For example,
     * game A opens step activity S: S sets the flag, A's stop is ignored, and when A starts again
     * the flag is cleared without attaching, since the overlays never left A.
     */
    public void onActivityStarted(Activity activity, boolean isOutApp) {
        if (activity == null) {
            return;
        }
        if (CommUtils.missTheActivity(activity)) {
            mIsStepActivity = true;
            return;
        }
        if (mIsStepActivity) {
            mIsStepActivity = false;
            return;
        }
        if (GlobalConfig.isDebug) {
            return;
        }
        Logger.logErrorForce("mActivityNum->" + mActivityNum);
        // After the first attach, a start that brings the count from 0 to 1 is a return from the
        // background to an activity that still holds the overlays, so nothing is attached again.
        if (!mFirstOpen && mActivityNum == 1 && !isOutApp) {
            Logger.logErrorForce("front++pys++");
            return;
        }
        // Cleared on the first real attach, so from now on returns from the background are
        // recognized by the count check above.
        mFirstOpen = false;
        PageOperaIm.getInstance().attach(activity);
        LinePointUtils.getInstance().attach(activity);
        LineRecordUtils.getInstance().attach(activity);
        LinePointIm.getInstance().attach(activity);
        LineRecordIm.getInstance().attach(activity);
        SmallViewIm.getInstance().attach(activity);
        HideIm.getInstance().attach(activity);
        Logger.logErrorForce("first open++pys++");
    }
}
