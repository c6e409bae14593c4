/*
 * Produces one device identifier string: getImei asks the telephony service for the device id, and
 * when that call throws or gives nothing it reads the secure ANDROID_ID setting instead, so
 * callers get "" rather than null when both sources fail.
 */
package com.gartavia.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备标识：有电话权限时取IMEI，取不到时用ANDROID_ID
 */
public class JuHeDeviceInfo {

    private static final JuHeDeviceInfo INSTANCE = new JuHeDeviceInfo();

    public static JuHeDeviceInfo instance() {
        return INSTANCE;
    }

    public String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // 无READ_PHONE_STATE权限或系统不再开放IMEI
        }
        // isEmpty covers both null and "", so a thrown call and an empty device id both reach this
        // fallback.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
