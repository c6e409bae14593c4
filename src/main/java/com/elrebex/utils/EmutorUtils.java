/*
 * Guesses from android.os.Build strings alone whether the app runs on an emulator.
 */
package com.elrebex.utils;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器判断(按系统构建信息)，结果上报给游戏页面
 */
public class EmutorUtils {

    public static boolean isEmulator(Context context) {
        // True as soon as any one fingerprint, model, manufacturer, hardware or product test
        // matches; the last test needs both brand and device to start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
