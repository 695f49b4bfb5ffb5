/* Stand-in for RongCloud's conversation-list adapter (see ConversationListFragment): one text row each. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private List<UIConversation> conversations = new ArrayList<>();

    /**
     * The context is ignored in this stub, unlike RongCloud's adapter, which keeps it to inflate
     * its row layouts.
     */
    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<UIConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The title with the unread count, and the newest message below. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        UIConversation item = getItem(position);
        int unread = item.getUnReadMessageCount();
        row.setText(item.getUIConversationTitle() + (unread > 0 ? " (" + unread + ")" : "") + "\n" + item.getConversationContent());
        return row;
    }
}
