/*
 * Stand-in for RongCloud's message model (see io.rong.imkit.RongIM): plain fields only, so that
 * the app can log it as JSON.
 */
package io.rong.imlib.model;

/**
 * Keeps only a message's conversation, sender, content, send status and send time, while
 * RongCloud's Message also carries fields such as a message id and a received status.
 */
public class Message {

    public enum SentStatus {
        SENDING, SENT, FAILED
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private SentStatus sentStatus;
    private long sentTime;

    /** A message of the given conversation carrying content. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.objectName = content.getObjectName();
        message.sentTime = System.currentTimeMillis();
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }
}
