/*
 * Sorts each finished Retrofit call into exactly one outcome before onFinish; the Context is only
 * held for subclasses, and stays null with the no-argument and boolean constructors.
 */
package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback on the main thread. A reply whose errcode is not 0, an HTTP error or a
 * transport error reaches onError as a TxException (toasted unless setShowErrorToast(false));
 * a good reply reaches onSuccess(T), then onSuccess(). onFinish runs last either way.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    private Context context;
    private boolean showErrorToast = true;

    public HttpCallback() {
    }

    public HttpCallback(Context context) {
        this.context = context;
    }

    public HttpCallback(boolean showToast) {
        this.showErrorToast = showToast;
    }

    public HttpCallback(Context context, boolean showToast) {
        this.context = context;
        this.showErrorToast = showToast;
    }

    public Context getContext() {
        return context;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // Non-2xx codes and empty bodies both fail here with result code -1; a 404 whose message
        // is Not Found gives the text "HTTP 404 Not Found".
        if (!response.isSuccessful() || body == null) {
            error(new TxException("HTTP " + response.code() + " " + response.message()));
        } else if (body instanceof HttpResult && !((HttpResult) body).isSuccess()) {
            // Only bodies extending HttpResult are checked; an errcode such as 30041 becomes the
            // exception's result code and errmsg its message.
            error(new TxException((HttpResult) body));
        } else {
            onSuccess(body);
            onSuccess();
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reports no error and shows no toast, but still gets onFinish.
        if (!call.isCanceled()) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            error(new TxException(String.valueOf(t.getMessage())));
        }
        onFinish();
    }

    private void error(TxException e) {
        // The toast shows the bare message, not getDetailMessage, and appears before onError runs.
        if (showErrorToast) {
            ToastUtil.show(e.getMessage());
        }
        onError(e);
    }

    public abstract void onSuccess(T t);

    public void onSuccess() {
    }

    public void onError(TxException e) {
    }

    public void onFinish() {
    }
}
