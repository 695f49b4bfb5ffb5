package com.soltebex.txutils.network.model;

/**
 * The logged-in user as the login reply's user object gives it.
 */
public class TxUser {

    private int uid;
    private String user_name;

    public int getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }
}
