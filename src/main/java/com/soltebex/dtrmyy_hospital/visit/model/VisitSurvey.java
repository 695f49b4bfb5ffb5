/*
 * Response model that adds a single survey object to the HttpResult fields, readable and
 * replaceable through its accessors.
 */
package com.soltebex.dtrmyy_hospital.visit.model;

import com.soltebex.txutils.network.model.HttpResult;

public class VisitSurvey extends HttpResult {
    private SurveyBean survey;

    public SurveyBean getSurvey() {
        return survey;
    }

    public void setSurvey(SurveyBean survey) {
        this.survey = survey;
    }
}
