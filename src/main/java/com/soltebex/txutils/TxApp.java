/*
 * Sets up networking, logging, image loading and the database from a TxConfig and keeps the
 * config, context and shared OkHttpClient for other classes. init builds that client from the
 * config's builder, or from a default one with an optional offline cache, a config interceptor,
 * logging and 20-second timeouts. It also gives OkHttpUtils its own five-minute client, which
 * downloads use.
 */
package com.soltebex.txutils;

import android.app.Application;
import android.content.Context;

import com.soltebex.txutils.image.loader.ImageLoaderInit;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.image.ImageLoader;
import com.soltebex.txutils.log.LogLevel;
import com.soltebex.txutils.log.TxLogger;
import com.soltebex.txutils.network.interceptor.ConfigInterceptor;
import com.soltebex.txutils.network.interceptor.LoggingInterceptor;
import com.soltebex.txutils.network.manager.NetworkManager;
import com.soltebex.txutils.util.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide holder for the config, the shared OkHttpClient and the context. init must
 * run before ServiceFactory or UserManager use getConfig() or getContext().
 */
public class TxApp {

    public static final String TAG = "g";

    /**
     * volatile together with the second null check inside the lock ensures one instance is created
     * and every thread sees it fully built.
     */
    private static volatile TxApp instance = null;

    public static TxApp getInstance() {
        if (instance == null) {
            synchronized (TxApp.class) {
                if (instance == null) {
                    instance = new TxApp();
                }
            }
        }
        return instance;
    }

    private TxConfig config;
    private OkHttpClient okHttpClient;
    private NetworkManager networkManager = NetworkManager.getInstance();

    private Context context;

    public synchronized void init(TxConfig config) {
        // config must be set before applyCache runs, since applyCache reads config.context and the
        // cache settings from this field.
        this.config = config;
        // The context must be the Application object, because init casts it to Application for the
        // database setup.
        this.context = config.context;
        //http
        if (config.httpBuilder == null) {
            // Defaults are added only when the caller gave no builder; a supplied builder is used
            // as is, with no cache, ConfigInterceptor or logging added here.
            config.httpBuilder = new OkHttpClient.Builder();
            if (config.isCacheEnabled()) {
                applyCache(config.httpBuilder);
            }
            config.httpBuilder
                    .addInterceptor(new ConfigInterceptor(config))
                    .addInterceptor( new LoggingInterceptor(config.context.getString(R.string.tx_app_name), config.debug))
                    .connectTimeout(20, TimeUnit.SECONDS)//超时为20s
                    .readTimeout(20, TimeUnit.SECONDS);//超时时间20s
        }
        // Built on every call, so calling init again replaces the shared client.
        // Services already cached in ServiceFactory keep the old one.
        okHttpClient = config.httpBuilder.build();
        //logger
        if (config.debug) {
            TxLogger.getInstance().setLevel(LogLevel.FULL);
        } else {
            TxLogger.getInstance().setLevel(LogLevel.NONE);
        }
        //image
        if (config.imageConfig == null) {
            ImageLoaderInit.init(config.context);
        } else {
            ImageLoader.getInstance().init(config.imageConfig);
        }
        //db
        DbManager.init((Application) config.context);
        DbManager.init(config.debug);

        int timeout = 300;
        // A separate client for OkHttpUtils with five-minute timeouts and its own logger; it
        // shares neither the cache nor the interceptors of okHttpClient.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new LoggerInterceptor(config.context.getString(R.string.tx_app_name)))
                .build());
    }

    private void applyCache(OkHttpClient.Builder httpBuilder) {
        // The app's own cache directory, which other apps can't read.
        String cacheDirPath = config.context.getApplicationContext().getCacheDir().getAbsolutePath() + "/TxCache";
        File cacheDir = new File(cacheDirPath, "");//缓存文件夹名称
        // mkdir is enough because getCacheDir returns a directory that already exists.
        if (!cacheDir.exists())
            cacheDir.mkdir();
        TxLogger.debug(cacheDir.getAbsolutePath());
        // The cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes.
        Cache cache = new Cache(cacheDir, 50 * 1024 * 1024L);

        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, the request may only be answered from the cache; with nothing cached,
                // OkHttp answers with a 504.
                if (!NetworkUtils.isNetworkAvailable(config.context)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    Response.Builder responseBuilder = response.newBuilder();
                    // Example: a request sent with max-age=300 has its response stored as public,
                    // max-age=300, whatever the server sent.
                    if (config.useRequestMaxAge) {
                        // The request's own max-age; -1 (none given) becomes 0.
                        int requestMaxAge = Math.max(0, request.cacheControl().maxAgeSeconds());
                        responseBuilder.header("Cache-Control", "public, max-age=" + requestMaxAge);
                    } else {
                        responseBuilder.header("Cache-Control", "public, max-age=" + config.cacheMaxAge);
                    }
                    return responseBuilder.removeHeader("Pragma").build();
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds of allowed staleness.
                    long maxStale = 60 * 60 * 24 * 28;//4周
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };
        // The same interceptor is both an application interceptor, where it sends offline requests
        // to the cache, and a network interceptor, where it rewrites server responses before the
        // cache stores them.
        httpBuilder
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .cache(cache)
                .retryOnConnectionFailure(true);
    }

    public TxConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
