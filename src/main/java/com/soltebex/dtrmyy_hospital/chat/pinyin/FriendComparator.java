package com.soltebex.dtrmyy_hospital.chat.pinyin;

import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments must be FriendsBean, or the cast throws ClassCastException.
 */
public class FriendComparator implements Comparator {
    private static FriendComparator instance = null;

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareLetters((FriendListBean.FriendsBean) o1, (FriendListBean.FriendsBean) o2);
    }

    public static FriendComparator getInstance() {
        if (instance == null) {
            instance = new FriendComparator();
        }
        return instance;
    }
    /**
     * "@" sorts before any other key and "#" after; two equal keys are equal. Other keys use
     * String.compareTo, which is case-sensitive. A null key throws NullPointerException.
     */
    public int compareLetters(FriendListBean.FriendsBean friend0 ,FriendListBean.FriendsBean friend1){
        if(friend0.getLetters().equals(friend1.getLetters())){
            return 0;
        }else if(friend0.getLetters().equals("@")||friend1.getLetters().equals("#")){
            return -1;
        }else if(friend0.getLetters().equals("#")||friend1.getLetters().equals("@")){
            return 1;
        }else{
            return friend0.getLetters().compareTo( friend1.getLetters());
        }
    }
}
