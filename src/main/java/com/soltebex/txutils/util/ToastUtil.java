/*
 * Shows short or long toasts from text or a string resource. The overloads without a Context take
 * the context from TxApp's instance and pass it on to the overloads that take a Context.
 */
package com.soltebex.txutils.util;

import android.content.Context;
import android.widget.Toast;

import com.soltebex.txutils.TxApp;

public class ToastUtil {

    public static void show(CharSequence text) {
        show(TxApp.getInstance().getContext(), text);
    }

    public static void show(int resId) {
        show(TxApp.getInstance().getContext(), resId);
    }

    /**
     * The toast is built from the application context rather than the context passed in.
     */
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource is turned into text first, so an unknown id fails here with the resource
     * lookup's exception.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showLong(CharSequence text) {
        showLong(TxApp.getInstance().getContext(), text);
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
