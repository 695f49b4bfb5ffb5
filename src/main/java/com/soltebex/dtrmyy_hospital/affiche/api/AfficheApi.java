package com.soltebex.dtrmyy_hospital.affiche.api;

import a.c.f;
import a.c.o;
import a.c.t;

import com.soltebex.dtrmyy_hospital.model.Data;
import com.soltebex.dtrmyy_hospital.model.NewsDetail;
import com.soltebex.dtrmyy_hospital.news.model.Category;
import com.soltebex.txutils.network.HttpRequest;

public interface AfficheApi {
    /**
     * "max_id" is null for the first page; otherwise it is the last loaded news_id as a string,
     * which is how AfficheFragment sends it.
     */
    @f(a = "news/list.jsp")
    HttpRequest<Data> getNewsList(@t(a = "max_id") String id, @t(a = "category") int category);

    @o(a = "news/article.jsp")
    HttpRequest<NewsDetail> getArticle(@t(a = "news_id") int newsId, @t(a = "uid") int uid);

    @f(a = "news/category.jsp")
    HttpRequest<Category> getCategories();
}
