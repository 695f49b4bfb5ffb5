package com.soltebex.dtrmyy_hospital.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.activity.FriendListActivity;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtrmyy_hospital.notice.activity.AffairNoticeActivity;
import com.soltebex.dtrmyy_hospital.user.activity.FeedbackActivity;
import com.soltebex.dtrmyy_hospital.user.activity.PersonalActivity;
import com.soltebex.dtrmyy_hospital.user.event.AvatarUpdateEvent;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.UpdateChecker;
import com.soltebex.txutils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The main screen's personal tab: the user's avatar and name, and the entries to the chat with
 * patients (with its unread count), the personal notices, feedback and the update check.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvUnread;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initArgs() {
        titleText.setText(R.string.main_tab_personal);
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View v) {
        ivAvatar = v.findViewById(R.id.iv_personal_avatar);
        tvName = v.findViewById(R.id.tv_personal_name);
        tvUnread = v.findViewById(R.id.tv_personal_unread);
        for (int id : new int[]{R.id.ll_personal_user, R.id.ll_personal_chat, R.id.tv_personal_notice,
                R.id.tv_personal_feedback, R.id.tv_personal_update}) {
            v.findViewById(id).setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showUser();
        refreshUnreadCount();
    }

    private void showUser() {
        User user = UserManager.getCurrentUser(User.class);
        tvName.setText(user.getName());
        ImageLoader.getInstance().loadCircle(getActivity(), ivAvatar, user.getAvatar());
    }

    /**
     * Shows how many chat messages are unread.
     */
    public void refreshUnreadCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (tvUnread != null) {
                    tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    tvUnread.setText(String.valueOf(count));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdate(AvatarUpdateEvent event) {
        showUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personal_user:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.ll_personal_chat:
                startActivity(new Intent(getActivity(), FriendListActivity.class));
                break;
            case R.id.tv_personal_notice:
                startActivity(new Intent(getActivity(), AffairNoticeActivity.class));
                break;
            case R.id.tv_personal_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_personal_update:
                UpdateChecker.checkUpdate(getActivity(), true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
