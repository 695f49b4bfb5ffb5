/*
 * Extends HttpResult with one boolean auth flag, which defaults to false until setAuth is called.
 */
package com.soltebex.dtrmyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

public class Permission extends HttpResult{


    private boolean auth;

    public boolean getAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }


}
