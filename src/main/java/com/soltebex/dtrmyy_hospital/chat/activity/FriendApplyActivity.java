/*
 * Lists pending friend applications for the current user and lets them accept, refuse or clear
 * each one. initView builds the list and reads the user id, which initData then uses to fetch the
 * friend list and show its other list, the applicants. Accept and refuse call the server and drop
 * the row only on success. A long press asks to clear the record on the server and then reloads
 * everything through initData. The request field holds the most recently started call so onDestroy
 * can cancel it.
 */
package com.soltebex.dtrmyy_hospital.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.adapter.FriendApplyAdapter;
import com.soltebex.dtrmyy_hospital.chat.api.FriendApiClient;
import com.soltebex.dtrmyy_hospital.chat.event.RefreshFriendListEvent;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.activity.base.BaseTxTitleActivity;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 通讯录 -  好友申请
 */

public class FriendApplyActivity extends BaseTxTitleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Backs the adapter only until the first successful load. setNewData then makes the server's
     * list the adapter's data, so every later row change goes through adapter.getData().
     */
    private List<FriendListBean.FriendsBean> friendsList = new ArrayList<>();
    private FriendApplyAdapter adapter;
    protected Context context;
    private HttpRequest request;
    private String userId; // 当前用户id

    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendApplyActivity.class));
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        this.context = this;
        mRv.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new FriendApplyAdapter(friendsList);
        adapter.setEmptyView(createEmptyView("暂无好友申请"));
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.bindToRecyclerView(mRv);
        // 当前用户id
        User user = UserManager.getCurrentUser(User.class);
        // A logged-in user is required, and userId must be set before initData runs, since every
        // request below sends it.
        userId = String.valueOf(user.getUid());
    }

    @Override
    public void initData() {
        request = FriendApiClient.requestFriendList(userId, new HttpCallback<HttpResult<FriendListBean>>(false) {
            @Override
            public void onSuccess(HttpResult<FriendListBean> result) {
                List<FriendListBean.FriendsBean> otherBeanList = result.getData().getOtherList();
                // A null or empty list keeps the empty view showing; setNewData with null leaves
                // the adapter with an empty list.
                if (otherBeanList == null || otherBeanList.size() < 1) {
                    adapter.setEmptyView(createEmptyView("暂无好友申请"));
                    adapter.setNewData(otherBeanList);
                } else {
                    adapter.setNewData(otherBeanList);
                }
            }

            @Override
            public void onError(TxException e) {
                // On error the rows shown before stay as they are; only the empty view is
                // replaced.
                adapter.setEmptyView(createEmptyView("暂无好友申请"));
            }
        });
    }

    private View createEmptyView(String content) {
        View view = View.inflate(this, R.layout.layout_common_empty_view, null);
        TextView tv = view.findViewById(R.id.tvEmpty);
        tv.setText(content);
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks arrive from the agree and refuse views that the adapter registers for each row,
        // and position indexes the adapter's current data.
        if (view.getId() == R.id.tv_agree) {// 同意
            FriendListBean.FriendsBean friendsBean = (FriendListBean.FriendsBean) this.adapter.getData().get(position);
            // A null row is ignored and no request is sent.
            if (friendsBean == null) {
                return;
            }
            agreeFriend(String.valueOf(friendsBean.getUser_id()), position);

        } else if (view.getId() == R.id.tv_refuse) {// 拒绝
            FriendListBean.FriendsBean friendsBean = (FriendListBean.FriendsBean) this.adapter.getData().get(position);
            if (friendsBean == null) {
                return;
            }
            refuseFriend(String.valueOf(friendsBean.getUser_id()), position);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        FriendListBean.FriendsBean friendsBean = (FriendListBean.FriendsBean) this.adapter.getData().get(position);
        // Any row offers to clear its record. Returning false does not mark the long click as
        // consumed.
        showClearRecordDialog(String.valueOf(friendsBean.getUser_id()));
        return false;
    }

    /**
     * 同意添加好友
     */
    private void agreeFriend(String friendId, final int position) {
        // Captures the row object at click time; after this the position is not used again.
        final Object row = adapter.getData().get(position);
        request = FriendApiClient.requestAgree(userId, friendId, new HttpCallback<HttpResult>(context, false) {
            @Override
            public void onSuccess(HttpResult result) {
                // The row is removed locally only after the server accepts. On error it stays, so
                // the user can try again. It is found again by itself, since rows may have gone
                // or been reloaded meanwhile.
                int index = adapter.getData().indexOf(row);
                if (index >= 0) {
                    adapter.getData().remove(index);
                    adapter.notifyItemRemoved(index);
                }
                // Tells other screens over EventBus to reload the friend list, since the accepted
                // applicant is now a friend.
                EventBus.getDefault().post(new RefreshFriendListEvent());
                ToastUtil.show("添加好友成功");
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show("添加好友出错，请重试");
            }
        });
    }

    /**
     * 拒绝添加好友
     */
    private void refuseFriend(String friendId, final int position) {
        // Captured the same way as in agreeFriend. Refusing posts no event, because the friend
        // list does not change.
        final Object row = adapter.getData().get(position);
        request = FriendApiClient.requestRefuse(userId, friendId, new HttpCallback<HttpResult>(context, false) {
            @Override
            public void onSuccess(HttpResult result) {
                // The row is removed locally only after the server accepts the refusal. On error
                // it stays. It is found again by itself, as in agreeFriend.
                int index = adapter.getData().indexOf(row);
                if (index >= 0) {
                    adapter.getData().remove(index);
                    adapter.notifyItemRemoved(index);
                }
                ToastUtil.show("已拒绝添加好友请求");
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show("拒绝添加出错，请重试");
            }
        });
    }

    /**
     * 清除记录弹框
     */
    private void showClearRecordDialog(final String friendId) {
        new AlertDialog.Builder(this).setMessage("是否清除此条记录").setCancelable(true)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On success the whole list is fetched again through initData rather than one row
                // being removed locally.
                request = FriendApiClient.requestClear(userId, friendId, new HttpCallback<HttpResult>(context) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        initData();
                        ToastUtil.show("清除成功");
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtil.show("清除失败");
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        // 取消网络请求
        if (request != null) {
            // Only the call held in this field is cancelled; one started earlier and replaced here
            // is left to finish.
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleString() {
        return "好友申请";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_friend_apply;
    }
}
