/*
 * Stand-in for RongCloud's IM kit (io.rong.*), whose cloud can't be had here. RongIM plays both the
 * kit and the cloud for the user of this process: connect accepts the tokens the backend stand-in
 * issues (Base64 of "<app key>:<user id>", the app key being the manifest's RONG_CLOUD_APP_KEY),
 * each user's conversations and messages are kept in memory, receiveMessage and
 * changeConnectionStatus are the cloud's side (tests call them as the other party), and the
 * fragments in io.rong.imkit.fragment show and send what is stored.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    public interface UserInfoProvider {
        /** The user's info, or null when it comes later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    /** The conversation screen's portrait and message events; the stand-in raises none. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Each method returns true when it handled the event, which skips the kit's default. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** The message to send instead, or null to send none. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    private static RongIM instance;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static UserInfoProvider userInfoProvider;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static OnSendMessageListener sendMessageListener;

    private final String appKey;
    private String currentUserId;
    /** Conversations keyed by owner, type and target, the one with the newest message last. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    /** The open lists, told on the main thread when conversations or user info change. */
    private final List<Runnable> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RongIM(String appKey) {
        this.appKey = appKey;
    }

    /** Starts the kit with the app key of the manifest; a later call starts it afresh. */
    public static void init(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("RONG_CLOUD_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            // no key: connect reports NOT_INIT
        }
        RongContext.init(context.getApplicationContext());
        instance = new RongIM(appKey);
    }

    public static RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM(null);
        }
        return instance;
    }

    /** Connects as the user the token was issued for; the callback runs before this returns. */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM im = getInstance();
        if (im.appKey == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_INIT);
            return im;
        }
        String userId = im.userOf(token);
        if (userId == null) {
            callback.onTokenIncorrect();
            return im;
        }
        im.currentUserId = userId;
        callback.onSuccess(userId);
        im.changeConnectionStatus(ConnectionStatus.CONNECTED);
        return im;
    }

    /** The user a token was issued for by this app's server, or null. */
    private String userOf(String token) {
        try {
            String[] parts = new String(Base64.decode(String.valueOf(token), Base64.DEFAULT), StandardCharsets.UTF_8).split(":");
            return parts.length == 2 && parts[0].equals(appKey) && !parts[1].isEmpty() ? parts[1] : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** The stand-in raises no portrait or message events, so it keeps no such listener. */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The stand-in's lists always show new and unread messages. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** The stand-in's cloud sends no read receipts. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The cloud's side: this client's connection changed; every state but CONNECTED ends it. */
    public void changeConnectionStatus(ConnectionStatus status) {
        if (status != ConnectionStatus.CONNECTED) {
            currentUserId = null;
        }
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public void logout() {
        changeConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * The cloud's side: delivers another user's message to the connected user. It is kept as
     * unread (a command message is not) and handed to the receive listener. Ignored while not
     * connected.
     */
    public void receiveMessage(Message message) {
        if (currentUserId == null) {
            return;
        }
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(message.getTargetId());
        }
        if (!(message.getContent() instanceof CommandMessage)) {
            Conversation conversation = store(message);
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    /** Sends as the connected user through the send listener; it fails while not connected. */
    public void sendMessage(Message message) {
        message.setSenderUserId(currentUserId);
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
        }
        if (message == null) {
            return;
        }
        store(message);
        message.setSentStatus(currentUserId == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, currentUserId == null ? SentMessageErrorCode.NOT_CONNECTED : null);
        }
    }

    private Conversation store(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversations.put(key, conversation);
        conversation.getMessages().add(message);
        changed();
        return conversation;
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "/" + type + "/" + targetId;
    }

    /** The connected user's conversations, the one with the newest message first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
            if (entry.getKey().startsWith(currentUserId + "/")) {
                list.add(0, entry.getValue());
            }
        }
        return list;
    }

    /** One conversation's messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        return conversation == null ? Collections.<Message>emptyList() : conversation.getMessages();
    }

    /** Empties one conversation's history; it stays in the list. */
    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.getMessages().clear();
            conversation.setUnreadMessageCount(0);
            changed();
        }
        return true;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
    }

    /** Hands the connected user's count of unread messages to the callback at once. */
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        int count = 0;
        for (Conversation conversation : getConversationList()) {
            count += conversation.getUnreadMessageCount();
        }
        callback.onSuccess(count);
    }

    /** The user's info from the cache, else from the provider, or null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userId == null ? null : userInfoCache.get(userId);
        if (info == null && userId != null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** Caches the info and shows it in the open lists; may be called from any thread. */
    public void refreshUserInfoCache(UserInfo info) {
        userInfoCache.put(info.getUserId(), info);
        changed();
    }

    /** Opens the conversation screen: rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=&amp;title=. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** A tap on a conversation-list row: the app's listener, else the conversation opens. */
    public void onConversationClick(Context context, View view, UIConversation conversation) {
        if (conversationListBehaviorListener == null
                || !conversationListBehaviorListener.onConversationClick(context, view, conversation)) {
            startConversation(context, conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : new ArrayList<>(observers)) {
                    observer.run();
                }
            }
        });
    }
}
