package com.soltebex.dtrmyy_hospital.user.api;

import android.util.ArrayMap;

import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @description：意见反馈API
 */

public interface FeedbackApi {

    //    提交反馈
    @POST("app/feedback")
    HttpRequest<HttpResult> submitFeedback(@QueryMap ArrayMap<String, Object> map);
}
