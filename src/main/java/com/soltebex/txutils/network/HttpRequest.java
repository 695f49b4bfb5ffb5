package com.soltebex.txutils.network;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * What every service interface of the app returns: a Retrofit call that is only enqueued or
 * cancelled. HttpRequestAdapterFactory makes Retrofit yield it.
 */
public class HttpRequest<T> {

    private final Call<T> call;

    public HttpRequest(Call<T> call) {
        this.call = call;
    }

    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }

    public void cancel() {
        call.cancel();
    }
}
