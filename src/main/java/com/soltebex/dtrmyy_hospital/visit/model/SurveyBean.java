package com.soltebex.dtrmyy_hospital.visit.model;

import java.util.List;

/**
 * One survey: its title and its questions.
 */
public class SurveyBean {
    /** A question's type: one choice, several choices, or written text. */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    public static final int TYPE_TEXT = 3;

    private String survey_title;
    private List<QuestionsBean> questions;

    public String getSurvey_title() {
        return survey_title;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        /**
         * quest_id : 11
         * type : 1
         * quest_title : 您对住院期间的护理服务是否满意？
         * options : ["满意","一般","不满意"]
         */

        private int quest_id;
        private int type;
        private String quest_title;
        private List<String> options;

        public int getQuest_id() {
            return quest_id;
        }

        public int getType() {
            return type;
        }

        public String getQuest_title() {
            return quest_title;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
