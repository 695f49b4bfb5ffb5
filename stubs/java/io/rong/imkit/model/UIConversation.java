/* Stand-in for RongCloud's conversation-list row (see RongIM): a conversation and its title. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {

    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation, String title) {
        this.conversation = conversation;
        this.title = title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    /** The newest message's summary, or "" when the history is empty. */
    public String getConversationContent() {
        Message latest = conversation.getLatestMessage();
        return latest == null ? "" : latest.getContent().getSummary();
    }
}
