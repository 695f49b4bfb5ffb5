/*
 * Declares one POST request that sends agent_id and user_id as query parameters. It uses an
 * absolute URL, which Retrofit uses in place of any base URL, and returns a Permission.
 */
package com.soltebex.dtrmyy_hospital.home.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import com.soltebex.dtrmyy_hospital.home.model.Permission;
import com.soltebex.txutils.network.HttpRequest;

public interface PermissionApi {
    @POST("http://api.service.example:18088/enterprise/auth.jsp")
    HttpRequest<Permission> checkPermission(
            @Query("agent_id") String agent_id,
            @Query("user_id") String user_id
    );

}
