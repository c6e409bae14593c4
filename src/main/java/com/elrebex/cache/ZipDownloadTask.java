/*
 * Runnable that streams one URL into a given file and calls its listener on whatever thread runs
 * it. Failures while opening the connection or getting a non-200 status go to onRequestFailed;
 * read or write failures afterwards go to onDownloadFailed. A success ends with one last progress
 * call, then onDownloadComplete. The connection is disconnected before each terminal callback.
 */
package com.elrebex.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个zip到file。请求不成功报onRequestFailed，传输中出错报onDownloadFailed；
 * 进度约每秒一次，第三个参数是这一秒下载的字节数，各次之和等于文件大小
 */
public class ZipDownloadTask implements Runnable {

    public interface DownloadListener {
        void onDownloadProgress(String url, long downloadedBytes, long speedBytesPerSecond);

        void onDownloadComplete(String url, File file);

        void onDownloadFailed(String url, IOException e);

        void onRequestFailed(String url, IOException e);
    }

    private final String url;
    private final File file;
    private final DownloadListener listener;

    public ZipDownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Declared outside the try so the copy phase can still disconnect it.
        HttpURLConnection connection;
        InputStream in;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Disconnected before reporting, since the body is never read on this path.
                connection.disconnect();
                listener.onRequestFailed(url, new IOException("HTTP " + code));
                return;
            }
            in = connection.getInputStream();
        } catch (IOException e) {
            listener.onRequestFailed(url, e);
            return;
        }
        long downloaded = 0;
        // windowBytes counts bytes since the last report; windowStart marks when that window
        // began.
        long windowBytes = 0;
        long windowStart = System.currentTimeMillis();
        // in is rebound as input so try-with-resources closes it together with the output file.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                windowBytes += len;
                // Checked after each chunk, so a window lasts at least 1000 ms and longer on slow
                // reads; 300 KB read in a 1.2 s window reports 300 KB as the third argument.
                if (System.currentTimeMillis() - windowStart >= 1000) {
                    listener.onDownloadProgress(url, downloaded, windowBytes);
                    // Reset after each report so every byte is counted in exactly one report.
                    windowBytes = 0;
                    windowStart = System.currentTimeMillis();
                }
            }
        } catch (IOException e) {
            connection.disconnect();
            listener.onDownloadFailed(url, e);
            return;
        }
        connection.disconnect();
        // Sends the bytes since the last window, so the third arguments add up to downloaded; it
        // may be 0 if a window just closed.
        listener.onDownloadProgress(url, downloaded, windowBytes);
        listener.onDownloadComplete(url, file);
    }
}
