/*
 * Holds the staff member's profile fields on top of TxUser. Each field has a getter, but only the
 * avatar has a setter, so the avatar is the only field that can be changed after the object is
 * built.
 */
package com.soltebex.dtrmyy_hospital.user.model;

import com.soltebex.txutils.network.model.TxUser;

/**
 * The logged-in staff member, as the login reply's user object gives it.
 */
public class User extends TxUser {

    private String avatar;
    private String name;
    private String title;
    private String dept_name;
    private String employee_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getEmployee_id() {
        return employee_id;
    }
}
