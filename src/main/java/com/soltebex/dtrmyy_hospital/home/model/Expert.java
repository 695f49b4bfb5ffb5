/*
 * Carries one reply as an HttpResult with a list of ExpertsBean rows, each an id and a name kept
 * as strings; the rows are Serializable, so they can travel in Intent extras.
 */
package com.soltebex.dtrmyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * The experts of a department who take appointments.
 */
public class Expert extends HttpResult {

    private List<ExpertsBean> experts;

    public List<ExpertsBean> getExperts() {
        return experts;
    }

    public static class ExpertsBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
