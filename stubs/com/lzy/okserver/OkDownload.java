// Stand-in for OkServer's OkDownload (com.lzy.net:okserver is not served here): a download folder
// and a thread pool; restore() fetches again, through OkGo's OkHttpClient, every record not finished.
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private String folder;
    private final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /**
     * Unlike OkServer, whose restore only rebuilds download tasks and returns them for the caller
     * to start, this stub returns nothing and at once queues every unfinished record on its pool.
     */
    public static void restore(List<Progress> progressList) {
        for (final Progress progress : progressList) {
            if (progress.status == Progress.FINISH) {
                continue;
            }
            INSTANCE.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    INSTANCE.download(progress);
                }
            });
        }
    }

    private void download(Progress progress) {
        File file = progress.filePath != null ? new File(progress.filePath)
                : new File(folder, progress.url.substring(progress.url.lastIndexOf('/') + 1));
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(progress.url).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            progress.filePath = file.getAbsolutePath();
            progress.status = Progress.FINISH;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
