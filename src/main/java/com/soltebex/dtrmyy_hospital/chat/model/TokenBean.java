package com.soltebex.dtrmyy_hospital.chat.model;

/**
 * The IM token the server issues for a user.
 */
public class TokenBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
