/*
 * Carries one question as a type code, a quest_id and its list of Upoption entries, with a getter
 * and setter for each.
 */
package com.soltebex.dtrmyy_hospital.visit.model;

import java.util.ArrayList;

public class Upquestion {
    private int type;
    private int quest_id;
    private ArrayList<Upoption> options;

    public Upquestion(int type, int quest_id, ArrayList<Upoption> options) {
        this.type = type;
        this.quest_id = quest_id;
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // up here.
        this.options = options;
    }


    public ArrayList<Upoption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Upoption> options) {
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getQuest_id() {
        return quest_id;
    }

    public void setQuest_id(int quest_id) {
        this.quest_id = quest_id;
    }


}
