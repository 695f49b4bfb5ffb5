/*
 * A single shared logger whose level starts at NONE, so its static methods write nothing until
 * setLevel(FULL) is called on the instance.
 */
package com.soltebex.txutils.log;

import android.util.Log;

/**
 * The library's log, silent at LogLevel.NONE.
 */
public class TxLogger {

    private static final TxLogger instance = new TxLogger();
    private static final String TAG = "TxLogger";
    private LogLevel level = LogLevel.NONE;

    public static TxLogger getInstance() {
        return instance;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public static void debug(String msg) {
        if (instance.level == LogLevel.FULL) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (instance.level == LogLevel.FULL) {
            // A null tag falls back to TxLogger's own tag, so callers may pass an optional name.
            Log.i(tag == null ? TAG : tag, msg);
        }
    }
}
