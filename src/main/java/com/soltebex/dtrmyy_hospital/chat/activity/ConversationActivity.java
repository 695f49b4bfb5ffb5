/*
 * Hosts a RongCloud conversation screen whose type, target and title come from the launching
 * intent's data URI. A title-bar button clears a private chat's messages after the user confirms.
 */
package com.soltebex.dtrmyy_hospital.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.txutils.activity.base.BaseTxTitleActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseTxTitleActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            // The last path segment names the conversation type and is upper-cased to match the
            // enum, so a URI ending in /conversation/private gives PRIVATE. A segment that matches
            // no constant makes valueOf throw.
            this.conversationType = Conversation.ConversationType.valueOf(intentData.getLastPathSegment().toUpperCase(Locale.US));
            this.targetId = intentData.getQueryParameter("targetId");
            title = intentData.getQueryParameter("title");
        }

        // getTitleString supplies an empty string, so the visible title is the one set here from
        // the URI. It is null when the intent carries no data.
        getTitleView().setText(title);

        getTitleImageView().setVisibility(View.VISIBLE);

        getTitleImageView().setImageResource(R.drawable.ic_im_delete);
        getTitleImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only private conversations offer clearing their history; without URI data there
                // is none.
                if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
                    showDeleteDialog();
                }
            }
        });

    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this).setMessage("是否删除聊天记录").setCancelable(true).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored messages of the private conversation with targetId. No result
                // callback is passed, so the user gets no feedback.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }

    @Override
    protected String getTitleString() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_conversation;
    }

    @Override
    public void initData() {
    }
}
