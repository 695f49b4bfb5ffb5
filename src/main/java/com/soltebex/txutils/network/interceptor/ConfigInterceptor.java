package com.soltebex.txutils.network.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved token (unless the request carries its own), and the app key where the config has
 * one, with every request. A reply of
 * 401 says the token has expired: the app's start screen opens again, told so by the extra
 * extra_token_expires.
 */
public class ConfigInterceptor implements Interceptor {

    private final TxConfig config;

    public ConfigInterceptor(TxConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (chain.request().header("token") == null) {
            builder.header("token", UserManager.getInstance().getToken(config.getContext()));
        }
        if (!TextUtils.isEmpty(config.appKey)) {
            builder.header("app_key", config.appKey);
        }
        Response response = chain.proceed(builder.build());
        if (response.code() == 401) {
            Context context = config.getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("extra_token_expires", true);
            context.startActivity(intent);
        }
        return response;
    }
}
