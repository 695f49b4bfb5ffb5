/* Stand-in for okhttputils' request call (see OkHttpUtils): runs a request on its client. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request in the background; the callback's parseNetworkResponse runs there, its
     * onResponse or onError on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        // A null callback is not replaced here, as the library replaces it with one that does
        // nothing.
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Always 0 here, where the library passes the id set on the request builder.
        final int id = 0;
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (final Exception e) {
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
