/*
 * Static helpers used across the SDK: unit and screen-size conversion, device and channel
 * identifiers read from GlobalConfig or from marker entries in the APK's META-INF folder, date and
 * duration formatting, masking, image helpers and small Intent launchers. It also runs the
 * post-login flow. loginNext stores the account through loginSuccess and asks the server for
 * real-name status unless realType is 2. loginNextOperate then opens the sub-account picker or
 * hands control to SdkManager and shows the first floating page. Shared state lives in
 * GlobalConfig, SpUtils and the static click timestamp. Network helpers subscribe on the IO
 * scheduler and deliver results on the main thread.
 */
package com.brarolin.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.APayEntranceActivity;
import com.alipay.sdk.app.AlipayResultActivity;
import com.alipay.sdk.app.H5AuthActivity;
import com.alipay.sdk.app.H5OpenAuthActivity;
import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayResultActivity;
import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KsFenbaoBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.TgBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.AdvertDialog;
import com.brarolin.sdk.fragment.AccountLoginFragment;
import com.brarolin.sdk.fragment.ChangePasswordFragment;
import com.brarolin.sdk.fragment.ChangePhoneFragment;
import com.brarolin.sdk.fragment.FindPasswordStepOneFragment;
import com.brarolin.sdk.fragment.FindPasswordStepTwoFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GiftDetailFragment;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.GongGaoFragment;
import com.brarolin.sdk.fragment.KeFuFragment;
import com.brarolin.sdk.fragment.LineBackFragment;
import com.brarolin.sdk.fragment.LinePointFragment;
import com.brarolin.sdk.fragment.LinePointSettingFragment;
import com.brarolin.sdk.fragment.LineRecordFragment;
import com.brarolin.sdk.fragment.LingRedFragment;
import com.brarolin.sdk.fragment.MineFragment;
import com.brarolin.sdk.fragment.MoreFragment;
import com.brarolin.sdk.fragment.MoreGameFragment;
import com.brarolin.sdk.fragment.NoticeDetailFragment;
import com.brarolin.sdk.fragment.NoticeFragment;
import com.brarolin.sdk.fragment.NoticeListFragment;
import com.brarolin.sdk.fragment.NormalRegisterFragment;
import com.brarolin.sdk.fragment.PayFragment;
import com.brarolin.sdk.fragment.PhoneBindFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.RandomLoginFragment;
import com.brarolin.sdk.fragment.RealNameFragment;
import com.brarolin.sdk.fragment.RealNameStatusFragment;
import com.brarolin.sdk.fragment.RegisterFragment;
import com.brarolin.sdk.fragment.SetPsdFragment;
import com.brarolin.sdk.fragment.UpdateFragment;
import com.brarolin.sdk.fragment.UserDetailFragment;
import com.brarolin.sdk.fragment.VoicePermissionFragment;
import com.brarolin.sdk.fragment.VoiceRoomAddFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.fragment.WebFragment;
import com.brarolin.sdk.fragment.WelfareFragment;
import com.brarolin.sdk.fragment.WxPayResultFragment;
import com.brarolin.sdk.fragment.WxPayResultFragment2;
import com.brarolin.sdk.fragment.XiaohaoManagerFragment;
import com.brarolin.sdk.fragment.XiaohaoSelectFragment;
import com.brarolin.sdk.fragment.YhqFragment;
import com.brarolin.sdk.fragment.YhqQuestionFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.nohunxiao.DeviceUuidFactory;
import com.brarolin.sdk.utils.recycleview.glide.glide.Glide;
import com.brarolin.sdk.utils.recycleview.v7v4need.content.FileProvider;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.camera.CameraActivity;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.imagevideoscan.ImageVideoScanActivity;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.PermissionRequester;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ScreenUtil;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.utils.IOUtils;
import com.mt.w.ChannelManager;
import com.unionpay.UPPayWapActivity;
import com.unionpay.uppay.PayActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共方法类
 */
public class CommUtils {

    /**
     * Minimum gap in milliseconds between two calls of isFastClick for the second call to return
     * true.
     */
    private final static int mMinDelayTime = 500;// 点击间隔(ms)
    /**
     * Timestamp of the previous isFastClick call. It is shared by every caller in the process and
     * is overwritten on each call, whether or not that call was allowed.
     */
    private static long mLastClickTime;// 上次点击时间
    /**
     * Side margin in dp used twice by getChatLayoutWith. In portrait it gives 32 + 2 * 25 = 82 dp
     * subtracted from the screen width.
     */
    private static int mArrowMar = 25;


    /**
     * dip转pix
     *
     * @param context 上下文
     * @param dpValue dp
     * @return px
     */
    public static int dip2px(Context context, float dpValue) {
        // Density is the px-per-dp factor of the current display. Adding 0.5 before truncating
        // rounds positive results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Returns an unrounded float because it multiplies by scaledDensity, which includes the user's
     * font-size setting. sp2pxInt below is the rounded integer variant.
     */
    public static float sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scaledDensity;
    }

