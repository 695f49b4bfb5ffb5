/*
 * Writes to Android's log under one fixed tag, whatever the level elsewhere; d and debug both log
 * at debug level, log at verbose.
 */
package com.soltebex.txutils.db.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtil {

    private static final String TAG = "dtrmyy";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
