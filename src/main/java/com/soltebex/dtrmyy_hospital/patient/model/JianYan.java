package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * A patient's lab reports (examine/report).
 */
public class JianYan extends HttpResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String report_id;
        private String report_name;
        private String report_time;

        public String getReport_id() {
            return report_id;
        }

        public String getReport_name() {
            return report_name;
        }

        public String getReport_time() {
            return report_time;
        }
    }
}
