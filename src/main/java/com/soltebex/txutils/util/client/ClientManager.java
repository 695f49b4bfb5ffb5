/*
 * Keeps one shared instance that writes the registered user id to preferences under
 * key_client_uid.
 */
package com.soltebex.txutils.util.client;

import android.content.Context;

import com.soltebex.txutils.util.PrefsUtils;

/**
 * Records which user this device is registered for.
 */
public class ClientManager {

    private static final ClientManager instance = new ClientManager();

    public static ClientManager getInstance() {
        return instance;
    }

    public void register(Context context, String uid) {
        PrefsUtils.put(context, "key_client_uid", uid);
    }
}
