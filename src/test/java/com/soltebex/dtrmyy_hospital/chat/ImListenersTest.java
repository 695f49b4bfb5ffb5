/*
 * Checks the listeners the app installs on the IM. A friend-request command posts a notification
 * that opens the friend request screen, and every received message posts a refresh event on the
 * default bus. Being kicked by another device clears the stored user and token, disconnects, and
 * opens the login screen with a flag. Setup drops the helper's static instance so it is built on
 * this test's application, then logs in to the IM and waits until it is connected as user 1001.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltebex.dtrmyy_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.dtrmyy_hospital.chat.event.RefreshMessageEvent;
import com.soltebex.dtrmyy_hospital.user.activity.LoginActivity;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the IM as MyApp starts it: RongIM.init, then RongIMHelper.init.
 */
@RunWith(RobolectricTestRunner.class)
public class ImListenersTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    /**
     * Subscriber that collects every RefreshMessageEvent. It is registered on the default bus only
     * around the two received messages.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshMessageEvent event) {
            received.add(event);
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
        app = RuntimeEnvironment.getApplication();
        // Each test's application starts the IM, but the helper keeps the first test's context for
        // the process: start it afresh on this one.
        Field helper = RongIMHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // A null instance lets the init call below build a new helper on the current application.
        helper.set(null, null);
        RongIMHelper.init(app);
        RongConnector.login(app);
        // Polls until the IM reports user 1001, so each test starts connected.
        Backend.await(() -> "1001".equals(RongIM.getInstance().getCurrentUserId()));
    }

    @Test
    public void aFriendRequestCommandShowsTheNotificationAndEveryMessageAsksForTheUnreadMark() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        RongIM.getInstance().receiveMessage(Message.obtain("2004", Conversation.ConversationType.PRIVATE,
                CommandMessage.obtain("friendRequest", "")));
        RongIM.getInstance().receiveMessage(Message.obtain("2001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("医生好")));
        EventBus.getDefault().unregister(events);
        // Two events come for the two messages, so the command message also asks for the unread
        // mark.
        assertEquals(2, events.received.size());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 100 must carry the request text, and its content intent
        // must open the friend request screen.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("请求添加你为好友", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FriendApplyActivity.class.getName(), opens.getComponent().getClassName());
        final int[] unread = new int[1];
        // The assertion right after the call expects the callback to have run already. One of the
        // two received messages is counted as unread.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unread[0] = count;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(1, unread[0]);
    }

    @Test
    public void beingKickedByAnotherDeviceLogsOutToTheLoginScreenWithItsNotice() {
        RongIM.getInstance().changeConnectionStatus(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Settling lets the logout run before the test checks the started activity and the stored
        // values.
        Backend.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("kickedByOtherClient", false));
        // The stored user and the IM token are both left empty, not just missing, and the IM has
        // no current user.
        assertEquals("", PrefsUtils.get(app, "key_user", ""));
        assertEquals("", PrefsUtils.get(app, "key_rong_token", "none"));
        assertNull(RongIM.getInstance().getCurrentUserId());
    }
}
