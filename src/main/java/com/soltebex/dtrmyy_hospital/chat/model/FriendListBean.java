/*
 * Payload type of the friend-list request in FriendApi. It holds four lists of the same nested
 * FriendsBean entry type with plain getters and setters. Getters return the stored list as is, so
 * a list that was never set comes back null.
 */
package com.soltebex.dtrmyy_hospital.chat.model;

import java.util.List;

public class FriendListBean {

    private List<FriendsBean> friendsList;
    private List<FriendsBean> reqList;
    private List<FriendsBean> refuseList;
    private List<FriendsBean> otherList;

    public List<FriendsBean> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<FriendsBean> friendsList) {
        this.friendsList = friendsList;
    }

    public List<FriendsBean> getReqList() {
        return reqList;
    }

    public void setReqList(List<FriendsBean> reqList) {
        this.reqList = reqList;
    }

    public List<FriendsBean> getRefuseList() {
        return refuseList;
    }

    public void setRefuseList(List<FriendsBean> refuseList) {
        this.refuseList = refuseList;
    }

    public List<FriendsBean> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<FriendsBean> otherList) {
        this.otherList = otherList;
    }

    /**
     * One entry in any of the four lists. Entries are ordered by FriendComparator on the letters
     * key, where "@" sorts first, "#" sorts last and other keys use case-sensitive string order.
     */
    public static class FriendsBean {

        /**
         * Must be non-null before sorting with FriendComparator, because it calls equals on this
         * value and a null throws NullPointerException.
         */
        private String letters;
        /**
         * Held as ints here, while FriendApi sends user and friend ids as strings, so callers
         * convert between the two forms.
         */
        private int user_id;
        private int friends_id;
        private int type;
        private FriendInfoBean userInfo;

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getFriends_id() {
            return friends_id;
        }

        public void setFriends_id(int friends_id) {
            this.friends_id = friends_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public FriendInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(FriendInfoBean userInfo) {
            this.userInfo = userInfo;
        }


    }
}
