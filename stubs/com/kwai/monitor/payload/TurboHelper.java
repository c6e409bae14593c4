// Stand-in for the Kuaishou payload helper: the channel is the text of the APK entry
// META-INF/kwai_channel written by channel packaging; null when the APK has none.
package com.kwai.monitor.payload;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TurboHelper {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/kwai_channel");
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
