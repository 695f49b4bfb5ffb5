package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * One examination report (check/show).
 */
public class JianChaDetail extends HttpResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String item_sub_class;
        private String impression;
        private String diagnostic;
        private String audit_doc_name;
        private String report_time;
        private String dept_name;
        private String description;

        public String getItem_sub_class() {
            return item_sub_class;
        }

        public String getImpression() {
            return impression;
        }

        public String getDiagnostic() {
            return diagnostic;
        }

        public String getAudit_doc_name() {
            return audit_doc_name;
        }

        public String getReport_time() {
            return report_time;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDescription() {
            return description;
        }
    }
}
