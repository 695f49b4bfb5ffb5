/*
 * Response model for a questionnaire list: on top of the HttpResult fields it carries surveys, a
 * list of entries each holding a title and a numeric id.
 */
package com.soltebex.dtrmyy_hospital.visit.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * 获取调查问卷
 */
public class QuestionnaireSurvey extends HttpResult {
    private List<SurveysBean> surveys;

    public List<SurveysBean> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<SurveysBean> surveys) {
        this.surveys = surveys;
    }

    /**
     * One survey entry; the field names keep the underscore form of the keys shown below, matching
     * the response keys one to one.
     */
    public static class SurveysBean {
        /**
         * survey_title : 你的问卷
         * survey_id : 1
         */

        private String survey_title;
        private int survey_id;

        public String getSurvey_title() {
            return survey_title;
        }

        public void setSurvey_title(String survey_title) {
            this.survey_title = survey_title;
        }

        public int getSurvey_id() {
            return survey_id;
        }

        public void setSurvey_id(int survey_id) {
            this.survey_id = survey_id;
        }
    }
}
