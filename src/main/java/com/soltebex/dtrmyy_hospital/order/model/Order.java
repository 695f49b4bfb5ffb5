package com.soltebex.dtrmyy_hospital.order.model;

/**
 * One registration booked with the doctor, as register/my returns it. reg_date_time is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Order {

    private String patient_name;
    private String dept_name;
    private String reg_date_time;

    public String getPatient_name() {
        return patient_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getReg_date_time() {
        return reg_date_time;
    }
}
