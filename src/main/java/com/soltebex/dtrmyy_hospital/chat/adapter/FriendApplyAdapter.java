/*
 * Binds each friend application row to its avatar and name, and registers the agree and refuse
 * buttons as child clicks, which the hosting activity's onItemChildClick receives.
 */
package com.soltebex.dtrmyy_hospital.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.model.FriendInfoBean;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 描述: 通讯录-好友申请 adapter
 */

public class FriendApplyAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to FriendsBean, so the data list must hold only that type.
        convertFriendApply(helper, (FriendListBean.FriendsBean) item);
    }

    public FriendApplyAdapter(List data) {
        super(R.layout.item_im_list_friend_apply, data);
    }

    /**
     * 好友申请
     */
    protected void convertFriendApply(BaseViewHolder helper, FriendListBean.FriendsBean bean) {

        // The nested user info must be present, since its name and avatar are read without a
        // check.
        FriendInfoBean userInfo = bean.getUserInfo();

        AsyncImageView imageView = helper.getView(R.id.iv_avatar);
        // Passes the kit's default avatar drawable as the fallback image.
        imageView.setAvatar(userInfo.getAvatar(), R.drawable.rc_ext_realtime_default_avatar);
        helper.setText(R.id.tv_name, userInfo.getName())
                .addOnClickListener(R.id.tv_agree)
                .addOnClickListener(R.id.tv_refuse);
    }
}
