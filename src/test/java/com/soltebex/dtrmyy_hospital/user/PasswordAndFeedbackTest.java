/*
 * Tests the change-password screen's nine input checks and a successful change, proved by the next
 * login, then the feedback screen's empty check and the record it sends. setUp keeps the server
 * that Backend.fresh() returns, so the feedback test can read what the server stored, and logs the
 * user in first.
 */
package com.soltebex.dtrmyy_hospital.user;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.user.activity.FeedbackActivity;
import com.soltebex.dtrmyy_hospital.user.activity.ModifyPasswdActivity;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.TxCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndFeedbackTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        Backend.login("zhangwei", "123456");
    }

    /**
     * Sets old, new and confirm, clicks change and idles the main looper so that the check's toast
     * is shown before the caller reads it.
     */
    private void change(ModifyPasswdActivity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_new_pass_confirm)).setText(confirm);
        screen.findViewById(R.id.btn_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachOfTheNineChecksToastsItsMessage() {
        ModifyPasswdActivity screen = Robolectric.setupActivity(ModifyPasswdActivity.class);
        // Each row gives old, new and confirm passwords and the expected toast, and each is built
        // to pass every earlier check and fail only its own. "abc" is 3 characters, too short;
        // "abc 1234" has a space; "abc-1234" has a valid length but fails the format; "abc_1234"
        // passes the format, so an underscore is allowed and the check falls through to the empty
        // confirm field.
        String[][] cases = {
                {"", "abc123", "abc123", "原密码不能为空"},
                {"123456", "", "", "新密码不能为空"},
                {"123456", "123456", "123456", "新密码与原密码相同"},
                {"123456", "abc", "abc", "新密码请输入6-20个字"},
                {"123456", "abc 1234", "abc 1234", "新密码不能包含空格"},
                {"123456", "abc中文123", "abc中文123", "新密码不能包含中文"},
                {"123456", "abc-1234", "abc-1234", "新密码格式不正确"},
                {"123456", "abc_1234", "", "请输入确认新密码"},
                {"123456", "abc_1234", "abc_9999", "两次输入的密码不一致"},
        };
        // The same screen is reused for all cases, and the latest toast is always that case's
        // message.
        for (String[] c : cases) {
            change(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No failed check may close the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aValidChangeIsAcceptedAtTheNextLoginAndTheOldPasswordRefused() {
        ModifyPasswdActivity screen = Robolectric.setupActivity(ModifyPasswdActivity.class);
        change(screen, "123456", "new_pass1", "new_pass1");
        // The screen finishing marks the accepted change.
        Backend.await(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the server stored it; the old password is then
        // tried directly through UserManager.
        Backend.login("zhangwei", "new_pass1");
        // A one-element array lets the anonymous callback hand the error back to the test.
        final TxException[] refused = new TxException[1];
        UserManager.login("zhangwei", "123456", new TxCallback<TxUser>() {
            @Override
            public void onSuccess(TxUser txUser) {
            }

            @Override
            public void onError(TxException e) {
                refused[0] = e;
            }
        });
        // The refusal arrives asynchronously, so the test waits for onError to set it.
        Backend.await(() -> refused[0] != null);
        assertEquals("用户名或密码错误", refused[0].getMessage());
    }

    @Test
    public void feedbackSendsTheRatingAndTheTextAndAnEmptyTextToasts() {
        FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
        // Sending with no text must toast before anything reaches the server.
        screen.findViewById(R.id.tv_feedback_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rb_normal)).setRating(3);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("  排班页面很好用  ");
        screen.findViewById(R.id.tv_feedback_confirm).performClick();
        Backend.await(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Reads the first stored feedback record from the server's data, not from the screen.
        JsonObject sent = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // uid is the logged-in user's id, 1001, not the login name; version_code is checked only
        // for being present.
        assertEquals("1001", sent.get("uid").getAsString());
        assertEquals("3", sent.get("grade").getAsString());
        assertEquals("排班页面很好用", sent.get("suggestion").getAsString());
        assertTrue(sent.has("version_code"));
    }
}
