/*
 * Gives each app install one UUID that stays the same across launches. The singleton first reads a
 * stored id from private preferences. On first run it makes a name-based UUID from the UTF-8 bytes
 * of ANDROID_ID, or a random UUID when ANDROID_ID is null, empty or the known shared value, and
 * then stores it. Callers use getInstance and then getDeviceUuid.
 */
package com.brarolin.sdk.utils.nohunxiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备 UUID：首次由 ANDROID_ID 生成（取不到或为已知的无效值时随机生成），保存后每次取同一个
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** 部分设备共用的无效 ANDROID_ID **/
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Volatile, so that the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile DeviceUuidFactory mInstance;
    private final UUID uuid;

    public static DeviceUuidFactory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (mInstance == null) {
                    // The application context is passed in, so the singleton does not keep the
                    // caller's Activity alive.
                    mInstance = new DeviceUuidFactory(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // UUID.fromString throws IllegalArgumentException if the stored text is not in UUID
            // form.
            uuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty() && !INVALID_ANDROID_ID.equals(androidId)) {
                // nameUUIDFromBytes is deterministic: the same ANDROID_ID always gives the same
                // UUID, so deleting the preferences file brings back the same id on this path.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            } else {
                uuid = UUID.randomUUID();
            }
            // apply writes in the background; the uuid field is already set, so this instance does
            // not wait for the write.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
