/*
 * Stand-in for RongCloud's conversation screen body (see RongIM), placed in its activity's layout:
 * the conversation its activity's rong:// URI names, its messages (list id android.R.id.list), and
 * an input bar: the text box (android.R.id.edit), the send button (android.R.id.button1) and a
 * button for each plugin of the registered extension modules.
 */
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment implements Runnable {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                row.setText((sender != null ? sender.getName() : message.getSenderUserId()) + "："
                        + message.getContent().getSummary()
                        + (message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : ""));
                boolean mine = String.valueOf(message.getSenderUserId()).equals(RongIM.getInstance().getCurrentUserId());
                row.setGravity(mine ? Gravity.END : Gravity.START);
                return row;
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        input.setId(android.R.id.edit);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    send(TextMessage.obtain(input.getText().toString()));
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this);
                    }
                });
                bar.addView(button);
            }
        }
        root.addView(bar);
        return root;
    }

    /** A picture picked through the image plugin is sent. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In this stub the fragment itself sends any successful result with data as an image
        // message, whatever the request code, unlike RongCloud, where a plugin handles its own
        // activity result through its onActivityResult.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            send(ImageMessage.obtain(data.getData()));
        }
    }

    private void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content));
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

    /** Shows the messages again; while shown, they count as read. */
    @Override
    public void run() {
        adapter.clear();
        adapter.addAll(RongIM.getInstance().getMessages(type, targetId));
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
    }
}
