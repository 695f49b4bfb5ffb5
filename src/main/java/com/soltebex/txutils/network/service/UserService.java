/*
 * Sets the avatar to an image url at the path ApiService.uploadAvatar also posts to.
 */
package com.soltebex.txutils.network.service;

import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    @POST("user/avatar")
    Call<HttpResult> updateAvatar(@Query("img") String img);
}
