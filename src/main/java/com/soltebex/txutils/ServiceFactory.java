/*
 * Builds Retrofit service proxies and caches one per interface, keyed by the interface's class
 * name. Without a client argument the shared client from TxApp is used as is; with one, a copy of
 * it gets a HeaderInterceptor first. Both paths share one Retrofit setup: base URL from the
 * argument or the config, scalar and JSON converters, the project's call adapter and main-thread
 * callbacks.
 */
package com.soltebex.txutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soltebex.txutils.network.HttpRequestAdapterFactory;
import com.soltebex.txutils.network.JsonConverterFactory;
import com.soltebex.txutils.network.interceptor.HeaderInterceptor;

import java.util.HashMap;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {
    /**
     * The key is only the class name, so the first create call for an interface fixes its client
     * and base URL; later calls with a different client or URL get that first instance.
     */
    private static HashMap<String, Object> serviceCache = new HashMap<>();

    /**
     * Callbacks run on the main thread, where the screens update their views.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static <T> T create(Class<T> serviceClass) {
        return create(serviceClass, "");
    }

    public static <T> T create(Class<T> serviceClass, String baseUrl) {
        Object cacheObj = serviceCache.get(serviceClass.getName());
        if (cacheObj == null) {
            // Uses the shared client that TxApp.init built.
            OkHttpClient okHttpClient = TxApp.getInstance().getOkHttpClient();
            Retrofit retrofit = buildRetrofit(okHttpClient, baseUrl);
            cacheObj = retrofit.create(serviceClass);
            serviceCache.put(serviceClass.getName(), cacheObj);
        }
        // Unchecked cast; the stored object came from retrofit.create for the same class name.
        return (T) cacheObj;
    }

    public static <T> T create(Class<T> serviceClass, OkHttpClient okHttpClient) {
        return create(serviceClass, okHttpClient, "");
    }

    public static <T> T create(Class<T> serviceClass, OkHttpClient okHttpClient, String baseUrl) {
        // The null check runs before the cache lookup, so a null client throws even when a cached
        // service exists.
        if (okHttpClient == null)
            throw new NullPointerException("client cannot be null");
        Object cacheObj = serviceCache.get(serviceClass.getName());
        if (cacheObj == null) {
            TxConfig config = TxApp.getInstance().getConfig();
            String appName = config.getContext().getString(R.string.tx_app_name);
            okHttpClient = okHttpClient.newBuilder()
                    .addInterceptor(new HeaderInterceptor(appName, config.isDebug()))
                    .build();
            Retrofit retrofit = buildRetrofit(okHttpClient, baseUrl);
            cacheObj = retrofit.create(serviceClass);
            serviceCache.put(serviceClass.getName(), cacheObj);
        }
        return (T) cacheObj;
    }

    private static Retrofit buildRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? TxApp.getInstance().getConfig().getBaseUrl() : baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(HttpRequestAdapterFactory.create())
                .client(okHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

}
