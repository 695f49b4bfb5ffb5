package com.soltebex.dtrmyy_hospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * One news row of news/list.jsp: its id, title, time, read count and pictures.
 */
public class News implements Serializable {

    private int news_id;
    private String title;
    private String time;
    private int browse;
    private List<NewsImage> img;

    public int getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getBrowse() {
        return browse;
    }

    public List<NewsImage> getImg() {
        return img;
    }
}
