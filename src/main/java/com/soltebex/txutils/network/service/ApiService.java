package com.soltebex.txutils.network.service;

import com.google.gson.JsonElement;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @POST("user/login")
    Call<JsonElement> login(@Query("user_name") String userName, @Query("password") String password);

    /**
     * The token is taken when the call is made: the caller may clear it before the call is sent.
     */
    @POST("user/logout")
    Call<HttpResult> logout(@Header("token") String token);

    @POST("user/register")
    Call<HttpResult> register(@Query("phone") String phone, @Query("password") String password,
                              @Query("password2") String password2);

    @POST("user/avatar")
    Call<HttpResult> uploadAvatar(@Query("img") String img);

    @POST("user/password")
    Call<HttpResult> changePassword(@Query("old_password") String oldPassword, @Query("new_password") String newPassword);
}
