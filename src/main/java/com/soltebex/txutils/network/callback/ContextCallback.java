package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.network.exception.TxException;

/**
 * A result handed back from UserManager, with the Context its request runs for.
 */
public abstract class ContextCallback<T> {

    private final Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(TxException e);
}
