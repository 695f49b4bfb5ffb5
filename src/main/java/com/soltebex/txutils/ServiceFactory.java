package com.soltebex.txutils;

import a.m;

import android.text.TextUtils;

import com.soltebex.txutils.network.JsonConverterFactory;
import com.soltebex.txutils.network.interceptor.HeaderInterceptor;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class ServiceFactory {
    /**
     * Keyed by interface name only. The first create() for a class fixes its client and base URL,
     * and later calls with another client or URL get that same instance.
     */
    private static HashMap<String, Object> serviceCache = new HashMap<>();

    public static <T> T create(Class<T> serviceClass) {
        return create(serviceClass, "");
    }

    /**
     * An empty baseUrl means the base URL from TxConfig.
     */
    public static <T> T create(Class<T> serviceClass, String baseUrl) {
        Object cacheObj = serviceCache.get(serviceClass.getName());
        if (cacheObj == null) {
            // Uses the shared client that TxApp.configureCache built.
            TxApp txApp = TxApp.getInstance();
            OkHttpClient okHttpClient = txApp.getOkHttpClient();
            m retrofit = buildRetrofit(okHttpClient, baseUrl);
            cacheObj = retrofit.a(serviceClass);
            serviceCache.put(serviceClass.getName(), cacheObj);
        }
        return (T) cacheObj;
    }

    public static <T> T create(Class<T> serviceClass, OkHttpClient okHttpClient) {
        return create(serviceClass, okHttpClient, "");
    }

    public static <T> T create(Class<T> serviceClass, OkHttpClient okHttpClient, String baseUrl) {
        // A null client is rejected before the cache lookup, even when a cached instance exists.
        if (okHttpClient == null)
            throw new NullPointerException("client cannot be null");
        Object cacheObj = serviceCache.get(serviceClass.getName());
        if (cacheObj == null) {
            TxConfig config = TxApp.getInstance().getConfig();
            String appName = config.getContext().getString(R.string.tx_app_name);
            // HeaderInterceptor goes onto a copy made with newBuilder(). The caller's client
            // object is not modified.
            okHttpClient = okHttpClient.newBuilder()
                    .a(new HeaderInterceptor(appName, config.isDebug()))
                    .build();
            m retrofit = buildRetrofit(okHttpClient, baseUrl);
            cacheObj = retrofit.a(serviceClass);
            serviceCache.put(serviceClass.getName(), cacheObj);
        }
        return (T) cacheObj;
    }

    private static m buildRetrofit(OkHttpClient RawClient, String baseUrl) {
        return new m.a_2()
                .a(TextUtils.isEmpty(baseUrl) ? TxApp.getInstance().getConfig().getBaseUrl() : baseUrl)
                .a(a.b.a.a_2.a())
                .a(JsonConverterFactory.create())
                .a(a.a.a.d.a())
                .a(RawClient)
                .a();
    }

}
