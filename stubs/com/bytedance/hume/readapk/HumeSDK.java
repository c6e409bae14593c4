// Stand-in for Bytedance Hume (reads the Douyin channel packed into the APK): the channel is the
// text of the APK entry META-INF/hume_channel; null when the APK has none.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HumeSDK {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/hume_channel");
            if (entry == null) {
                return null;
            }
            try (InputStream in = apk.getInputStream(entry); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
            }
        } catch (Exception e) {
            return null;
        }
    }
}
