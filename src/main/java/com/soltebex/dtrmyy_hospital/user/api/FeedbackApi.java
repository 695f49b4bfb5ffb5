package com.soltebex.dtrmyy_hospital.user.api;

import a.c.o;
import a.c.u;

import android.util.ArrayMap;

import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

/**
 * @description：意见反馈API
 */

public interface FeedbackApi {

    //    提交反馈
    @o(a = "app/feedback")
    HttpRequest<HttpResult> submitFeedback(@u ArrayMap<String, Object> map);
}
