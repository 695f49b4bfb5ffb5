/*
 * Tests the main screen after a backend login: what it starts on launch, how the bottom buttons
 * and the pager keep in step, the personal tab's entries and unread badge, and the double back
 * press. It has no settling rule; tearDown settles the backend and then destroys the activity
 * through the controller that setUp keeps. The IM helper's static instance is cleared by
 * reflection and init is run again before each activity is built.
 */
package com.soltebex.dtrmyy_hospital.user;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.RongIMHelper;
import com.soltebex.dtrmyy_hospital.chat.activity.FriendListActivity;
import com.soltebex.dtrmyy_hospital.common.utils.PermissionsActivity;
import com.soltebex.dtrmyy_hospital.main.activity.MainActivity;
import com.soltebex.dtrmyy_hospital.notice.activity.AffairNoticeActivity;
import com.soltebex.dtrmyy_hospital.user.activity.FeedbackActivity;
import com.soltebex.dtrmyy_hospital.user.activity.PersonalActivity;
import com.soltebex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so that tearDown can destroy the activity started in setUp.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
        // Nulling the static instance field makes init build the helper again for this test's
        // application, rather than carrying one over from an earlier test.
        Field helper = RongIMHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        RongIMHelper.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so everything it does on
        // start has already begun when a test runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Settling before destroy lets pending requests finish while the activity is still alive.
        Backend.settle();
        controller.destroy();
    }

    @Test
    public void onStartItAsksForStorageChecksForAnUpdateAndLogsInToTheIm() {
        // The permission screen is started for a result, so it is read from the queue of
        // activities started for a result.
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), permission.getComponent().getClassName());
        // The update check ends in a dialog, whose message must contain the expected update text.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("新增在线预约"));
        // The IM login is complete once the IM client's current user id is 1001, the same id that
        // is saved as the push account.
        Backend.await(() -> "1001".equals(RongIM.getInstance().getCurrentUserId()));
    }

    /** ButterKnife's listener takes one click per main-loop turn. */
    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourTabsFollowThePagerAndTheButtons() {
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The buttons map to pages as home 0, affiche 1, contacts 2 and personal 3, and only the
        // button for the current page is selected.
        tap(R.id.rb_contacts);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.rb_contacts).isSelected());
        assertFalse(main.findViewById(R.id.rb_home).isSelected());

        // Changing the page directly, with no tap, must move the selection to that page's button
        // with no idle needed.
        pager.setCurrentItem(1);
        assertTrue(main.findViewById(R.id.rb_affiche).isSelected());
        assertFalse(main.findViewById(R.id.rb_contacts).isSelected());
        tap(R.id.rb_personal);
        assertEquals(3, pager.getCurrentItem());
        tap(R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.rb_home).isSelected());
    }

    @Test
    public void personalTabShowsTheUserItsEntriesAndTheUnreadCount() {
        tap(R.id.rb_personal);
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_personal_name)).getText().toString());
        int[] entries = {R.id.ll_personal_user, R.id.ll_personal_chat, R.id.tv_personal_notice, R.id.tv_personal_feedback};
        Class<?>[] screens = {PersonalActivity.class, FriendListActivity.class, AffairNoticeActivity.class, FeedbackActivity.class};
        // Clears the permission screen and anything else started earlier, so each read below
        // returns the intent that its own click started.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            // These entries start their screens within performClick itself, so no idle is needed
            // between the clicks.
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The unread badge is driven by the IM client, so the test waits for the IM login before
        // it delivers a message.
        Backend.await(() -> "1001".equals(RongIM.getInstance().getCurrentUserId()));
        TextView unread = main.findViewById(R.id.tv_personal_unread);
        assertEquals(View.GONE, unread.getVisibility());
        // A private text message from user 2001 must turn the badge from GONE to VISIBLE with a
        // count of 1.
        RongIM.getInstance().receiveMessage(Message.obtain("2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("医生好")));
        Backend.await(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeavesTheApp() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same double back press as on the login screen: the first press toasts, and the
        // second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
