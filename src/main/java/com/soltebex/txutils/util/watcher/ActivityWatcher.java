/*
 * Tracks the last resumed activity in one shared instance, clearing it on pause only for that same
 * activity.
 */
package com.soltebex.txutils.util.watcher;

import android.app.Activity;

/**
 * Knows which screen is in front.
 */
public class ActivityWatcher {

    private static final ActivityWatcher instance = new ActivityWatcher();
    private Activity current;

    public static ActivityWatcher getInstance() {
        return instance;
    }

    public void onResume(Activity activity) {
        current = activity;
    }

    public void onPause(Activity activity) {
        // Compares by identity, so a late pause from a screen that is already replaced leaves the
        // newer screen in place.
        if (current == activity) {
            current = null;
        }
    }
}
