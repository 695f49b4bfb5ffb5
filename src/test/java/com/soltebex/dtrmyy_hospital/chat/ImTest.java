/*
 * Tests the IM wiring against Backend data with a user logged in and the IM initialised, as the
 * app's start does. Connecting stores the server's token and connects as user 1001. A token the IM
 * refuses is fetched again, with four refusals logged in all and no connection left. The
 * conversation list puts the newest conversation first with its unread count and opens a chat when
 * tapped. The conversation screen sends, receives and deletes its history after confirmation. User
 * info is found in memory, then in the database, then from the server.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.MyApp;
import com.soltebex.dtrmyy_hospital.chat.activity.ConversationActivity;
import com.soltebex.dtrmyy_hospital.chat.activity.ConversationListActivity;
import com.soltebex.dtrmyy_hospital.chat.model.FriendInfoBean;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.util.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
        app = RuntimeEnvironment.getApplication();
        // as the app's start does
        RongIM.init(app);
    }

    private void connect() {
        // Polls until the IM reports user 1001 as connected.
        RongConnector.login(app);
        Backend.await(() -> "1001".equals(RongIM.getInstance().getCurrentUserId()));
    }

    private static void receive(String from, String text) {
        RongIM.getInstance().receiveMessage(Message.obtain(from, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)));
    }

    @Test
    public void imLoginStoresTheServersTokenAndConnectsAsTheUser() {
        connect();
        assertFalse(((String) PrefsUtils.get(app, "key_rong_token", "")).isEmpty());
    }

    @Test
    public void aTokenTheImRefusesIsFetchedAgainAtMostThreeTimes() throws Exception {
        // With a different app key in the backend's IM data, every token the backend issues is
        // refused.
        Backend.data().getAsJsonObject("rongyun").addProperty("app_key", "another-app");
        RongConnector.login(app);
        // Four refusals means the first token plus three fetched again. The extra settle and the
        // second check show that no fifth attempt follows.
        Backend.await(() -> refusals() == 4);
        Backend.settle();
        assertEquals(4, refusals());
        assertNull(RongIM.getInstance().getCurrentUserId());
        // After the last refusal the stored token is empty, not missing.
        assertEquals("", PrefsUtils.get(app, "key_rong_token", "none"));
    }

    /**
     * Counts the log lines that contain onTokenIncorrect among all lines ShadowLog has kept for
     * this test.
     */
    private static int refusals() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += item.msg.contains("onTokenIncorrect") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void conversationListShowsTheConversationsNewestFirstAndATapOpensOne() {
        connect();
        receive("2001", "医生好");
        // 2002 sends last, so its conversation comes first, showing its two messages as " (2)" and
        // its last text.
        receive("2002", "复查时间？");
        receive("2002", "在吗");
        ConversationListActivity activity = Robolectric.setupActivity(ConversationListActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        ShadowLooper.idleMainLooper();
        assertEquals("医患交流", activity.getTitleView().getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().endsWith(" (2)\n在吗"));

        // Position 1 is the older conversation, with 2001, which the tap opens through an intent
        // carrying its targetId.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("2001", intent.getData().getQueryParameter("targetId"));
    }

    @Test
    public void conversationSendsAndReceivesAndItsDeleteButtonClearsTheHistory() {
        connect();
        // The conversation is chosen by the uri's targetId query parameter, and its title
        // parameter becomes the screen title.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.soltebex.dtrmyy_hospital/conversation/private?targetId=2003&title=安琪"));
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("安琪", activity.getTitleView().getText().toString());
        ((EditText) activity.findViewById(android.R.id.edit)).setText("明天来复查");
        activity.findViewById(android.R.id.button1).performClick();
        receive("2003", "好的");
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The sent message is listed first with status SENT, and the reply second, ending with "："
        // and its text.
        assertEquals(Message.SentStatus.SENT, ((Message) list.getAdapter().getItem(0)).getSentStatus());
        assertTrue(((TextView) list.getAdapter().getView(1, null, list)).getText().toString().endsWith("：好的"));

        // The title image asks for confirmation, and confirming clears both the list and the IM's
        // stored messages for 2003.
        activity.getTitleImageView().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除聊天记录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2003").isEmpty());
    }

    @Test
    public void userInfoComesFromTheCacheThenTheDatabaseThenTheServer() throws Exception {
        // A friend row saved in the database first lets fetchUserInfo find 1002 there and hand the
        // name to the IM.
        MyApp.getInstance().getDbManager().save(new FriendInfoBean(1002, "李娜", ""));
        UserInfoManager.getInstance().fetchUserInfo("1002");
        Backend.await(() -> RongIM.getInstance().getUserInfo("1002") != null);
        assertEquals("李娜", RongIM.getInstance().getUserInfo("1002").getName());

        // once cached, the answer comes at once, with no row left
        UserInfoManager.getInstance().deleteAllFriends();
        RongIM.init(app);
        // No await follows this call, so the name must be available as soon as it returns.
        UserInfoManager.getInstance().fetchUserInfo("1002");
        assertEquals("李娜", RongIM.getInstance().getUserInfo("1002").getName());

        // unknown here: the current user's friends come from the server and are kept
        UserInfoManager.getInstance().fetchUserInfo("2003");
        // 2003 has no row, so the test waits until the server load has stored it where queryFriend
        // finds it.
        Backend.await(() -> UserInfoManager.getInstance().queryFriend("2003") != null);
        assertEquals("安琪", UserInfoManager.getInstance().queryFriend("2003").getName());
    }
}
