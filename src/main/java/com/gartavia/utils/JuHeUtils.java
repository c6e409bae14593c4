/*
 * Static helpers for app identity: the package id comes from readXmlMsg, so it is "" when the
 * config file or tag is missing; the bundle id is the package name; version name and code come
 * from PackageManager and fall back to "" and 0 when the lookup fails.
 */
package com.gartavia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用及聚合包信息
 */
public class JuHeUtils {

    /** 聚合后台分配的包id，读自juhe_config.xml */
    public static String getPackageId(Context context) {
        return JuHeXmlTools.readXmlMsg(context, JuHeConstants.CONFIG_FILE, JuHeConstants.KEY_PACKAGE_ID);
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra package data; only versionName and versionCode are read
            // from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
