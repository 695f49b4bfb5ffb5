/*
 * Holds a response that extends HttpResult and carries one weekly schedule in three nested levels.
 * ScheduleBean holds seven WeekBean fields named in Chinese. Each WeekBean holds an am and a pm
 * slot, and each slot is an AmBean of thirteen string fields: date, half, several counts, fee,
 * type, department and doctor fields, and work status. Nothing here converts or checks values. Any
 * level that was never set stays null, so a reader must null-check the schedule, each day and each
 * slot before going deeper.
 */
package com.soltebex.dtrmyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

public class Schedule extends HttpResult{

    /**
     * Null until setSchedule stores a ScheduleBean. The getter returns that same reference, so
     * changes made through it show up in this object.
     */
    private ScheduleBean schedule;

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }

    /**
     * The seven day fields are separate members, not a list or map. Going over the whole week
     * means calling all seven getters by name, and a missing day simply yields null.
     */
    public static class ScheduleBean {
        private WeekBean 星期一;
        private WeekBean 星期二;
        private WeekBean 星期三;
        private WeekBean 星期四;
        private WeekBean 星期五;
        private WeekBean 星期六;
        private WeekBean 星期日;

        /**
         * The getter and setter for the last declared field come first here, but the order carries
         * no meaning. Each pair only reads or writes its own field.
         */
        public WeekBean get星期日() { return  星期日; }

        public void set星期日(WeekBean 星期日){ this.星期日 = 星期日; }

        public WeekBean get星期一() {
            return 星期一;
        }

        public void set星期一(WeekBean 星期一) {
            this.星期一 = 星期一;
        }

        public WeekBean get星期二() {
            return 星期二;
        }

        public void set星期二(WeekBean 星期二) {
            this.星期二 = 星期二;
        }

        public WeekBean get星期三() {
            return 星期三;
        }

        public void set星期三(WeekBean 星期三) {
            this.星期三 = 星期三;
        }

        public WeekBean get星期四() {
            return 星期四;
        }

        public void set星期四(WeekBean 星期四) {
            this.星期四 = 星期四;
        }

        public WeekBean get星期五() {
            return 星期五;
        }

        public void set星期五(WeekBean 星期五) {
            this.星期五 = 星期五;
        }

        public WeekBean get星期六() {
            return 星期六;
        }

        public void set星期六(WeekBean 星期六) {
            this.星期六 = 星期六;
        }

        /**
         * Both am and pm use the AmBean type, so the same thirteen fields describe either half of
         * the day. The field a slot sits in, not its class, tells the two halves apart.
         */
        public static class WeekBean {
            private AmBean am;
            private AmBean pm;

            public AmBean getAm() {
                return am;
            }

            public void setAm(AmBean am) {
                this.am = am;
            }

            public AmBean getPm() {
                return pm;
            }

            public void setPm(AmBean pm) {
                this.pm = pm;
            }

            /**
             * Every value is stored as a String, including the counts and the fee. Any arithmetic
             * needs a parse by the caller, and Integer.parseInt throws NumberFormatException on
             * null, empty or non-numeric text.
             */
            public static class AmBean {
                private String date;
                /**
                 * Free text that the code never compares with the am or pm field holding this
                 * object, so the two can disagree.
                 */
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
                 * Returned exactly as stored, with no date parsing or format check.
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

                /**
                 * Like the other count fields, this returns raw text; a value such as "12" must be
                 * parsed before it can be compared with limited_count.
                 */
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

                /**
                 * The fee stays a string, so its format (decimal places, currency marks) is
                 * whatever was stored.
                 */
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
    }
}
