// Stand-in for OkGo (com.lzy.net:okgo is not served here): init keeps the application and builds
// the OkHttpClient that downloads go through.
package com.lzy.okgo;

import android.app.Application;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application application) {
        context = application;
        okHttpClient = new OkHttpClient();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            throw new IllegalStateException("OkGo.init not called");
        }
        return okHttpClient;
    }
}
