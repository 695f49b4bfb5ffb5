package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.TxApp;

/**
 * A result with no value: onSuccess, then onComplete.
 */
public abstract class SimpleCallback {

    public Context getContext() {
        return TxApp.getInstance().getContext();
    }

    public void onSuccess() {
        onComplete();
    }

    public void onComplete() {
    }
}