    public static int sp2pxInt(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static boolean isScreenPortrait() {
        // Both sensor-portrait and fixed portrait count as portrait. Every other orientation
        // stored in GlobalConfig is treated as landscape by the layout helpers.
        return GlobalConfig.screenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                GlobalConfig.screenOrientation == ScreenOrientation.PORTRAIT;
    }

    // 获取真实window的宽度
    public static int getSystemScreenWith(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenRealSize = new Point();
        // getRealSize reports the full display including system bars, so the result can exceed the
        // app window size.
        systemService.getDefaultDisplay().getRealSize(screenRealSize);

        return screenRealSize.x;
    }

    // 获取真实window的高度
    public static int getSystemScreenHeight(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenRealSize = new Point();
        systemService.getDefaultDisplay().getRealSize(screenRealSize);

        return screenRealSize.y;
    }

    /**
     * Works from the cached GlobalConfig dimensions instead of querying the display. It picks the
     * larger side for landscape orientations and the smaller side for portrait ones: with 1080 x
     * 2340 stored, portrait gives 1080 and landscape gives 2340.
     */
    public static int getScreenWith(ScreenOrientation screenOrientation) {
        int screenWidth = 0;
        if (screenOrientation != ScreenOrientation.PORTRAIT &&
                screenOrientation != ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            screenWidth = Math.max(GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        } else {
            screenWidth = Math.min(GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        }
        return screenWidth;
    }

    /**
     * Mirror of getScreenWith. Landscape returns the smaller stored side and portrait the larger,
     * so the result does not depend on which way GlobalConfig recorded width and height.
     */
    public static int getScreenHeight(ScreenOrientation screenOrientation) {
        int screenHeight = 0;
        if (screenOrientation != ScreenOrientation.PORTRAIT &&
                screenOrientation != ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            screenHeight = Math.min(GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        } else {
            screenHeight = Math.max(GlobalConfig.screenWidth, GlobalConfig.screenHeight);
        }

        return screenHeight;
    }

    public static String getDeviceId() {
        String deviceId = "";
        // The branch switches on API level above 28. It returns GlobalConfig.appKey on those
        // builds and GlobalConfig.appSecret on older ones, falling back to the device UUID when
        // the chosen value is empty.
        if (Build.VERSION.SDK_INT > 28) {
            if (!TextUtils.isEmpty(GlobalConfig.appKey)) {
                deviceId = GlobalConfig.appKey;
            } else {
                deviceId = getUuid();
            }
        } else {
            if (!TextUtils.isEmpty(GlobalConfig.appSecret)) {
                deviceId = GlobalConfig.appSecret;
            } else {
                deviceId = getUuid();
            }
        }

        return deviceId;
    }

    private static String getUuid() {
        String uuid = "";
        // DeviceUuidFactory is created from the application context, so this works before any
        // Activity exists. The result stays an empty string when no UUID is available.
        UUID deviceUuid = DeviceUuidFactory.getInstance(SdkManager.getApplicationContext()).getDeviceUuid();
        if(deviceUuid!=null && !TextUtils.isEmpty(deviceUuid.toString())) {
            uuid = deviceUuid.toString();
            Logger.logErrorForce("获取uuid成功："+uuid);
        }
        return uuid;
    }

    public static String getUserId() {
        String userId = "";
        // Returns an empty string instead of null when nobody is logged in. Network helpers such
        // as getRealNameWay can therefore put it into a request unconditionally.
        if (GlobalConfig.userLogin != null && !TextUtils.isEmpty(GlobalConfig.userLogin.getId())) {
            userId = GlobalConfig.userLogin.getId();
        }
        return userId;
    }

    public static String getChannelId() {
        // "cps001" is the fallback code used whenever GlobalConfig.channelCode is empty.
        // loginSuccess can later replace channelCode with the account's cpsName, changing what
        // this method returns.
        String channelId = "cps001";
        Log.e("wsdk", TextUtils.isEmpty(GlobalConfig.channelCode)?"cps001":GlobalConfig.channelCode);
        if (!TextUtils.isEmpty(GlobalConfig.channelCode)) {
            channelId = GlobalConfig.channelCode;
        }

        return channelId;
    }

    public static String getImUserSign() {
        String mImUserSign = "";
        // Reads the user signature from the stored login bean. The result stays empty until
        // loginSuccess has set GlobalConfig.userLogin.
        if (GlobalConfig.userLogin != null && !TextUtils.isEmpty(GlobalConfig.userLogin.getUserSig())) {
            mImUserSign = GlobalConfig.userLogin.getUserSig();
        }

        return mImUserSign;
    }

    public static String getKSID(Context context) {
        // Reads a named channel extra through ChannelManager, passing "0" as the fallback
        // argument. getKSNAME and getTHIRDID below follow the same pattern with other keys.
        return ChannelManager.getExtra(context, "KS_ID", "0");
    }

    public static String getKSNAME(Context context) {
        return ChannelManager.getExtra(context, "KS_NAME", "0");
    }

    public static String getTHIRDID(Context context) {
        return ChannelManager.getExtra(context, "THIRD_ID", "0");
    }

    // 获取Activity的内容根布局
    public static FrameLayout getActivityRoot(Activity activity) {
        // A null activity yields null. Callers must already handle null because the catch branch
        // below also returns it.
        if (activity == null) {
            return null;
        }
        try {
            // The content container is cast to FrameLayout. Any exception here, such as a failed
            // cast, is logged and turned into a null return.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorForce(e.getMessage());
            return null;
        }
    }

    public static void hideKeyboardForce(Activity activity) {
        // The activity must be non-null. The keyboard is only hidden when the IME is active and a
        // focused view with a window token exists, because hideSoftInputFromWindow needs that
        // token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 强制隐藏键盘
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 获取渠道信息
     *
     * @param context 上下文
     */
    public static String getChannel(Context context) {
        // sourceDir is the installed APK path. Opening it as a ZipFile lets the method read marker
        // entries that were added under META-INF after signing.
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String cs = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first entry whose name starts with the prefix is used. The loop breaks
                // so the rest of the archive is not scanned.
                if (entryName.startsWith("META-INF/gamechannel")) {
                    cs = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The ZipFile is closed in finally so the APK handle is released even when reading
            // entries fails.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String channel = "";
        // The channel is the second "_"-separated piece of the entry name:
        // "META-INF/gamechannel_abc" gives "abc". With no matching entry, cs is "" and splits into
        // one element, so an empty string is returned.
        String[] split = cs.split("_");
        if (split.length >= 2) {
            channel = split[1];
            Logger.logErrorForce("channel press->:" + channel);
        }

        return channel;
    }

    /**
     * 获取抖音appid
     */
    public static String getDyAppid() {
        // Same archive scan as getChannel, but it uses the SDK's stored application context and
        // looks for a different prefix.
        ApplicationInfo appinfo = SdkManager.getApplicationContext().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String cs = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/dyappid")) {
                    cs = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String appid = "";
        // Here the separator is "+": an entry "META-INF/dyappid+123" yields "123". With no
        // matching entry the result is an empty string.
        String[] split = cs.split("\\+");
        if (split != null && split.length >= 2) {
            appid = split[1];
        }

        return appid;
    }

    /**
     * 获取抖音渠道
     */
    public static String getDyChannel() {
        // The channel value comes from the HumeSDK library and is only logged before being
        // returned unchanged.
        String appid = HumeSDK.getChannel(SdkManager.getApplicationContext());
        Logger.logErrorForce("DouYinChannel:" + appid);
        return appid;
    }


    public static String getAppPackageName(Context context) {
        // Stays null when package lookup throws. Callers such as startGameBox pass this value
        // straight into an Intent extra.
        String packageName = null;
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Resolves against the SDK's stored application context, so it cannot use Activity-specific
     * resource configuration.
     */
    public static String getString(int resId) {
        return SdkManager.getApplicationContext().getString(resId);
    }

    /**
     * 获取系统型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取app版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        // getPackageInfo is called twice, once to test and once to read. -1 signals that the
        // package could not be resolved.
        if (getPackageInfo(context) != null) {
            return getPackageInfo(context).versionCode;
        }
        return -1;
    }

    /**
     * 获取app版本名称
     *
     * @param context 上下文
     * @return 版本名
     */
    public static String getVersionName(Context context) {
        // Falls back to an empty string instead of null when package info cannot be read.
        if (getPackageInfo(context) != null) {
            return getPackageInfo(context).versionName;
        }
        return "";
    }

    /**
     * 获取包信息
     *
     * @param context 上下文
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 requests only the basic fields, which covers versionCode, versionName and
            // packageName. A NameNotFoundException produces a null return.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //安卓获取设备id
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (null == context) {
            return "";
        }
        // A null context returns early with an empty string. A null result from the settings
        // lookup is also normalised to an empty string, so callers never see null.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (null == androidId) {
            androidId = "";
        }
        return androidId;
    }

    //获取App名字
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Appending the label to "" turns the CharSequence into a String. If lookup fails the
            // method returns the initial empty string.
            appName += applicationInfo.loadLabel(packageManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    //获取Icon
    public static int getAppIcon(Context context) {
        int appIcon = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // This is the icon resource id, not a drawable. It stays 0 when the package cannot be
            // found.
            appIcon = packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }


    /**
     * Despite the name, true means the click is allowed because at least mMinDelayTime has passed
     * since the previous call. Two calls 300 ms apart give true, then false. The timestamp is
     * updated on every call, so repeated taps keep pushing the window forward.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - mLastClickTime >= mMinDelayTime) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        mLastClickTime = currentTime;
        return isAllowClick;
    }

    /**
     * The argument is in seconds. Both dates are formatted as yyyy-MM-dd in the default time zone
     * and compared as strings, so "today" follows the device's local calendar. Non-positive input
     * returns false.
     */
    public static boolean isNowDay(long imTimeSecond) {
        if (imTimeSecond <= 0) {
            return false;
        }


        long l = System.currentTimeMillis();
        Date date = new Date(l);
        String newTime = new SimpleDateFormat("yyyy-MM-dd").format(date);

        Date date2 = new Date(imTimeSecond * 1000);
        String newTime2 = new SimpleDateFormat("yyyy-MM-dd").format(date2);


        if (newTime.equals(newTime2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isNowDay, this takes milliseconds. It compares only the four-digit year strings in
     * the default time zone, and non-positive input returns false.
     */
    public static boolean isNowYear(long jinyanTime) {
        if (jinyanTime <= 0) {
            return false;
        }


        long l = System.currentTimeMillis();
        Date date = new Date(l);
        String newTime = new SimpleDateFormat("yyyy").format(date);

        Date date2 = new Date(jinyanTime);
        String newTime2 = new SimpleDateFormat("yyyy").format(date2);


        if (newTime.equals(newTime2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The input is in seconds and is multiplied by 1000 for Date. Zero or negative input gives an
     * empty string instead of a 1970 date.
     */
    public static String getDate(long imTimeSecond) {
        if (imTimeSecond <= 0) {
            return "";
        }
        Date date = new Date(imTimeSecond * 1000);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /*
     * 获取时间格式YYYY-MM-DD H:M
     *  */
    public static String getDateForm(long imTimeSecond) {
        // Same seconds-based conversion as getDate, with hours and minutes appended in 24-hour
        // form.
        if (imTimeSecond <= 0) {
            return "";
        }
        Date date = new Date(imTimeSecond * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Same seconds-based conversion, with full 24-hour time down to the second.
     */
    public static String getDateToStringTime(long imTimeSecond) {
        if (imTimeSecond <= 0) {
            return "";
        }
        Date date = new Date(imTimeSecond * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Seconds are converted to milliseconds before isNowYear, which expects milliseconds. Dates in
     * the current year omit the year. The isZhongWen flag picks the Chinese unit pattern instead
     * of the dashed one.
     */
    public static String getDateToStringTimeForm(long imTimeSecond, boolean isZhongWen) {
        if (imTimeSecond <= 0) {
            return "";
        }
        Date date = new Date(imTimeSecond*1000);
        // isNowYear must receive the millisecond value here; passing raw seconds would land in
        // January 1970 and always pick the long form.
        if(CommUtils.isNowYear(imTimeSecond*1000)){
            return (isZhongWen ?new SimpleDateFormat("MM月dd日 HH:mm"):new SimpleDateFormat("MM-dd HH:mm")).format(date);
        } else {
            return (isZhongWen ?new SimpleDateFormat("yyyy年MM月dd日 HH:mm"):new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(date);
        }
    }

    /**
     * Seconds-based like the other getDate helpers, but formats with slashes and no time part.
     */
    public static String getDateToString(long imTimeSecond) {
        if (imTimeSecond <= 0) {
            return "";
        }
        Date date = new Date(imTimeSecond * 1000);
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    // 把"yyyy-MM-dd HH:mm:ss"格式的时间转换为"几分钟前"之类的描述
    public static String getFriendlyTime(String time) {
        // Returns the input unchanged when it is empty or cannot be parsed. The catch also covers
        // parse failures of strings that are not in yyyy-MM-dd HH:mm:ss form.
        try {
            if (TextUtils.isEmpty(time)) {
                return time;
            }
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            long diffSecond = (new Date().getTime() - date.getTime()) / 1000;
            // A time equal to now or in the future is shown as a full locale date instead of a
            // relative phrase.
            if (diffSecond <= 0) {
                return date.toLocaleString();
            }
            // Units are tried from largest to smallest, using 365-day years, 30-day months and
            // 7-day weeks in seconds. A gap of 90000 s fails the year, month and week tests, then
            // 90000 / 86400 = 1 gives "1天前". Anything under 60 s falls through to "刚刚".
            if (diffSecond / 31536000 > 0) {
                return diffSecond / 31536000 + "年前";
            }
            if (diffSecond / 2592000 > 0) {
                return diffSecond / 2592000 + "个月前";
            }
            if (diffSecond / 604800 > 0) {
                return diffSecond / 604800 + "周前";
            }
            if (diffSecond / 86400 > 0) {
                return diffSecond / 86400 + "天前";
            }
            if (diffSecond / 3600 > 0) {
                return diffSecond / 3600 + "小时前";
            }
            if (diffSecond / 60 > 0) {
                return diffSecond / 60 + "分钟前";
            }
            return "刚刚";
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    // 禁言截止时间(毫秒)，已过期或无效返回"0"
    public static String getJinYanTime(long jinyanTime) {
        // Takes an end time in milliseconds. "0" is the sentinel for no active mute, returned for
        // non-positive, past or failing input.
        if (jinyanTime <= 0) {
            return "0";
        }
        try {
            Date date = new Date(jinyanTime);
            if (jinyanTime > System.currentTimeMillis()) {
                // The year is omitted when the end time falls in the current year, matching the
                // rule in getDateToStringTimeForm.
                return (isNowYear(jinyanTime) ? new SimpleDateFormat("MM月dd日 HH:mm")
                        : new SimpleDateFormat("yyyy年MM月dd日 HH:mm")).format(date);
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    // 秒数转换为 HH:mm:ss
    public static String getTime(int second) {
        // The early branches handle values under a minute with fixed prefixes: 7 gives "00:00:07"
        // and 42 gives "00:00:42". Negative input also takes the first branch and is not
        // normalised.
        if (second < 10) {
            return "00:00:0" + second;
        }
        if (second < 60) {
            return "00:00:" + second;
        }
        if (second < 3600) {
            // Under an hour, minutes and seconds are zero-padded separately: 75 gives minute 1,
            // second 15, so "00:01:15".
            int minute = second / 60;
            second = second - minute * 60;
            return (minute < 10 ? "00:0" : "00:") + minute + (second < 10 ? ":0" : ":") + second;
        }
        // From one hour up, the hour is padded to two digits but never capped: 3725 gives hour 1,
        // remain 125, minute 2, second 5, so "01:02:05". 360000 gives "100:00:00".
        int hour = second / 3600;
        int remain = second - hour * 3600;
        int minute = remain / 60;
        second = remain - minute * 60;
        return (hour < 10 ? "0" : "") + hour + (minute < 10 ? ":0" : ":") + minute + (second < 10 ? ":0" : ":") + second;
    }

    public static int getChatLayoutWith(Context context) {
        // The base width comes from the orientation stored in GlobalConfig rather than from the
        // live display.
        boolean isPortrait = (CommUtils.isScreenPortrait());
        int mineLeftWidth = 0;
        if (isPortrait) {
            // Portrait uses the full portrait width minus 82 dp, which is 32 dp plus twice
            // mArrowMar.
            mineLeftWidth = getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context, 32 + 2 * (mArrowMar));
        } else {
            // Landscape uses two fifths of the landscape width plus 30 dp. The integer multiply
            // happens before the divide: 2340 px gives 936 px before the dp offset.
            mineLeftWidth = (getScreenWith(ScreenOrientation.LANDSCAPE) * 2 / 5) + CommUtils.dip2px(context, 30);

        }

        // Both branches then subtract the value that ScreenUtil.dip2px returns for 155, so the
        // result can be negative on very narrow layouts.
        mineLeftWidth = mineLeftWidth - ScreenUtil.dip2px(155);
        return mineLeftWidth;
    }

    /*
     * 获取游戏盒子下载地址
     * */
    public static void getDownUrl(final Context context) {
        // Only the channel code is sent, so the server response depends on the channel reported by
        // getChannelId.
        TreeMap<String, String> mParms = new TreeMap<>();
        mParms.put("cpsName", CommUtils.getChannelId());
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).requestDownUrl(mParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive responseBody) {
                        try {
                            // The anonymous ParserUtils subclass keeps the NoBean type argument
                            // available at runtime for parsing the JsonPrimitive body.
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>() {
                            }.parse(responseBody);

                            if (jsonBean != null) {
                                String msg = jsonBean.getMsg();
                                // Code 200 only shows a toast; nothing is opened locally. Other
                                // codes show the server message if present. A null parse result
                                // shows a generic failure toast.
                                if (jsonBean.getCode() == 200) {
                                    showToast(SdkManager.getApplicationContext(), "已进入手机游戏页面，记得尽快下载哦~");
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        showToast(SdkManager.getApplicationContext(), msg);
                                    }
                                }
                            } else {
                                showToast(SdkManager.getApplicationContext(), "请求失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored silently, so the user gets no feedback when the
                    // request itself fails.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 跳转到另个程序
     *
     * @param packageName 包名
     */
    public static void openOtherApp(Context context, String packageName) {
        // An empty package name returns without touching the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity. In that case nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 页面是否可以返回
     *
     * @param type 页面类型
     */
    public static boolean canReturn(PageType type) {
        // The listed page types are the ones without a back step: login, registration, password
        // recovery, sub-account choice, real-name, pay, update and similar pages. Every other
        // PageType, including null, returns true.
        if (type == PageType.ACCOUNT_LOGIN_FLOAT ||
                type == PageType.RANDOM_LOGIN_FLOAT ||
                type == PageType.REGISTER_FLOAT ||
                type == PageType.NORMAL_REGISTER_FLOAT ||
                type == PageType.FIND_PSD_ONE ||
                type == PageType.FIND_PSD_TWO ||
                type == PageType.SELECT_XIAOHAO ||
                type == PageType.REAL_NAME_PAGE ||
                type == PageType.REAL_NAME_STATUS_PAGE ||
                type == PageType.WX_PAY_RESULT_PAGE ||
                type == PageType.UPDATE_PAGE ||
                type == PageType.KEFU_PAGE ||
                type == PageType.H5_PAGE ||
                type == PageType.NOTICE_PAGE ||
                type == PageType.GROUP_AT_SELECT_PAGE ||
                type == PageType.MORE_GAME_PAGE ||
                type == PageType.MY_PAY_RESULT_PAGE ||
                type == PageType.PAY_PAGE) {
            return false;
        }
        return true;
    }



    //根据页面类型创建对应的Fragment
    public static BaseFragment getNeedFragment(PageType pageType, FloatBean floatBean, FloatSerBean serBean) {
        // Stays null for any PageType not handled below, so callers must expect a null fragment.
        BaseFragment baseFragment = null;

        if (pageType == PageType.ACCOUNT_LOGIN_FLOAT) {
            baseFragment = AccountLoginFragment.newInstance();

        } else if (pageType == PageType.RANDOM_LOGIN_FLOAT) {
            // Pages that need extra input get it either from floatBean or from serBean, depending
            // on what their factory method accepts. The other bean argument is ignored for that
            // page.
            baseFragment = RandomLoginFragment.newInstance(floatBean);

        } else if (pageType == PageType.REGISTER_FLOAT) {
            baseFragment = RegisterFragment.newInstance();

        } else if (pageType == PageType.NORMAL_REGISTER_FLOAT) {
            baseFragment = NormalRegisterFragment.newInstance();
        } else if (pageType == PageType.FIND_PSD_ONE) {
            baseFragment = FindPasswordStepOneFragment.newInstance();
        } else if (pageType == PageType.FIND_PSD_TWO) {
            baseFragment = FindPasswordStepTwoFragment.newInstance(floatBean);
        } else if (pageType == PageType.SELECT_XIAOHAO) {
            baseFragment = XiaohaoSelectFragment.newInstance();
        } else if (pageType == PageType.REAL_NAME_PAGE) {
            baseFragment = RealNameFragment.newInstance(serBean);
        } else if (pageType == PageType.REAL_NAME_STATUS_PAGE) {
            baseFragment = RealNameStatusFragment.newInstance(serBean);
        }

        //正式页面
        else if (pageType == PageType.FIRST_PAGE) {
            baseFragment = FirstFragment.newInstance(floatBean);
        } else if (pageType == PageType.MINE_PAGE) {
            baseFragment = MineFragment.newInstance();
        } else if (pageType == PageType.CHANGE_PSD_PAGE) {
            baseFragment = ChangePasswordFragment.newInstance();
        } else if (pageType == PageType.PHONE_BIND_PAGE) {
            baseFragment = PhoneBindFragment.newInstance(floatBean);
        } else if (pageType == PageType.CHANGE_PHONE_PAGE) {
            baseFragment = ChangePhoneFragment.newInstance();
        } else if (pageType == PageType.PAY_PAGE) {
            baseFragment = PayFragment.newInstance(floatBean);
        } else if (pageType == PageType.WX_PAY_RESULT_PAGE) {
            baseFragment = WxPayResultFragment2.newInstance(floatBean);
        } else if (pageType == PageType.GIFT_PAGE) {
            baseFragment = GiftFragment.newInstance();
        } else if (pageType == PageType.GIFT_DETAIL_PAGE) {
            baseFragment = GiftDetailFragment.newInstance(floatBean);
        } else if (pageType == PageType.MORE_GAME_PAGE) {
            baseFragment = MoreGameFragment.newInstance();
        } else if (pageType == PageType.UPDATE_PAGE) {
            baseFragment = UpdateFragment.newInstance(floatBean);
        } else if (pageType == PageType.KEFU_PAGE) {
            baseFragment = KeFuFragment.newInstance();

        } else if (pageType == PageType.H5_PAGE) {
            baseFragment = WebFragment.newInstance(floatBean);

        } else if (pageType == PageType.XIAO_HAO_MANAGER) {
            baseFragment = XiaohaoManagerFragment.newInstance();
        } else if (pageType == PageType.NOTICE_PAGE) {
            baseFragment = NoticeFragment.newInstance();
        } else if (pageType == PageType.NOTICE_LIST_PAGE) {
            baseFragment = NoticeListFragment.newInstance();
        } else if (pageType == PageType.NOTICE_DETAIL_PAGE) {
            baseFragment = NoticeDetailFragment.newInstance(floatBean);
        } else if (pageType == PageType.GONGGAO_PAGE) {
            baseFragment = GongGaoFragment.newInstance(floatBean);
        } else if (pageType == PageType.USER_DETAIL_PAGE) {
            baseFragment = UserDetailFragment.newInstance(serBean);
        }

        else if (pageType == PageType.RED_LING_PAGE) {
            baseFragment = LingRedFragment.newInstance(floatBean);
        } else if (pageType == PageType.VOICE_ROOM_ADD_PAGE) {
            // This branch returns at once instead of assigning baseFragment; the result is the
            // same as falling through.
            return VoiceRoomAddFragment.newInstance();
        } else if (pageType == PageType.VOICE_ROOM) {
            // The voice room page uses getInstance rather than newInstance and receives the
            // serializable bean.
            baseFragment = VoiceRoomFragment.getInstance(serBean);
        } else if (pageType == PageType.VOICE_ROOM_PER) {
            baseFragment = VoicePermissionFragment.newInstance(floatBean);
        } else if (pageType == PageType.MY_PAY_RESULT_PAGE) {
            baseFragment = WxPayResultFragment.newInstance(floatBean);
        } else if (pageType == PageType.YOUHUIQUAN_PAGE) {
            baseFragment = YhqFragment.newInstance(floatBean);
        } else if (pageType == PageType.YHQ_QUESTION_PAGE) {
            baseFragment = YhqQuestionFragment.newInstance();
        } else if (pageType == PageType.FULI_PAGE) {
            baseFragment = WelfareFragment.newInstance();
        } else if (pageType == PageType.MORE_PAGE) {
            baseFragment = MoreFragment.newInstance();
        } else if (pageType == PageType.POINT_SETTING_PAGE) {
            baseFragment = PointSettingFragment.newInstance();
        } else if (pageType == PageType.LINE_START_PAGE) {
            baseFragment = LinePointFragment.newInstance();
        } else if (pageType == PageType.RECORD_SETTING) {
            baseFragment = LineRecordFragment.newInstance();
        } else if (pageType == PageType.LINE_POINT_SETTING) {
            baseFragment = LinePointSettingFragment.newInstance();
        } else if (pageType == PageType.LINE_BACK_PAGE) {
            baseFragment = LineBackFragment.newInstance();
        } else if (pageType == PageType.REGISTER_SET_PASSWORD) {
            // floatBean must be non-null for this page, because its two parameters are read
            // directly.
            baseFragment = SetPsdFragment.newInstance(floatBean.getPara1(), floatBean.getPara2());
        }

        return baseFragment;
    }

    public static int getOutViewId(Context context, PageType pageType) {
        // pageType is not consulted. The layout is chosen only by the stored orientation, and its
        // id is resolved by name through MResourceUtils.
        boolean mIsScreenPortrait = isScreenPortrait();
        int kefuPor = MResourceUtils.getLayoutId(context, mIsScreenPortrait ? "layout_kefu_por" : "layout_kefu_land");

        return kefuPor;
    }

    //是否安装了某个包
    public static boolean hasTheApp(Context context, String packagename) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // All installed package names are copied into a list, and the final contains check
            // uses exact, case-sensitive matching. isInstallApp and isAPPInstalled below compare
            // case-insensitively.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }

        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packagename);
    }


    /**
     * The same resource id serves as placeholder and error image for the bundled Glide copy. With
     * an empty URL the resource is set directly, but only if it is a positive id; otherwise the
     * view keeps its current image.
     */
    public static void loadImgDefault(Context context, String url, ImageView imageView, int defaultId) {

        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .error(defaultId)
                    .placeholder(defaultId)
                    .into(imageView);
        } else {
            if (defaultId > 0) {
                imageView.setImageResource(defaultId);
            }
        }

    }

    /**
     * The int parameter is a resource id, and Glide is only called for positive values.
     */
    public static void loadImgLocal(Context context, int url, ImageView imageView) {

        if (url > 0) {
            Glide.with(context).load(url).into(imageView);
        }

    }

    /*
     * 读取云游戏标识
     * */
    public static void initCloudInStatus(Context mContext) {
        // Scans the APK for the same gamechannel marker as getChannel but reads a third piece.
        ApplicationInfo appinfo = mContext.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String cs = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/gamechannel")) {
                    cs = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a third "_"-separated piece equal to "cloud" sets GlobalConfig.isFirstLaunch to
        // true. For example "META-INF/gamechannel_abc_cloud" sets it, and any other value leaves
        // the flag untouched.
        String[] split = cs.split("_");

        if (split.length >= 3) {
            String cloudFlag = split[2];
            if (!TextUtils.isEmpty(cloudFlag)) {
                if ("cloud".equals(cloudFlag)) {
                    GlobalConfig.isFirstLaunch = true;
                    Logger.logErrorForce("云标识:" + cloudFlag);
                }
            }
        }
    }

    /*
     * 读取快手分包配置
     * */
    public static KsFenbaoBean getKsFbConfig() {
        // This list is never filled; the method returns at most one bean.
        List<KsFenbaoBean> ksFbList = new ArrayList<>();
        ApplicationInfo appinfo = SdkManager.getApplicationContext().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String cs = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ksfenbao")) {
                    cs = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // No marker entry means no config, and null is returned instead of an empty bean.
        if (TextUtils.isEmpty(cs)) {
            return null;
        }
        Logger.logErrorForce("kspushInfo:" + cs);

        KsFenbaoBean ksFenbaoBean = null;
        // The marker is expected to look like "META-INF/ksfenbao+appid-name". The part after the
        // first "+" must split on "-" into exactly two non-empty pieces, which become appid and
        // app name. Any other shape returns null.
        String[] split = cs.split("\\+");
        if (split.length > 1) {
            String ksInfo = split[1];
            if (!TextUtils.isEmpty(ksInfo) && ksInfo.contains("-")) {
                Logger.logErrorForce("ksInfo:" + ksInfo);
                String[] ksInfoDetail = ksInfo.split("-");
                if (ksInfoDetail != null && ksInfoDetail.length == 2) {
                    if (!TextUtils.isEmpty(ksInfoDetail[0]) && !TextUtils.isEmpty(ksInfoDetail[1])) {
                        Logger.logErrorForce("ksInfoDetail:" + ksInfoDetail[0] + "*" + ksInfoDetail[1]);

                        ksFenbaoBean = new KsFenbaoBean();
                        ksFenbaoBean.setAppid(ksInfoDetail[0]);
                        ksFenbaoBean.setAppName(ksInfoDetail[1]);
                    }
                }
            }
        }


        return ksFenbaoBean;
    }

    /*
     * 读取推广配置
     * */
    public static ArrayList<TgBean> getTuiGuangConfig(Context mContext) {
        // Always returns a list, possibly empty, never null.
        ArrayList<TgBean> tgList = new ArrayList<>();
        ApplicationInfo appinfo = mContext.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String cs = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/tuiguang")) {
                    cs = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(cs)) {
            return tgList;
        }
        Logger.logErrorForce("pushInfo:" + cs);

        // Every "+"-separated segment is checked. The leading "META-INF/tuiguang" piece has no "-"
        // and is skipped. For example "META-INF/tuiguang+p-c-1-n+q-d-2-m" yields two TgBeans.
        String[] split = cs.split("\\+");
        if (split != null && split.length > 0) {
            Logger.logErrorForce("channelNum:" + split.length);
            for (int i = 0; i < split.length; i++) {
                String channelInfo = split[i];
                if (!TextUtils.isEmpty(channelInfo) && channelInfo.contains("-")) {
                    Logger.logErrorForce("channelInfo:" + channelInfo);
                    String[] channelInfoDetail = channelInfo.split("-");
                    // A segment is kept only when it splits into exactly four non-empty fields,
                    // mapped in order to platform, channel string, app id and app name. Segments
                    // with an extra "-" are dropped.
                    if (channelInfoDetail != null && channelInfoDetail.length == 4) {
                        if (!TextUtils.isEmpty(channelInfoDetail[0]) &&
                                !TextUtils.isEmpty(channelInfoDetail[1]) &&
                                !TextUtils.isEmpty(channelInfoDetail[2]) &&
                                !TextUtils.isEmpty(channelInfoDetail[3])) {
                            Logger.logErrorForce("channelDetail:" + channelInfoDetail[0] + "*" + channelInfoDetail[1] + "*" + channelInfoDetail[2] + "*" + channelInfoDetail[3]);
                            TgBean tgBean = new TgBean();
                            tgBean.setPlatform(channelInfoDetail[0]);
                            tgBean.setChannelStr(channelInfoDetail[1]);
                            tgBean.setAppId(channelInfoDetail[2]);
                            tgBean.setAppName(channelInfoDetail[3]);
                            tgList.add(tgBean);
                        }
                    }
                }
            }
        }

        return tgList;
    }

    //查询实名认证状态
    public static void getRealNameWay(final Context mContext, final XiaoHaoBean.Item altaccount) {
        // The request body is a small JSON object holding the current user id and
        // GlobalConfig.channelId under "gameId". It is encrypted with AesCipher before being sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", CommUtils.getUserId());
            object.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).requestRealNameStatus(AesCipher.getInstance().encrypt(object.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive responseBody) {
                        try {
                            JsonBean<RealStatusBean> jsonBean = new ParserUtils<RealStatusBean>() {
                            }.parse(responseBody);
                            if (jsonBean != null) {
                                if (jsonBean.getCode() == 200) {
                                    if (jsonBean.getData() != null) {
                                        // Status 1 continues the login below. Status 0 opens the
                                        // real-name form, and any other status opens the status
                                        // page. Either page receives the sub-account in a
                                        // FloatSerBean so the login can resume after verification.
                                        if (jsonBean.getData().getStatus() != 1) {
                                            FloatSerBean floatSerBean = new FloatSerBean();
                                            floatSerBean.setXiaoHaoBean(altaccount);
                                            if (jsonBean.getData().getStatus() == 0) {
                                                PageOperaIm.getInstance().showView(PageType.REAL_NAME_PAGE, false, null, floatSerBean, 4);

                                            } else {
                                                PageOperaIm.getInstance().showView(PageType.REAL_NAME_STATUS_PAGE, false, null, floatSerBean, 4);

                                            }

                                            // Returning here stops the login flow until the user
                                            // finishes the real-name pages.
                                            return;
                                        }

                                    }
                                }
                            }
                            // A non-200 code, missing data or status 1 all continue the login, so
                            // a failed check never blocks entry.
                            loginNextOperate(mContext, altaccount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures also fall back to continuing the login.
                            loginNextOperate(mContext, altaccount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error continues the login instead of leaving the user stuck on
                        // the login page.
                        loginNextOperate(mContext, altaccount);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void showToast(Context context, String msg) {
        // A null context is ignored. Many callers pass SdkManager.getApplicationContext(), which
        // lets toasts appear from network callbacks without an Activity.
        if (context == null) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //重新刷新
    public static void refreshOperate(TwinklingRefreshLayout twinklingRefreshLayout, int page) {

        // Page 1 or below means the list was pulled to refresh; higher pages mean a load-more
        // request. The matching indicator is stopped.
        if (page <= 1) {
            refreshComplete(twinklingRefreshLayout);
        } else {
            loadComplete(twinklingRefreshLayout);
        }


    }

    private static void refreshComplete(final TwinklingRefreshLayout twinklingRefreshLayout) {
        // The finish call is posted with a 200 ms delay on the layout's own queue instead of being
        // run at once.
        twinklingRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinklingRefreshLayout.finishRefreshing();
            }
        }, 200);
    }


    private static void loadComplete(final TwinklingRefreshLayout twinklingRefreshLayout) {
        // Same 200 ms delayed pattern as refreshComplete, but it ends the load-more indicator.
        twinklingRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinklingRefreshLayout.finishLoadmore();
            }
        }, 200);
    }

    //绘制二维码
    public static Bitmap createQRCodeBitmap(String text, int imgSizeW, int imgSizeH) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            // Only negative sizes are rejected; an empty text returns null before this check.
            if (imgSizeW < 0 || imgSizeH < 0) {
                return null;
            }

            try {
                // The hints force UTF-8 encoding so non-ASCII text round-trips, and a quiet-zone
                // margin of 1 module.
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.MARGIN, "1");

                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, imgSizeW, imgSizeH, hints);

                // The pixel array is row-major: the pixel at (x, y) is stored at y * width + x. In
                // a 200-wide image, point (3, 2) is index 403.
                int[] pixels = new int[imgSizeW * imgSizeH];

                for (int y = 0; y < imgSizeH; y++) {
                    for (int x = 0; x < imgSizeW; x++) {
                        if (bitMatrix.get(x, y)) {
                            // Set modules become opaque black and unset ones opaque white, so the
                            // bitmap has no transparent pixels.
                            pixels[y * imgSizeW + x] = Color.parseColor("#000000");
                        } else {
                            pixels[y * imgSizeW + x] = Color.parseColor("#FFFFFF");
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(imgSizeW, imgSizeH, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, imgSizeW, 0, 0, imgSizeW, imgSizeH);
                return bitmap;
            } catch (WriterException e) {
                // An encoding failure, for example text too long for a QR code, is logged and null
                // is returned below.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 正则匹配手机号
     */
    public static boolean matchPhoneStr(String str) {
        // Matches exactly 11 digits starting with 1. Because the pattern is anchored, find()
        // behaves like a full match. The input must not be null.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    /**
     * 正则匹配1到5个汉字
     */
    public static boolean matchStr(String str) {
        // Accepts one to five characters in the CJK range U+4E00 to U+9FA5 and nothing else.
        // Letters, digits and spaces make it fail.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1,5}$");
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    //获取图片 路径
    public static String getDrawablePath(int resId) {
        // The resource must be a bitmap drawable, because the cast below is outside the try block.
        Drawable drawable = (SdkManager.getApplicationContext().getResources()).getDrawable(resId);
        //将Drawable强转为Bitmap
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A millisecond timestamp in the file name keeps repeated calls from overwriting earlier
        // copies.
        String fileName = System.currentTimeMillis() + "_flag" + ".png";

        // The file goes into a "drawable" folder at the root of external storage, which is created
        // if missing.
        String saveUrl = Environment.getExternalStorageDirectory() + File.separator + "drawable" + File.separator;

        IOUtils.createFolder(saveUrl);

        try {
            FileOutputStream outputStream = new FileOutputStream(saveUrl + fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // The path is returned even when writing failed, so callers cannot tell from the result
        // whether the file exists.
        return saveUrl + fileName;

    }

    public static String operatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        String replace = phone;
        // Only strings that pass matchPhoneStr are masked. The first three and last four digits
        // are kept: "13812345678" becomes "138****5678". Any other non-empty input is returned
        // unchanged.
        if (matchPhoneStr(phone)) {
            String phone0 = phone.substring(0, 3);
            String phoneEnd = phone.substring(7);
            replace = phone0 + "****" + phoneEnd;
        }
        return replace;
    }

    /**
     * 证件号脱敏，保留前后各4位
     *
     * @param cardId 证件号
     */
    public static String cardIdOperate(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            return "";
        }

        String replace = cardId;
        int lengths = 8;
        // Only ids longer than 8 characters are masked, and the middle is always ten asterisks
        // whatever its real length. An 18-character id becomes 4 + 10 + 4 characters, while a
        // 9-character id grows to 18. Shorter ids are returned as is.
        if (cardId.length() > lengths) {
            String cardId0 = cardId.substring(0, 4);
            String cardIdEnd = cardId.substring(cardId.length() - 4);
            String content = "**********";
            replace = cardId0 + content + cardIdEnd;
        }
        return replace;
    }

    //系统内已经安装应用程序
    public static boolean isInstallApp(Context mContext, String packageName) {
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                // Compares package names ignoring case and stops at the first match.
                if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //系统内已经安装应用程序
    public static boolean isAPPInstalled(Context context, String packageName) {
        // Same linear, case-insensitive scan as isInstallApp.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void loginNext(Context context, UserLoginBean userLoginBean, String username, String password) {
        // loginSuccess must run first. It stores the bean in GlobalConfig, and the realType read
        // below and the later getUserId call in getRealNameWay depend on it.
        loginSuccess(userLoginBean, username, password);
        int realType = GlobalConfig.userLogin == null ? -1 : GlobalConfig.userLogin.getRealType();

        XiaoHaoBean.Item altaccount = userLoginBean.getAltaccount();

        // Only realType 2 skips the server real-name check. Every other value, including -1 when
        // no user is stored, goes through getRealNameWay.
        boolean realOk = realType == 2;
        if (!realOk) {
            getRealNameWay(context, altaccount);
        } else {
            loginNextOperate(context, altaccount);
        }
    }

    public static void loginNextOperate(Context mContext, XiaoHaoBean.Item altaccount) {
        // Without a sub-account that has a username, the user must pick one, so the selection page
        // opens. Otherwise the login finishes directly with that sub-account.
        if (altaccount == null || TextUtils.isEmpty(altaccount.getUsername())) {
            PageOperaIm.getInstance().showView(PageType.SELECT_XIAOHAO, false, null, null, 1);

        } else {
            loginXiaoHaoNext(mContext, altaccount);
        }
    }

    public static void loginSuccess(UserLoginBean userLoginBean, String lastUserName, String lastPassword) {
        boolean hasValidXiaoHao = false;
        // The default flag is true only when the login response carries a sub-account with a
        // non-empty username.
        if (userLoginBean != null && userLoginBean.getAltaccount() != null && !TextUtils.isEmpty(userLoginBean.getAltaccount().getUsername())) {
            hasValidXiaoHao = true;
        }

        // userLoginBean is dereferenced here, so callers must pass a non-null bean despite the
        // null checks around it.
        userLoginBean.setmIsDefault(hasValidXiaoHao);
        // From this point every getter that reads GlobalConfig.userLogin, such as getUserId,
        // getImUserSign, needReport and userIsVip, sees the new account.
        GlobalConfig.userLogin = userLoginBean;


        if (userLoginBean != null && !TextUtils.isEmpty(userLoginBean.getCpsName())) {
            // A non-empty cpsName replaces the channel code, which changes what getChannelId
            // reports afterwards.
            GlobalConfig.channelCode = userLoginBean.getCpsName();
        }

        GlobalConfig.userId = userLoginBean.getNoticeAdmin();

        // The username and password are saved to the login history before the whole bean is saved
        // as the last login, and only then is the IM login started.
        saveLoginRecord(lastUserName, lastPassword);
        SpUtils.getInstance().saveLastLoginBean(userLoginBean);

        //登录腾讯IM
        TxImUtils.getInstance().loginIm(null);
    }

    public static void loginXiaoHaoNext(Context mContext, XiaoHaoBean.Item altaccount) {
        // The host callback receives the chosen sub-account before any floating page opens.
        SdkManager.getInstance().loginCallBack(mContext, altaccount);

        // A notice status of 1 shows the notice page first; otherwise the first page opens
        // directly.
        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getNoticeStatus() == 1) {
            PageOperaIm.getInstance().showView(PageType.NOTICE_PAGE, false, null, null, 3);

        } else {
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, null, null, 3);
        }

    }

    //判断一个UI对象是否被点击
    public static boolean isClickInView(View v, int x, int y) {
        int location[] = new int[2];
        // Compares against on-screen coordinates, so x and y must be raw screen positions, not
        // view-relative ones. The edges are inclusive and the size comes from the last measure
        // pass.
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static boolean isRuningPage(BaseFragment topFragment, BaseFragment pagerFragment) {
        boolean isRuning = false;
        // Only a pair of KeFuFragment instances counts as the same running page. Any null argument
        // or other fragment type returns false.
        if (topFragment == null || pagerFragment == null) {
            return isRuning;
        }

        if (topFragment instanceof KeFuFragment && pagerFragment instanceof KeFuFragment) {
            isRuning = true;
        }

        return isRuning;
    }

    // 是否为需要忽略的Activity(图片浏览、相机、权限及支付页面)
    public static boolean missTheActivity(Activity activity) {
        // A null activity is treated as one to skip. The listed types cover image and video
        // preview, camera, permission request and third-party payment screens.
        if (activity == null) {
            return true;
        }
        if (activity instanceof ImageVideoScanActivity
                || activity instanceof CameraActivity
                || activity instanceof PermissionRequester.PermissionActivity
                || activity instanceof H5PayActivity
                || activity instanceof H5AuthActivity
                || activity instanceof PayResultActivity
                || activity instanceof AlipayResultActivity
                || activity instanceof H5OpenAuthActivity
                || activity instanceof APayEntranceActivity
                || activity instanceof PayActivity
                || activity instanceof UPPayWapActivity) {
            return true;
        }
        return false;
    }

    //系统内已经安装应用程序
    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // The check passes if either of the two QQ client packages is installed.
                if (packageInfo.packageName.equalsIgnoreCase("com.tencent.qqlite") || packageInfo.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到qq聊天界面
     *
     * @param QQ
     */
    public static void toQQ(Context context, String QQ) {
        if (isQQClientAvailable(context)) {
            // The uin parameter is appended without encoding, so the QQ argument must already be a
            // plain number string.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;// 打开QQ聊天的地址
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else {
            CommUtils.showToast(context, "未安装手机QQ");
        }
    }

    /**
     * 播放视频
     *
     * @param activity 当前activity
     * @param url      地址
     */
    public static void playVideoBySystem(Context activity, String url) {
        // Nothing happens for an empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri contentUrl = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The generic video MIME type lets any installed player handle the URI. If none does,
        // startActivity throws, and the catch shows a toast.
        intent.setDataAndType(contentUrl, "video/*");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(activity, "未发现可用系统播放器");
        }
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // The same ratio is applied to both axes, so 0.5 on a 400 x 300 image gives 200 x 150.
        // Filtering is off, which means nearest-neighbour sampling.
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap可能直接返回原图，此时不能回收
        if (newBM.equals(origin)) {
            return newBM;
        }
        // The source bitmap is recycled whenever a new one was made, so callers must not use
        // origin after this call.
        origin.recycle();
        return newBM;
    }

    /*
     * 打开游戏盒子，未安装则获取下载地址
     * */
    public static void startGameBox(Context mContext,StepBoxBean stepBoxBean){
        // Only when the game box package is installed is it launched. Otherwise the download
        // address is requested instead.
        if(hasTheApp(mContext,"com.g07072.gamebox")){
            Intent intent = new Intent();

            // A custom activity name from the bean overrides the default splash activity of the
            // box package.
            String activityName = stepBoxBean!=null&&!TextUtils.isEmpty(stepBoxBean.getActivityName())?stepBoxBean.getActivityName():"com.g07072.gamebox.mvp.activity.SplashActivity";
            intent.setComponent(new ComponentName("com.g07072.gamebox", activityName));

            if(stepBoxBean!=null){
                if(!TextUtils.isEmpty(stepBoxBean.getStepInFlag())){
                    intent.putExtra("EXTRA_IN_KEY", stepBoxBean.getStepInFlag());
                }
                if(!TextUtils.isEmpty(stepBoxBean.getPara1())){
                    intent.putExtra("EXTRA_IN_PARA_1", stepBoxBean.getPara1());
                }
                if(!TextUtils.isEmpty(stepBoxBean.getPara2())){
                    intent.putExtra("EXTRA_IN_PARA_2", stepBoxBean.getPara2());
                }
                // EXTRA_IN_PARA_3 carries the mini value when present and falls back to para3
                // otherwise; the two are never both sent.
                if(!TextUtils.isEmpty(stepBoxBean.getMini())){
                    intent.putExtra("EXTRA_IN_PARA_3", stepBoxBean.getMini());
                } else {
                    if(!TextUtils.isEmpty(stepBoxBean.getPara3())){
                        intent.putExtra("EXTRA_IN_PARA_3", stepBoxBean.getPara3());
                    }
                }

                // The game id and host package name are only added when a bean was passed, so a
                // null bean launches the box with no extras.
                intent.putExtra("EXTRA_IN_GID", GlobalConfig.channelId);
                intent.putExtra("EXTRA_IN_PACKAGE_NAME", CommUtils.getAppPackageName(mContext));

            }


            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(intent);

        } else {
            getDownUrl(mContext);
        }

    }

    //文件是否存在
    public static boolean isApkFileExit(String filepath) {
        // Only checks that the path exists; it does not check that the path is a file or an APK.
        File file = new File(filepath);
        return file.exists();
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        // A missing file is ignored without feedback.
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileProvider", file);

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before N the intent is rebuilt with a plain file URI, and the new-task flag is set
            // again on the fresh intent.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        context.startActivity(intent);
    }

    //跳转qq群聊天界面
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended after an already URL-encoded prefix, so it must be safe to place
        // inside that query string.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            context.startActivity(intent);
            // true only means an activity accepted the intent.
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            showToast(context, "未安装手Q或安装的版本不支持");
            return false;
        }
    }

    //打开微信
    public static void toWeChat(Context context) {
        try {
            // If the package is not installed the launch intent is null. The failing start is
            // caught and logged, and the user gets no message.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static boolean saveImgToGallery(ImageView imageView) {
        try {
            Drawable drawable = imageView.getDrawable();
            // Returns false for a view without a drawable. A drawable that is not a BitmapDrawable
            // fails the cast below and also ends in false through the catch.
            if (drawable == null) {
                return false;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // A new MediaStore image row is created first and then filled through its output
            // stream. A null URI means the insert failed.
            Uri uri = imageView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return false;
            }

            OutputStream outputStream = imageView.getContext().getContentResolver().openOutputStream(uri);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();


            // The bitmap is written as JPEG at quality 100 to match the image/jpeg MIME type set
            // on the row.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();


            // The broadcast tells listeners that a new picture exists; the save result does not
            // depend on it.
            imageView.getContext().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static void showAdvertDialog() {
        // GlobalConfig.isEnabled acts as a one-shot switch. It is cleared just before the dialog
        // opens, so the dialog shows at most once until other code sets the flag again.
        if (GlobalConfig.isEnabled) {
            // The dialog needs a live current activity, so a destroyed or missing activity skips
            // it without clearing the flag.
            if (SdkManager.mNowActivity != null && !SdkManager.mNowActivity.isDestroyed()) {
                //获取用户信息
                int isAdvert = (GlobalConfig.userLogin == null || GlobalConfig.userLogin.getIsAdverts() != 1) ? 0 : 1;
                // Both the user's isAdverts flag equal to 1 and a non-null adverts payload are
                // required before the dialog is built.
                if (isAdvert == 1 &&
                        (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getAdverts() != null)) {
                    GlobalConfig.isEnabled = false;


                    AdvertDialog rewardAdvertDialog = new AdvertDialog(SdkManager.mNowActivity);
                    rewardAdvertDialog.show();
                }
            }

        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open even if the view did not request focus explicitly.
        // The view should be focusable for it to take input.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    //实名类型为1时需要上报
    public static boolean needReport() {
        // Only realType 1 returns true. -1 for no user, 2, or any other value returns false.
        int realType = GlobalConfig.userLogin == null ? -1 : GlobalConfig.userLogin.getRealType();
        if (realType == 1) {
            return true;
        } else {
            return false;
        }
    }

    // 当前用户是否为有效会员
    public static boolean userIsVip() {
        long vipExpiryTime = 0;
        // The expiry is in seconds and is converted to milliseconds before being compared with
        // now. A missing user or a non-positive expiry means not VIP.
        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getVip_expiry_time() > 0) {
            vipExpiryTime = GlobalConfig.userLogin.getVip_expiry_time();
        }
        if (vipExpiryTime <= 0) {
            return false;
        }
        return vipExpiryTime * 1000 > System.currentTimeMillis();
    }

    public static void runtimeExceptionCommon(Context context, String appId, String gameId) {
        // The checks run in order, so only the first failing condition is reported: null context,
        // then a non-Activity context, then an empty appId or gameId.
        if (context == null) {
            throw new RuntimeException("Context is null，( SdkManager.init(Context) 登录上下文不能为null)");
        } else if (!(context instanceof Activity)) {
            throw new RuntimeException("Context is not instanceof Activity(登录需要在Activity中进行)");
        } else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId)) {
            throw new RuntimeException("appId 和 gameId 不能为空");
        }
    }

    //保存登录信息
    public static void saveLoginRecord(String lastUserName, String lastPassword) {
        // An empty username saves nothing, neither the last-login pair nor the history list.
        if (TextUtils.isEmpty(lastUserName)) {
            return;
        }

        //存覆盖
        SpUtils.getInstance().saveLastLogin(lastUserName, lastPassword);

        // The history is de-duplicated by account. If the same account and password are already
        // stored, the list is left unchanged. If the account exists with a different or null
        // password, the old entry is removed and the new one is appended at the end.
        ArrayList<AcountPsdBean> loginRecord = SpUtils.getInstance().getLoginRecord();
        if (loginRecord != null && loginRecord.size() > 0) {
            for (AcountPsdBean client : loginRecord) {
                if (client != null && client.getAcount() != null) {
                    if (client.getAcount().equals(lastUserName)) {
                        if (lastPassword != null && client.getPsd() != null) {
                            if (lastPassword.equals(client.getPsd())) {
                                return;
                            }
                        }
                        // The loop breaks right after remove, which avoids a
                        // ConcurrentModificationException from continuing a for-each over the
                        // changed list.
                        loginRecord.remove(client);
                        break;
                    }
                }
            }
        }

        if (loginRecord == null) {
            loginRecord = new ArrayList<>();
        }
        // A null password is stored as an empty string so the saved record always holds non-null
        // fields.
        lastPassword = lastPassword == null ? "" : lastPassword;
        AcountPsdBean acountPsdBean = new AcountPsdBean(lastUserName, lastPassword);
        loginRecord.add(acountPsdBean);

        SpUtils.getInstance().saveLoginRecord(loginRecord);

    }

    //保存连线点位
    public static void saveLinePoint(LinePointOutBean linePointOutBean, final RequestLister requestLister) {

        // If serialisation throws, the empty string is still encrypted and sent.
        String jsonStr = "";
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(linePointOutBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).requestSaveLinePoint(AesCipher.getInstance().encrypt(jsonStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive responseBody) {
                        try {
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>() {
                            }.parse(responseBody);

                            if (jsonBean != null) {
                                String msg = jsonBean.getMsg();
                                // Only code 200 calls the listener. Other codes show the server
                                // message if any, and the listener is never told about failures.
                                if (jsonBean.getCode() == 200) {
                                    if (requestLister != null) {
                                        requestLister.success();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        showToast(SdkManager.getApplicationContext(), msg);
                                    }
                                }
                            } else {
                                showToast(SdkManager.getApplicationContext(), "保存失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show a generic save-failed toast and do not call the
                        // listener.
                        showToast(SdkManager.getApplicationContext(), "保存失败，请稍后重试");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The arithmetic treats the input as milliseconds: seconds are input / 1000. Negative input
     * returns "00:00:000".
     */
    public static String getTimeMs(long microSecond) {
        if (microSecond < 0) {
            return "00:00:000";
        }
        // Days and hours are stripped first and are not printed, so only minutes within the hour
        // appear. 3,723,456 gives hours 1, minutes 2, seconds 3, remainder 456, so "02:03:456".
        long days = microSecond / (24 * 60 * 60 * 1000);
        microSecond = microSecond - days * 24 * 60 * 60 * 1000;
        long hours = microSecond / (60 * 60 * 1000);
        microSecond = microSecond - hours * (60 * 60 * 1000);
        long minutes = microSecond / (60 * 1000);
        microSecond = microSecond - minutes * (60 * 1000);
        long seconds = microSecond / (1000);
        microSecond = microSecond - seconds * 1000;


        int daysOffset = days < 10 ? -1 :
                days == 10 ? 0 : 1;
        int hoursOffset = hours < 10 ? -1 :
                hours == 10 ? 0 : 1;

        String minuteStr, secondStr, micrSecondStr;
        minuteStr = minutes < 10 ? "0" + minutes : "" + minutes;
        secondStr = seconds < 10 ? "0" + seconds : "" + seconds;
        // The millisecond part is padded to three digits in two steps: 5 becomes "05" then "005",
        // 45 becomes "045", and 456 stays as is.
        micrSecondStr = microSecond < 10 ? "0" + microSecond : "" + microSecond;
        micrSecondStr = microSecond < 100 ? "0" + micrSecondStr: "" +micrSecondStr  ;

        String ms = minuteStr + ":" + secondStr + ":" + micrSecondStr;
        return ms;

    }


    /**
     * 图片base64
     *
     * @return
     */
    public static String imageToBase64(String imgPath) {
        // Returns null for an empty path or when reading fails.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(imgPath);
            // The whole file is read in one read call sized by available(). Base64.DEFAULT inserts
            // line breaks into the output.
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }



    /**
     * Success-only callback used by saveLinePoint; it is called on the main thread and only after
     * a 200 response.
     */
    public static interface RequestLister {
        public void success();
    }
}
