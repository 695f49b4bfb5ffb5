package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * A patient's examination reports (check/report).
 */
public class JianCha extends HttpResult {

    private List<CheckListBean> check_list;

    public List<CheckListBean> getCheck_list() {
        return check_list;
    }

    public static class CheckListBean {
        private String req_no;
        private String item_sub_class;
        private String report_time;

        public String getReq_no() {
            return req_no;
        }

        public String getItem_sub_class() {
            return item_sub_class;
        }

        public String getReport_time() {
            return report_time;
        }
    }
}
