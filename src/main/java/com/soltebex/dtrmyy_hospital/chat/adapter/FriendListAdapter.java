/*
 * Binds friend rows to their name and avatar and finds the first row for a given initial letter,
 * so a letter index can jump within the list.
 */
package com.soltebex.dtrmyy_hospital.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.model.FriendInfoBean;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 描述: 通讯录-好友列表 adapter
 */

public class FriendListAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to FriendsBean, so the data list must hold only that type.
        convertFriend(helper, (FriendListBean.FriendsBean) item);
    }

    public FriendListAdapter(List data) {
        super(R.layout.item_im_list_friend, data);
    }

    /**
     * 好友列表
     */
    protected void convertFriend(BaseViewHolder helper, FriendListBean.FriendsBean bean) {

        FriendInfoBean userInfo = bean.getUserInfo();

        helper.setText(R.id.tv_name, userInfo.getName());
        AsyncImageView imageView = helper.getView(R.id.iv_avatar);
        imageView.setAvatar(userInfo.getAvatar(), R.drawable.rc_ext_realtime_default_avatar);
    }


    /**
     * 根据首字母查找位置
     */
    public int findPositionByLetter(int letter) {
        // Scans from the top and returns the index of the first row whose letters field starts
        // with the given character code, or -1 when none does. For letter 'B' (66), rows with
        // letters A, B, B give 1. Rows with empty or null letters are skipped, and the match is
        // case-sensitive.
        for (int i = 0; i < getData().size(); i++) {
            FriendListBean.FriendsBean item = (FriendListBean.FriendsBean) getData().get(i);
            String letters = item.getLetters();
            if (!TextUtils.isEmpty(letters) && letters.charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

}
