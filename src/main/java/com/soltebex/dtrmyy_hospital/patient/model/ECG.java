package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * A patient's ECG records (ecg/query).
 */
public class ECG extends HttpResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String sqdh;
        private String jcxm;
        private String jcsj;

        public String getSqdh() {
            return sqdh;
        }

        public String getJcxm() {
            return jcxm;
        }

        public String getJcsj() {
            return jcsj;
        }
    }
}
