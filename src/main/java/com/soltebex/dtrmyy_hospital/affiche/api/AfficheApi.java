/*
 * Declares the HTTP endpoints for the notice feed. Each call returns an HttpRequest wrapper.
 * AfficheFragment pages news/list.jsp by passing the last loaded item's id as max_id, together
 * with a numeric category.
 */
package com.soltebex.dtrmyy_hospital.affiche.api;

import com.soltebex.dtrmyy_hospital.model.Data;
import com.soltebex.dtrmyy_hospital.model.NewsDetail;
import com.soltebex.dtrmyy_hospital.news.model.Category;
import com.soltebex.txutils.network.HttpRequest;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AfficheApi {
    @GET("news/list.jsp")
    HttpRequest<Data> getNewsList(@Query("max_id") String id, @Query("category") int category);

    @POST("news/article.jsp")
    HttpRequest<NewsDetail> getArticle(@Query("news_id") int newsId, @Query("uid") int uid);

    @GET("news/category.jsp")
    HttpRequest<Category> getCategories();
}
