/*
 * OkHttp interceptor that rebuilds each outgoing request with four added headers: device model, OS
 * version, a fixed SDK version string, and Game-Version taken from GlobalConfig.tempValue.
 */
package com.brarolin.sdk.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Game-Version falls back to an empty string when tempValue is null, because OkHttp
        // rejects null header values. addHeader appends rather than replaces.
        Request request1 = request.newBuilder().addHeader("model", CommUtils.getSystemModel()) //获取手机型号
                .addHeader("OS", CommUtils.getSystemVersion())
                .addHeader("Sdk-Version", "1.6.0")
                .addHeader("Game-Version", GlobalConfig.tempValue == null ? "" : GlobalConfig.tempValue)
                .build();

        return chain.proceed(request1);
    }
}
