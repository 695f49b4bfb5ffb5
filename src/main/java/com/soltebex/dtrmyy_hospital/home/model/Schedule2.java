/*
 * Holds a response that extends HttpResult and keeps its schedule as a plain Object, with two
 * nested holder classes beside it. valueBean pairs an am and a pm ApmBean, and ApmBean carries the
 * same thirteen string fields as Schedule's AmBean. Because the field is typed Object, no type
 * links it to the nested classes. getSchedule returns whatever was stored, and a caller that wants
 * valueBean or ApmBean must cast or convert it itself, which throws ClassCastException if the
 * object is of another type.
 */
package com.soltebex.dtrmyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

public class Schedule2 extends HttpResult{


    /**
     * Untyped, so setSchedule accepts any object, including null, with no check.
     */
    private Object schedule;

    public Object getSchedule() {
        return schedule;
    }

    public void setSchedule(Object schedule) {
        this.schedule = schedule;
    }

    /**
     * Static nested, so it can be created without a Schedule2 instance. Either slot stays null
     * until it is set.
     */
    public static class valueBean {
        private ApmBean am;
        private ApmBean pm;

        public ApmBean getAm() {
            return am;
        }

        public void setAm(ApmBean am) {
            this.am = am;
        }

        public ApmBean getPm() {
            return pm;
        }

        public void setPm(ApmBean pm) {
            this.pm = pm;
        }

    }

    /**
     * Declared directly inside Schedule2 rather than inside valueBean, so it can be used on its
     * own. All values, counts and fee included, are strings that a caller must parse before doing
     * arithmetic.
     */
    public static class ApmBean {
        private String date;
        private String half;
        private String current_number;
        private String limited_count;
        private String dept_name;
        private String doctor_id;
        private String dept_id;
        private String register_count;
        private String register_fee;
        private String register_type;
        private String remined_count;
        private String doctor_name;
        private String work_status;

        /**
         * Returned as stored, with no parsing or validation of the date text.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHalf() {
            return half;
        }

        public void setHalf(String half) {
            this.half = half;
        }

        public String getCurrent_number() {
            return current_number;
        }

        public void setCurrent_number(String current_number) {
            this.current_number = current_number;
        }

        public String getLimited_count() {
            return limited_count;
        }

        public void setLimited_count(String limited_count) {
            this.limited_count = limited_count;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getRegister_count() {
            return register_count;
        }

        public void setRegister_count(String register_count) {
            this.register_count = register_count;
        }

        public String getRegister_fee() {
            return register_fee;
        }

        public void setRegister_fee(String register_fee) {
            this.register_fee = register_fee;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getRegister_type() {
            return register_type;
        }

        public void setRegister_type(String register_type) {
            this.register_type = register_type;
        }

        public String getRemined_count() {
            return remined_count;
        }

        public void setRemined_count(String remined_count) {
            this.remined_count = remined_count;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getWork_status() {
            return work_status;
        }

        public void setWork_status(String work_status) {
            this.work_status = work_status;
        }
    }
}
