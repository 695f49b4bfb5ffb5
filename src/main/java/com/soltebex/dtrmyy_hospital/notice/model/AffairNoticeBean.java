package com.soltebex.dtrmyy_hospital.notice.model;

import java.io.Serializable;

/**
 * One notice to the user: is_confirmed is "" when no state is kept, "0" or "1"; feedback "0" when
 * no confirmation is asked for; content is HTML. It travels to the detail screen in an intent.
 */
public class AffairNoticeBean implements Serializable {

    private int id;
    private String title;
    private String send_time;
    private String is_confirmed;
    private String feedback;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(String is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getContent() {
        return content;
    }
}
