package com.soltebex.dtrmyy_hospital.home.api;

import a.c.o;
import a.c.t;

import com.soltebex.dtrmyy_hospital.home.model.Permission;
import com.soltebex.txutils.network.HttpRequest;

public interface PermissionApi {
    @o(a = "http://api.service.example:18088/enterprise/auth.jsp")
    HttpRequest<Permission> checkPermission(
            @t(a = "agent_id") String agent_id,
            @t(a = "user_id") String user_id
    );

}
