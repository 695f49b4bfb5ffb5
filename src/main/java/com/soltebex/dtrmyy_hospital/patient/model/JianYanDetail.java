package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The result rows of one lab report (examine/show).
 */
public class JianYanDetail extends HttpResult {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private String item_name;
        private String result;
        private String unit;
        private String range;

        public String getItem_name() {
            return item_name;
        }

        public String getResult() {
            return result;
        }

        public String getUnit() {
            return unit;
        }

        public String getRange() {
            return range;
        }
    }
}
