/*
 * Passes each request on unchanged and, with debug set and TxLogger at FULL, logs one line of
 * method, url and reply code.
 */
package com.soltebex.txutils.network.interceptor;

import com.soltebex.txutils.log.TxLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the code of its reply when debug is on.
 */
public class LoggingInterceptor implements Interceptor {

    private final String tag;
    private final boolean debug;

    public LoggingInterceptor(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The line is written after the reply arrives, so a request failing with an IOException
        // leaves no log line.
        Response response = chain.proceed(request);
        if (debug) {
            TxLogger.info(tag, request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
