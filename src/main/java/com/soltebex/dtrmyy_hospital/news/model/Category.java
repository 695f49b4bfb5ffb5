package com.soltebex.dtrmyy_hospital.news.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The reply of news/category.jsp: the columns, each with its sub-columns.
 */
public class Category extends HttpResult {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {

        private String name;
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
