/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that can't be had here:
 * registering records the account on this device and answers, on the main thread, with the
 * device's token, made once and kept.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    /** The preferences where the stand-in keeps the device token and the registered account. */
    public static final String PREFS = "tpush";

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String token = prefs.getString("token", UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString("token", token).putString("account", account).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
