package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's case-history entries (case/show); an entry travels to its detail screen.
 */
public class CaseHistory extends HttpResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String patient_name;
        private String sex;
        private String age;
        private String case_time;
        private String diagnose;
        private String conent;

        public String getPatient_name() {
            return patient_name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getCase_time() {
            return case_time;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public String getConent() {
            return conent;
        }
    }
}
