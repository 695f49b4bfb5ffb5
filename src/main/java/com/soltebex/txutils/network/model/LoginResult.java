package com.soltebex.txutils.network.model;

/**
 * The login reply's auth object, which carries the token later requests send.
 */
public class LoginResult {

    public static class AuthBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
