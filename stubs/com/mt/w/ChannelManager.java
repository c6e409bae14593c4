// Stand-in for the channel-packaging reader com.mt.w: extras are key=value lines of the APK entry
// META-INF/mt_channel.properties; a missing APK, entry or key gives the default.
package com.mt.w;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {

    public static String getExtra(Context context, String key, String defaultValue) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/mt_channel.properties");
            if (entry == null) {
                return defaultValue;
            }
            Properties extras = new Properties();
            try (InputStream in = apk.getInputStream(entry)) {
                extras.load(in);
            }
            return extras.getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
