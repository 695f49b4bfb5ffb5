package com.soltebex.dtrmyy_hospital.contacts.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * The departments list; each department is also a row of the local database (DataCache).
 */
public class Dept extends HttpResult {

    private List<DeptsBean> depts;

    public List<DeptsBean> getDepts() {
        return depts;
    }

    public static class DeptsBean implements Serializable {
        private String id;
        private String dept_name;

        public String getId() {
            return id;
        }

        public String getDept_name() {
            return dept_name;
        }
    }
}
