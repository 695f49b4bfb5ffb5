package com.soltebex.dtrmyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * The patients of one list tab (patient/list); a row travels to the detail and report screens.
 */
public class Patient extends HttpResult {

    private List<PatientsBean> patients;

    public List<PatientsBean> getPatients() {
        return patients;
    }

    public static class PatientsBean implements Serializable {
        private String patient_name;
        private String sex;
        private String dept_name;
        private String doctor_name;
        private String hljb;
        private String sill_state;
        private String xzmc;
        private String in_hospital_desc;
        private String in_hospital_number;
        private String identity_number;

        public String getPatient_name() {
            return patient_name;
        }

        public String getSex() {
            return sex;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getHljb() {
            return hljb;
        }

        public String getSill_state() {
            return sill_state;
        }

        public String getXzmc() {
            return xzmc;
        }

        public String getIn_hospital_desc() {
            return in_hospital_desc;
        }

        public String getIn_hospital_number() {
            return in_hospital_number;
        }

        public String getIdentity_number() {
            return identity_number;
        }
    }
}
