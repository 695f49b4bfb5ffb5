package com.soltebex.txutils.network.manager;

/**
 * The process-wide network holder TxApp keeps.
 */
public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }
}
