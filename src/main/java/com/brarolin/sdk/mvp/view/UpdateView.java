/*
 * Presents an update offer from UpdateInfoBean and downloads the package on request. The sure
 * button starts download(), which streams the URL with OkHttp on a new thread into the app's
 * external files directory. Progress and the final result are posted to the main thread through
 * handler. On success the button reads 立即安装 and CommUtils.installApk gets the file; on failure the
 * button resets and a toast is shown. The cancel button, hidden for status 2, either shows the
 * login page or calls stepLogin.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新: status 1 may be skipped (login goes on), status 2 must update. The new package is
 * downloaded to the app's files and handed to the installer.
 */
public class UpdateView extends BaseView implements View.OnClickListener {
    private UpdateInfoBean updateInfo;
    private TextView titleView, contentView, sureView, cancelView;
    /**
     * Set when a download starts and cleared in the posted result, both on the main thread, so
     * taps on the sure button in between are ignored.
     */
    private boolean downloading = false;
    /**
     * Bound to the main looper because the worker thread must not touch views; every text change
     * during a download goes through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateView(Context context, UpdateInfoBean updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initView() {
        titleView = MResourceUtils.getView(mView, "view_title");
        contentView = MResourceUtils.getView(mView, "content_txt");
        sureView = MResourceUtils.getView(mView, "sure");
        cancelView = MResourceUtils.getView(mView, "cancle");
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without info the texts stay as laid out and the cancel button keeps its layout
        // visibility.
        if (updateInfo == null) {
            return;
        }
        titleView.setText("发现新版本 " + (updateInfo.getVersion() == null ? "" : updateInfo.getVersion()));
        contentView.setText(updateInfo.getContent() == null ? "" : updateInfo.getContent());
        // 强制更新不能跳过
        cancelView.setVisibility(updateInfo.getStatus() == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == sureView.getId()) {
            // Checked on each tap because initData lets a null info through.
            if (updateInfo == null || TextUtils.isEmpty(updateInfo.getUrl())) {
                showToast("获取更新地址失败，请稍后重试");
                return;
            }
            if (!downloading) {
                download(updateInfo.getUrl());
            }
        } else if (v.getId() == cancelView.getId()) {
            // 跳过更新: the login page takes the overlay's place; after a logout it comes back
            // without logging the last account in by itself
            if (SdkManager.getInstance().ismHasIn()) {
                PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, null, null, 3);
            } else {
                SdkManager.getInstance().stepLogin();
            }
        }
    }

    private void download(final String url) {
        downloading = true;
        sureView.setText("下载中 0%");
        // The same version always maps to the same file name, so a repeated download overwrites
        // it. A null version becomes "update_null.apk" through string concatenation.
        final File file = new File(mContext.getExternalFilesDir(null), "update_" + updateInfo.getVersion() + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // contentLength is -1 when the response gives no length, and then the
                        // percentage stays at 0% until the result arrives.
                        long total = response.body().contentLength();
                        InputStream in = response.body().byteStream();
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // done*100 is computed as a long before dividing; for example,
                                // 4194304 of 8388608 bytes gives 50.
                                showProgress((int) (done * 100 / total));
                            }
                        }
                        out.close();
                        in.close();
                        success = true;
                    }
                    // Reached only when nothing was thrown. A non-successful status leaves success
                    // false, and so does any exception.
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy for the posted Runnable to read.
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        if (result) {
                            sureView.setText("立即安装");
                            // The file is handed to the installer only after the stream has been
                            // written in full and closed.
                            CommUtils.installApk(mContext, file);
                        } else {
                            sureView.setText("立即更新");
                            showToast("下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts one message per read. A read returns at most 8192 bytes, so an 8 MB file posts at
     * least 1024 updates.
     */
    private void showProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sureView.setText("下载中 " + percent + "%");
            }
        });
    }
}
