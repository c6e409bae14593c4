/*
 * Judges whether the app runs in an emulator. It reads six system properties through ShellHelper
 * and checks for a light sensor, and passes all of them to the callback before any verdict. A qemu
 * kernel property of "1" decides at once; otherwise seven checks each add a point, and three
 * points mean an emulator.
 */
package com.brarolin.sdk.utils.shell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

/**
 * 模拟器检测：按系统属性和传感器数逐项计可疑点，qemu 内核直接判定，可疑点达到 3 个判为模拟器。
 * callback 不为空时收到检测到的属性信息。
 */
public class EmulatorChecker {

    public interface CheckCallback {
        void findEmulator(String emulatorInfo);
    }

    private EmulatorChecker() {
    }

    private static class Holder {
        private static final EmulatorChecker INSTANCE = new EmulatorChecker();
    }

    public static EmulatorChecker getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isEmulator(Context context, CheckCallback callback) {
        ShellHelper shell = ShellHelper.getInstance();
        String hardware = shell.getSystemProperty("ro.hardware");
        String flavor = shell.getSystemProperty("ro.build.flavor");
        String model = shell.getSystemProperty("ro.product.model");
        String manufacturer = shell.getSystemProperty("ro.product.manufacturer");
        String board = shell.getSystemProperty("ro.product.board");
        String baseband = shell.getSystemProperty("gsm.version.baseband");
        // Defaults to present, so without a context a missing sensor never adds a point.
        int lightSensor = 1;
        if (context != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null ? 1 : 0;
        }
        // The callback runs before the verdict, including when the qemu check then returns true.
        if (callback != null) {
            callback.findEmulator("hardware=" + hardware + ",flavor=" + flavor + ",model=" + model + ",manufacturer="
                    + manufacturer + ",board=" + board + ",baseband=" + baseband + ",lightSensor=" + lightSensor);
        }
        // Only the exact string "1" counts; other values fall through to the point count.
        if ("1".equals(shell.getSystemProperty("ro.kernel.qemu"))) {
            return true;
        }
        // Example: an empty baseband, no light sensor and hardware "ranchu" give 3 points, which
        // returns true.
        int suspectCount = 0;
        if (contains(hardware, "goldfish", "ranchu", "vbox86", "nox", "ttvm")) suspectCount++;
        if (contains(flavor, "vbox", "sdk_gphone")) suspectCount++;
        if (contains(model, "google_sdk", "emulator", "android sdk built for")) suspectCount++;
        if (contains(manufacturer, "genymotion", "netease")) suspectCount++;
        if (contains(board, "android", "goldfish")) suspectCount++;
        // A null baseband counts the same as an empty one.
        if (TextUtils.isEmpty(baseband)) suspectCount++;
        if (lightSensor == 0) suspectCount++;
        return suspectCount >= 3;
    }

    private static boolean contains(String value, String... marks) {
        // A null or empty value never matches, so an unreadable property adds no point.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The value is lower-cased and all marks are lower case, so matching ignores case;
        // "Android SDK built for x86" matches as a substring.
        String lower = value.toLowerCase();
        for (String mark : marks) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
