/*
 * Reads the token afresh for every request, so a login or logout takes effect on the next call,
 * and can log each request's method and url.
 */
package com.soltebex.txutils.network.interceptor;

import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.log.TxLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved token with each request of a client that ServiceFactory was handed.
 */
public class HeaderInterceptor implements Interceptor {

    private final String appName;
    private final boolean debug;

    public HeaderInterceptor(String appName, boolean debug) {
        this.appName = appName;
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = UserManager.getInstance().getToken(TxApp.getInstance().getContext());
        // header() replaces any token the request already carries, unlike ConfigInterceptor, which
        // keeps it.
        Request request = chain.request().newBuilder().header("token", token).build();
        // Logging also needs TxLogger at FULL; the app name serves as the tag.
        if (debug) {
            TxLogger.info(appName, request.method() + " " + request.url());
        }
        return chain.proceed(request);
    }
}
