/*
 * Screens register with addActivity and leave with removeActivity; exitApp finishes every one
 * still registered and empties the list.
 */
package com.soltebex.txutils.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that leaving the app closes them all.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The same activity can be added twice; removeActivity then drops only one entry.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Looping over a copy keeps the loop valid if finishing leads to removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
