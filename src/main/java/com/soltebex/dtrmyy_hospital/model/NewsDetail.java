package com.soltebex.dtrmyy_hospital.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The reply of news/article.jsp: the article's title, its HTML body and its attachments. The time
 * comes from the row that opened it.
 */
public class NewsDetail extends HttpResult {

    private String title;
    private String content;
    private List<NewsAttach> attach;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<NewsAttach> getAttach() {
        return attach;
    }
}
