/*
 * Shows the RongCloud conversation list for private and system conversations in a fragment that is
 * added to this activity's container when the view is built.
 */
package com.soltebex.dtrmyy_hospital.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.txutils.activity.base.BaseTxTitleActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseTxTitleActivity {
    public static final String TAG = ConversationListActivity.class.getSimpleName();
    private Context context;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConversationListActivity.class));
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        this.context = this;

        // Committed without a back stack entry, so Back leaves the activity rather than removing
        // the list.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, createConversationListFragment()).commit();
    }

    private Fragment createConversationListFragment() {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        // Uses the kit's own list adapter, built from the global RongContext.
        conversationListFragment.setAdapter(new ConversationListAdapter(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        conversationListFragment.setUri(uri);
        return conversationListFragment;
    }

    @Override
    protected String getTitleString() {
        return "医患交流";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_conversation_list;
    }

    @Override
    public void initData() {
    }

}
