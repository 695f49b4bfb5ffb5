/*
 * A single shared record of the latest grant result per permission name, filled from the arrays a
 * permission request returns.
 */
package com.soltebex.txutils.permissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The answers to the app's permission requests, as they come in.
 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();
    private final Map<String, Boolean> granted = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        // Stops at the shorter array; a permission repeated later overwrites the earlier answer.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            granted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
