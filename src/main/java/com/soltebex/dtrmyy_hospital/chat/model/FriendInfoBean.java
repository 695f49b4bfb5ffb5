package com.soltebex.dtrmyy_hospital.chat.model;

/**
 * A user's name and avatar as the friend list gives them, also kept in the local database under
 * the user's own id, where the IM screens look them up.
 */
public class FriendInfoBean {

    private int id;
    private String name;
    private String avatar;

    public FriendInfoBean() {
    }

    public FriendInfoBean(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "FriendInfoBean{id=" + id + ", name=" + name + ", avatar=" + avatar + "}";
    }
}
