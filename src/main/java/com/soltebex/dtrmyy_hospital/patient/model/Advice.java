package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * A patient's doctor's orders of one type (patient/doctor_advise); rows of one group share yzzh.
 */
public class Advice extends HttpResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String yzzh;
        private String advice_time;
        private String yzmc;
        private String tzsj;
        /** The colour of the row's order group, set by AdviceFragment; 0 until then. */
        private int color;

        public String getYzzh() {
            return yzzh;
        }

        public String getAdvice_time() {
            return advice_time;
        }

        public String getYzmc() {
            return yzmc;
        }

        public String getTzsj() {
            return tzsj;
        }

        public void setAdvice_time(String advice_time) {
            this.advice_time = advice_time;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
