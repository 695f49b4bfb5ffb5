package com.soltebex.dtrmyy_hospital.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The reply of news/list.jsp: one page of news, newest first.
 */
public class Data extends HttpResult {

    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
