package com.soltebex.dtrmyy_hospital.visit.api;

import com.soltebex.dtrmyy_hospital.visit.model.QuestionnaireSurvey;
import com.soltebex.dtrmyy_hospital.visit.model.VisitSurvey;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description：随访问卷API
 */

public interface VisitApi {

    //    问卷列表
    @GET("visit/surveys")
    HttpRequest<QuestionnaireSurvey> getSurveys();

    //    一份问卷及其题目
    @GET("visit/survey")
    HttpRequest<VisitSurvey> getSurvey(@Query("survey_id") int surveyId);

    //    提交答案：answers 为 Upquestion 列表的 JSON
    @POST("visit/submit")
    HttpRequest<HttpResult> submitSurvey(@Query("survey_id") int surveyId, @Query("answers") String answers);
}
