/*
 * Stand-in for RongCloud's conversation list (see RongIM): the connected user's conversations of
 * the types its URI names as query keys ("true" folds a type into one row), newest first; a tap
 * goes through RongIM.onConversationClick.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationListFragment extends Fragment implements Runnable {

    private ConversationListAdapter adapter;
    private Uri uri;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.getInstance().onConversationClick(getActivity(), view, adapter.getItem(position));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addObserver(this);
        run();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeObserver(this);
        super.onPause();
    }

    /** Shows the conversations again. */
    @Override
    public void run() {
        List<UIConversation> rows = new ArrayList<>();
        Set<Conversation.ConversationType> folded = new HashSet<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            String fold = uri == null ? null : uri.getQueryParameter(type.getName());
            // A folded type keeps only the first listed conversation of that type, so its row
            // shows that conversation's unread count and summary alone in this stub, unlike
            // RongCloud, whose folded row adds up the unread counts of all the type's
            // conversations.
            if (fold == null || "true".equals(fold) && !folded.add(type)) {
                continue;
            }
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            String title = "true".equals(fold) ? type.getName() : user != null ? user.getName() : conversation.getTargetId();
            rows.add(new UIConversation(conversation, title));
        }
        adapter.setConversations(rows);
    }
}
