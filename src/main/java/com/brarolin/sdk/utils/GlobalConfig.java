/*
 * Holds mutable SDK state for the whole process as public static fields that other code reads and
 * writes directly, with no locking, plus some constants. The values are set at runtime by other
 * parts of the SDK: for example, LoginUtils reads loginCount and phone, and YhqPartView walks
 * fragmentStack to find the pay page.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.HideSettingBean;
import com.brarolin.sdk.bean.LevelBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {
    /** debug版本标识 **/
    public static boolean isDebug = false;
    /** token标识 **/
    public static String token;
    /** sdk是否初始化成功标识 **/
    public static boolean isReady = false;
    /** 是否在支付中 防止重复调用 **/
    public static boolean isPaying = false;
    /** 是否在退出中 防止重复调用 **/
    public static boolean isLoggingOut = false;
    /** 支付游戏的id **/
    public static String gameId;
    /** 是否开启悬浮窗权限 **/
    public static boolean isEnabled = true;
    public static String appKey;
    public static String appSecret;
    public static String channelId;
    /**
     * userId, nickname, avatarUrl, phone and tempValue start as empty strings rather than null, so
     * string checks on them need no null guard before they are set.
     */
    public static String userId = "";
    /** 渠道号**/
    public static String channelCode = "cps001";
    /** 请求码**/
    public static final int REQUEST_CODE = 200;
    /** 用于标记使用是第一次使用SDK **/
    public static boolean isFirstLaunch = false;
    /**
     * LoginUtils treats the user as logged in only when this is exactly 1 and phone is non-empty.
     */
    public static int loginCount = 0;
    /** 大平台版本号 **/
    public static final String SDK_VERSION ="1.6.0";
    /** sdk支持的screen方向 **/
    public static int screenMode = 2;
    /** 用于各页面加载动画判断从左边还是右边 **/
    public static final String EXTRA_LEFT_OR_RIGHT = "LEFT_OR_RIGHT";

    public static int screenWidth;
    public static int screenHeight;
    /** 屏幕方向 **/
    public static ScreenOrientation screenOrientation;

    public static UserLoginBean userLogin;
    /**
     * Shared list of SDK fragments; YhqPartView.selectCoupon searches it for a PayFragment, so a
     * fragment missing from the list is never found there.
     */
    public static List<BaseFragment> fragmentStack = new ArrayList<>();
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String phone = "";
    public static String tempValue = "";
    public static XiaoHaoBean.Item xiaoHaoItem;
    public static final String CLOUD_LOGIN_TOKEN_KEY = "CLOUD_LOGIN_TOKEN";
    public static boolean isBound;
    public static final String EVENT_PACKET = "packet";
    public static final String EVENT_TRADE_SHARE = "tradeShare";
    public static final String EVENT_MOMENT_VIDEO_SHARE = "monmentVideoShare";
    public static final String EVENT_CREATE_GROUP_NOTICE = "create_group_notice";
    public static final String EVENT_GROUP_SHARE = "groupShare";
    public static final String EVENT_RECHARGE_LEVEL = "rechargeLevel";
    public static LevelBean levelInfo;
    public static HideSettingBean.OpenBean openSetting;
    public static final String PLATFORM = "Android";
    public static final String APP_PACKAGE_NAME = "com.g07072.gamebox";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
