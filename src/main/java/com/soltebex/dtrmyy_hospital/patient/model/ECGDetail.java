package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * One ECG report (ecg/show).
 */
public class ECGDetail extends HttpResult {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String jbmc;
        private String xdzd;
        private String jcmd;
        private String reporter;
        private String xdms;
        private String ygxm;
        private String jcxm;

        public String getJbmc() {
            return jbmc;
        }

        public String getXdzd() {
            return xdzd;
        }

        public String getJcmd() {
            return jcmd;
        }

        public String getReporter() {
            return reporter;
        }

        public String getXdms() {
            return xdms;
        }

        public String getYgxm() {
            return ygxm;
        }

        public String getJcxm() {
            return jcxm;
        }
    }
}
