/*
 * Lazily builds one shared ApiService on Retrofit with OkHttp timeouts, a scalars-then-Gson
 * converter chain and an RxJava call adapter, and hands it out through
 * getInstance().getApiService().
 */
package com.dalvolor.teacher.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求引擎：单例，持有Retrofit和ApiService
 */
public class ApiEngine {
    /**
     * All three timeouts are in seconds: 15 to connect, 30 between reads and 60 between writes.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 60;

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * half-built instance.
     */
    private static volatile ApiEngine apiEngine;
    private final ApiService apiService;

    private ApiEngine() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The scalars converter comes first so that String parts and bodies are sent as plain
        // text instead of JSON-quoted strings; everything else goes through Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Builds the interface's implementation once; every caller shares this same service
        // object.
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiEngine getInstance() {
        // The unlocked check skips the lock once the instance exists.
        if (apiEngine == null) {
            synchronized (ApiEngine.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (apiEngine == null) {
                    apiEngine = new ApiEngine();
                }
            }
        }
        return apiEngine;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
