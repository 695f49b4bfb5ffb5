package com.soltebex.txutils.network.interceptor;

import android.text.TextUtils;

import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved token, and the app key where the config has one, with every request.
 */
public class ConfigInterceptor implements Interceptor {

    private final TxConfig config;

    public ConfigInterceptor(TxConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("token", UserManager.getInstance().getToken2(config.getContext()));
        if (!TextUtils.isEmpty(config.appKey)) {
            builder.header("app_key", config.appKey);
        }
        return chain.proceed(builder.build());
    }
}
