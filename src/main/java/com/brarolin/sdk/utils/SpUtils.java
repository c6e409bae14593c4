/*
 * Lazily created singleton that implements SpInterface on one private SharedPreferences file
 * opened in init. Most values go through the encrypted helpers, which pass the key through
 * AesCipher.encrypt. String values are also encrypted on write and decrypted on read. Gson turns
 * beans and lists into JSON first. The three boolean flags use plain keys. Every write is
 * committed synchronously.
 */
package com.brarolin.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SpUtils implements SpInterface {

    /**
     * Public and static. getInstance creates it on first use.
     */
    public static SpUtils instance;

    /**
     * The method itself is synchronized, so every call takes the class lock and the inner check
     * repeats the outer one.
     */
    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so shared by every instance, and null until init runs.
     */
    private static SharedPreferences spf;
    private static SharedPreferences.Editor editor;

    // 登录记录
    private final static String KEY_LAST_LOGIN = "LAST_LOGIN"; // 上次登录
    private final static String KEY_LAST_LOGIN_BEAN = "LAST_LOGIN_BEAN"; // 上次登录返回的Bean类型数据
    private final static String KEY_LOGIN_RECORD = "LOGIN_RECORD"; // 登录记录
    private final static String KEY_FIRST_LOCATION = "FIRST_LOCATION"; // 窗口位置
    // 红包领取状态
    private final static String KEY_RED_PACKAGES_STATUS_LIST = "RED_PACKAGES_STATUS_LIST";
    private final static String KEY_HIDE_OR_SHOW = "HIDE_OR_SHOW"; //是否隐藏浮球
    private final static String KEY_AGREE_XIEYI_VERSION = "AGREE_XIEYI_VERSION"; //同意用户协议的版本号
    private final static String KEY_IS_FIRST_LINE_POINT = "IS_FIRST_LINE_POINT"; //是否是游戏第一次进入线段
    private final static String KEY_LEFT_OR_RIGHT = "LEFT_OR_RIGHT"; //是否靠左
    private final static String KEY_NOT_SHOW_NOTICE_AGAIN = "NOT_SHOW_NOTICE_AGAIN"; //是否不再展示公告

    /**
     * Must be called before any get or put, because spf and editor stay null until then. It uses
     * the application context from SdkManager.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void init() {
        Context context = SdkManager.getApplicationContext();
        spf = context.getSharedPreferences("SharedPreferencesData", Context.MODE_PRIVATE);
        editor = spf.edit();
    }

    /**
     * Removes, then puts, under the same encrypted key, each with its own commit. Reads look up
     * the cipher text, so encrypt must give the same output for the same key every time.
     */
    private void putEncryptedInt(String key, int value) {
        String k = AesCipher.getInstance().encrypt(key);
        editor.remove(k).commit();
        editor.putInt(AesCipher.getInstance().encrypt(key), value).commit();
    }

    private void putEncryptedString(String key, String value) {
        String k = AesCipher.getInstance().encrypt(key);
        editor.remove(k).commit();
        // An empty or null value only removes the key, and a later read returns an empty string.
        // clearLastLogin and clearLastLoginBean rely on this.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(AesCipher.getInstance().encrypt(key), AesCipher.getInstance().encrypt(value)).commit();
        }
    }

    private void removeEncryptedKey(String key) {
        String k = AesCipher.getInstance().encrypt(key);
        editor.remove(k).commit();
    }

    private String getEncryptedString(String key) {
        String result = "";
        String v1 = spf.getString(AesCipher.getInstance().encrypt(key), "");
        if (!TextUtils.isEmpty(v1)) {
            // A missing key gives the empty default, which is returned without calling decrypt.
            result = AesCipher.getInstance().decrypt(v1);
        }
        return result;
    }

    private int getEncryptedInt(String key) {
        int result = 0;
        // Missing keys read as 0.
        int v1 = spf.getInt(AesCipher.getInstance().encrypt(key), 0);
        result = v1;
        return result;
    }

    @Override
    public void setLeftOrRight(int leftOrRight) {
        putEncryptedInt(KEY_LEFT_OR_RIGHT, leftOrRight);
    }

    @Override
    public void saveLastLoginBean(UserLoginBean bean) {
        // A null bean is ignored and the previous one stays stored. clearLastLoginBean is the way
        // to remove it.
        if (bean == null) return;
        Gson gson = new Gson();
        String last_login_bean = gson.toJson(bean);

        putEncryptedString(KEY_LAST_LOGIN_BEAN, last_login_bean);
    }

    @Override
    public void saveRedPacketStatusList(String json) {
        putEncryptedString(KEY_RED_PACKAGES_STATUS_LIST, json);
    }

    @Override
    public void saveLastLogin(String acount, String password) {
        // 上次登录
        if (TextUtils.isEmpty(acount)) return;
        // getLastLogin never returns null here. With nothing stored, it yields a bean with empty
        // account and password.
        AcountPsdBean old = getLastLogin();
        // The write is skipped only when the account and a non-empty password both equal the
        // stored ones. An empty password therefore always rewrites the entry.
        if (old != null && !TextUtils.isEmpty(old.getAcount()) && old.getAcount().equals(acount) && !TextUtils.isEmpty(old.getPsd()) && !TextUtils.isEmpty(password) && old.getPsd().equals(password)) {
            // 数据没有变化
        } else {
            AcountPsdBean login = new AcountPsdBean(acount, password);
            Gson gson = new Gson();
            String last_login = gson.toJson(login);
            putEncryptedString(KEY_LAST_LOGIN, last_login);
        }
    }

    @Override
    public void saveLoginRecord(ArrayList<AcountPsdBean> loginRecord) {
        // A null or empty list stores an empty string, which putEncryptedString turns into a
        // removal. getLoginRecord then returns a new empty list.
        String login_record = "";
        if (loginRecord != null && loginRecord.size() > 0) {
            Gson gson = new Gson();
            login_record = gson.toJson(loginRecord);
        }
        putEncryptedString(KEY_LOGIN_RECORD, login_record);
    }

    @Override
    public void setHideOrShow(boolean hideOrShow) {
        // Plain, unencrypted key. Removing before putting mirrors the encrypted helpers.
        editor.remove(KEY_HIDE_OR_SHOW).commit();
        editor.putBoolean(KEY_HIDE_OR_SHOW, hideOrShow).commit();
    }

    @Override
    public void setFirstLocation(int location) {
        putEncryptedInt(KEY_FIRST_LOCATION, location);
    }

    @Override
    public void setAgreeXieyiVersion(String newVersion) {
        putEncryptedString(KEY_AGREE_XIEYI_VERSION, newVersion);
    }

    @Override
    public void setFirstLinePoint(boolean isFirst) {
        editor.remove(KEY_IS_FIRST_LINE_POINT).commit();
        editor.putBoolean(KEY_IS_FIRST_LINE_POINT, isFirst).commit();
    }

    @Override
    public int getLeftOrRight() {
        // Unlike getEncryptedInt, this defaults to 1 when the key is missing, for example before
        // setLeftOrRight was ever called.
        int v = spf.getInt(AesCipher.getInstance().encrypt(KEY_LEFT_OR_RIGHT), 1);
        return v;
    }

    @Override
    public void setNotShowNoticeAgain(boolean isShow) {
        editor.remove(KEY_NOT_SHOW_NOTICE_AGAIN).commit();
        editor.putBoolean(KEY_NOT_SHOW_NOTICE_AGAIN, isShow).commit();
    }

    @Override
    public ArrayList<AcountPsdBean> getLoginRecord() {
        String login_record = getEncryptedString(KEY_LOGIN_RECORD);
        if (TextUtils.isEmpty(login_record)) {
            return new ArrayList<AcountPsdBean>();
        }

        // The empty anonymous subclass keeps AcountPsdBean as its superclass's type argument,
        // which reflection can read at runtime.
        ParserArrayListUtils<AcountPsdBean> parser = new ParserArrayListUtils<AcountPsdBean>() {
        };
        ArrayList<AcountPsdBean> data = parser.parse(login_record);
        return data;
    }


    @Override
    public AcountPsdBean getLastLogin() {
        String last_login = getEncryptedString(KEY_LAST_LOGIN);
        if (!TextUtils.isEmpty(last_login)) {
            Gson gson = new Gson();
            // Malformed stored JSON makes fromJson throw, and nothing here catches it.
            AcountPsdBean loginRecord = gson.fromJson(last_login, AcountPsdBean.class);
            return loginRecord;
        }
        return new AcountPsdBean("", "");
    }

    @Override
    public void clearLastLogin() {
        putEncryptedString(KEY_LAST_LOGIN, "");
    }

    @Override
    public UserLoginBean getLastLoginBean() {
        String last_login_bean = getEncryptedString(KEY_LAST_LOGIN_BEAN);
        if (!TextUtils.isEmpty(last_login_bean)) {
            Gson gson = new Gson();
            UserLoginBean loginRecord = gson.fromJson(last_login_bean, UserLoginBean.class);
            return loginRecord;
        }
        // Returns null here, unlike getLastLogin, which returns an empty bean.
        return null;
    }

    @Override
    public void clearLastLoginBean() {
        putEncryptedString(KEY_LAST_LOGIN_BEAN, "");
    }

    @Override
    public int getFirstLocation() {
        // 0 when no location has been saved.
        int v = getEncryptedInt(KEY_FIRST_LOCATION);
        return v;
    }

    @Override
    public String getRedPacketStatusList() {
        String v = getEncryptedString(KEY_RED_PACKAGES_STATUS_LIST);
        return v;
    }

    @Override
    public boolean isHideOrShow() {
        // Missing flags read as false, here and in the two getters below.
        return spf.getBoolean(KEY_HIDE_OR_SHOW, false);
    }

    @Override
    public String getAgreeXieyiVersion() {
        String v = getEncryptedString(KEY_AGREE_XIEYI_VERSION);
        return v;
    }

    @Override
    public boolean isFirstLinePoint() {
        return spf.getBoolean(KEY_IS_FIRST_LINE_POINT, false);
    }

    @Override
    public boolean isNotShowNoticeAgain() {
        return spf.getBoolean(KEY_NOT_SHOW_NOTICE_AGAIN, false);
    }
}
