/*
 * Shows toasts through one shared Toast instance, so a new message replaces the text of the
 * current one instead of queuing another. Clearing the enabled flag silences every call.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.soltebex.txutils.TxApp;

public class ToastUtils {
    private static Toast toast;
    /**
     * The Handler binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();

    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
    public static boolean enabled = true;

    public static void show(CharSequence text) {
        showWithDuration(TxApp.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        if (!enabled) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        if (toast != null) {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        } else {
            // The first toast is made with the given context and duration; later calls reuse it.
            toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }
}
