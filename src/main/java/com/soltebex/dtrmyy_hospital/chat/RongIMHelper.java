/*
 * Keeps one process-wide helper that, on construction, registers itself as the IM kit's listener
 * for connection status, user info, conversation and list clicks, and message send and receive.
 * Every incoming message posts a RefreshMessageEvent on EventBus. A command message also raises a
 * friend-request notification. Being kicked offline by another client logs the session out. The
 * click callbacks return false so the kit's own handling still runs.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.content.Context;
import android.view.View;

import com.soltebex.dtrmyy_hospital.chat.event.RefreshMessageEvent;
import com.soltebex.dtrmyy_hospital.user.SessionManager;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.util.JsonUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * IM功能帮助类
 */
public class RongIMHelper
        implements RongIM.ConversationBehaviorListener,//会话相关（点击头像/Item 以及长按头像/Item 等）。
        RongIM.ConversationListBehaviorListener,//会话列表界面操作的监听器
        RongIM.OnSendMessageListener,//发送消息监听器
        RongIM.UserInfoProvider,//用户信息监听器
        RongIMClient.ConnectionStatusListener,//连接状态监听器、以获取融云 IM 服务器连接状态变化。
        RongIMClient.OnReceiveMessageListener {//接收消息监听器

    /**
     * Assigned once by init; nothing here reads it back, since registering the listeners is the
     * whole effect.
     */
    private static RongIMHelper instance;

    /**
     * The Context from the first init call. It is used later for logout and notifications, and
     * later init calls with another context are ignored.
     */
    private Context context;


    private RongIMHelper(Context context) {
        this.context = context;

        // Listeners are registered from the constructor, so creating the instance is what hooks
        // this object into the IM kit.
        setupListeners();
    }


    /**
     * Double-checked creation means only the first call builds the helper. Listeners are therefore
     * registered once per process.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongIMHelper.class) {
                if (instance == null) {
                    instance = new RongIMHelper(context);
                }
            }
        }
    }


    /**
     * Static RongIM setters and instance setters all receive this object, so every callback in the
     * implements clause ends up here. Read receipts and the extension swap are applied last.
     */
    private void setupListeners() {
        // 链接监听
        RongIM.setConnectionStatusListener(this);

        // 用户信息提供
        RongIM.setUserInfoProvider(this, true);

        //会话个人信息点击监听器
        RongIM.setConversationBehaviorListener(this);

        //会话列表界面操作的监听器
        RongIM.setConversationListBehaviorListener(this);

        //监听所有接收的消息
        RongIM.setOnReceiveMessageListener(this);

        RongIM.getInstance().setSendMessageListener(this);//发送消息监听器（将发出的消息进行处理）
        // Turns on the in-conversation indicators for new incoming messages and for the unread
        // count.
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

        /* 设置发送已读回执的会话类型*/
        setReadReceiptTypes();

        /* 替换额外功能view*/
        replaceExtensionModule();
    }

    private void setReadReceiptTypes() {
        /*设置发送已读回执的会话类型*/
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};//设置发送已读回执的会话类型
        // Limits read receipts to private, group and discussion conversations; other types are not
        // in the list.
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);//设置哪种会话类型需要返回已读消息
    }

    /**
     * Replaces only the first DefaultExtensionModule found. CustomExtensionModule is itself a
     * DefaultExtensionModule, so a repeat call would find and replace the custom one. If no such
     * module is registered, the default plugins stay in place.
     */
    private void replaceExtensionModule() {
        //添加额外功能(照片模块)
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null)
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }

        if (defaultModule != null) {
            // Unregistering before registering leaves a single module providing plugins.
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);

            //注册我们自定义的模块
            RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
        }
    }

    /**
     * 消息接收后，通过接口回调得到UserInfo
     */
    @Override
    public UserInfo getUserInfo(String id) {
        LogUtil.d(RongConnector.LOG_TAG + " getUserInfo " + id);
        // Starts a fetch through UserInfoManager and returns null at once, so this call never
        // gives the kit user info directly.
        UserInfoManager.getInstance().fetchUserInfo(id);

        return null;
    }


    //onReceived的回调  应该是收到消息的时候
    @Override
    public boolean onReceived(Message message, int left) {
        // Each message is serialized to JSON for the log along with the left count.
        LogUtil.d(RongConnector.LOG_TAG + " ReceiveMessage onReceived = " + left + JsonUtils.toJson(message));

        // Messages whose object name is "RC:CmdMsg" raise a friend-request notification. Every
        // message, these included, still posts a RefreshMessageEvent.
        if ("RC:CmdMsg".equals(message.getObjectName())) {
            // The friend-request notification is raised with an empty string as its second
            // argument.
            RongConnector.showFriendRequestNotification(context,"");
        }

        //发出收到消息的事件
        EventBus.getDefault().post(new RefreshMessageEvent());
        // Posted after the optional notification, so subscribers refresh for every message,
        // command messages included.
        return false;
    }


    @Override
    public Message onSend(Message message) {
        LogUtil.d(RongConnector.LOG_TAG + " SendMessage onSend " + JsonUtils.toJson(message));
        // Returned unchanged, so this hook only logs and never alters what is sent.
        return message;
    }

    //在融云发送消息时
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Logs the error code and message, then sorts the failure cases by error code; those
        // branches take no action.
        LogUtil.d(RongConnector.LOG_TAG + " SendMessage onSent = " + sentMessageErrorCode + JsonUtils.toJson(message));
        /*针对不同的类型 自己来处理不同的消息 获取消息内容 文本 语音 等 */
        if (message.getSentStatus() == Message.SentStatus.FAILED) {//发送失败

            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {//不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {//不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {//不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {//你在他的黑名单中
            }
        }

        // Logs the part of each known content type that identifies it: text, remote image URI,
        // voice URI or rich content text. Anything else gets a generic line.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            LogUtil.d(RongConnector.LOG_TAG + " onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            LogUtil.d(RongConnector.LOG_TAG + " onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            LogUtil.d(RongConnector.LOG_TAG + " onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            LogUtil.d(RongConnector.LOG_TAG + " onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            LogUtil.d(RongConnector.LOG_TAG + " onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * Portrait clicks are only logged and return false, so the kit's own handling still applies.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        LogUtil.d(RongConnector.LOG_TAG + " onUserPortraitClick " + JsonUtils.toJson(userInfo));
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**====================================================================
     ########################################################
     # 融云连接相关
     ########################################################
     =====================================================================**/
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtil.d(RongConnector.LOG_TAG + " ConnectionStatus onChanged = " + connectionStatus.getMessage());
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT triggers logout; every other status is just logged.
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            //其他设备登录
            logoutOnKick(true);
        }
    }

    private void logoutOnKick(boolean kicked) {//用户在其他设备上登录
        // Passes the stored init context and the kicked flag to SessionManager, which performs the
        // logout.
        SessionManager.getInstance().logout(context, kicked);
    }


    /**
     ########################################################
     # 会话列表界面操作的监听器相关
     ########################################################
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Every conversation-list and message callback from here on returns false and does nothing
        // else, so the kit's default click handling stays in effect.
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }


    /**
     ########################################################
     # 会话界面操作的监听器相关
     ########################################################
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
