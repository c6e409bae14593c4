/*
 * Hands out one shared Retrofit service for the SDK API. It is built on an OkHttp client with a
 * 10-second connect timeout and the SDK header interceptor, plus a body logger filtered through
 * JsonLogger only when useTestServer is set.
 */
package com.brarolin.sdk.utils.api;

import com.brarolin.sdk.utils.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private ApiService service;
    private String serviceBaseUrl;

    public static ApiClient getInstance() {
        // Every call takes the class lock, so the instance is created once even under concurrent
        // first calls.
        synchronized (ApiClient.class) {
            if (instance == null) {
                synchronized (ApiClient.class) {
                    if (instance == null) {
                        instance = new ApiClient();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Example: two calls with the release address build once and then reuse; a later call with
     * another address builds a new service and replaces the cached one.
     */
    public ApiService getService(String baseUrl) {
        // rebuilt when the base URL setting (AgreementUrls.getBaseUrl) has changed since
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = buildRetrofit(baseUrl).create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    public Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);

        // Interceptors run in the order added, so the logger sees each request before
        // HeaderInterceptor changes it.
        if (AgreementUrls.useTestServer) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new JsonLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//设置 Debug Log 模式
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        clientBuilder.addInterceptor(new HeaderInterceptor());
        OkHttpClient client = clientBuilder.build();
        // Scalars comes first because Retrofit asks converters in order and Gson would accept
        // every type, including plain String bodies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
