package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.network.exception.TxException;

/**
 * A result with no value: onSuccess or onError, then onComplete.
 */
public abstract class SimpleCallback {

    public Context getContext() {
        return TxApp.getInstance().getContext();
    }

    public void onSuccess() {
        onComplete();
    }

    public void onError(TxException e) {
        onComplete();
    }

    public void onComplete() {
    }
}
