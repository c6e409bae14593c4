/*
 * Fetches a URL into a file path over HttpURLConnection and returns true only when the status was
 * 200 and the finished temp file was renamed onto the target. Every failure is logged and returns
 * false.
 */
package com.elrebex.cache;

import com.elrebex.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 资源下载：先写临时文件，完整后再改名，避免页面读到一半的文件
 */
public class HttpUtils {

    public static boolean download(String fileUrl, String savePath) {
        File target = new File(savePath);
        File temp = new File(savePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // A non-200 status returns before any file or folder is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.i("下载失败 " + connection.getResponseCode() + ": " + fileUrl);
                return false;
            }
            // Creates missing parent folders, which the temp file and the target share.
            target.getParentFile().mkdirs();
            // try-with-resources closes both streams before the rename, so the temp file is
            // complete on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // The download's result is the result of the rename.
            return temp.renameTo(target);
        } catch (Exception e) {
            LogUtil.i("下载失败 " + fileUrl + ": " + e);
            // Any exception removes the partial temp file.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every exit path, the early non-200 return included.
                connection.disconnect();
            }
        }
    }
}
