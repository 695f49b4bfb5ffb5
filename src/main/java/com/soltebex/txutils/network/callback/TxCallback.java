package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.network.exception.TxException;

/**
 * A result handed back from UserManager.login; its requests run for the application's Context.
 */
public abstract class TxCallback<T> {

    public Context getContext() {
        return TxApp.getInstance().getContext();
    }

    public abstract void onSuccess(T t);

    public abstract void onError(TxException e);
}
