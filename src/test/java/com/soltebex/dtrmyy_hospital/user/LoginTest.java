/*
 * Tests the login screen against the Backend server. The cases are: empty fields, a wrong
 * password, a successful login that saves the user name and push account and opens the main
 * screen, an expired token that relaunches the login screen with a notice, the show-password box,
 * and a double back press. setUp resets the server data and starts a fresh LoginActivity before
 * every test.
 */
package com.soltebex.dtrmyy_hospital.user;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.main.activity.MainActivity;
import com.soltebex.dtrmyy_hospital.user.activity.LoginActivity;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.UpdateChecker;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.util.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * Fills both fields and clicks login, then idles the main looper so the click's handling and
     * any toast it shows are done before the caller asserts.
     */
    private void submit(String userName, String password) {
        ((EditText) login.findViewById(R.id.et_activity_login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_activity_login_passwd)).setText(password);
        login.findViewById(R.id.tv_activity_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldsAndAWrongPasswordToastTheirMessages() {
        // An empty user name is checked before the password.
        submit("", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit("zhangwei", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The wrong-password reply comes back asynchronously, so the test waits for its toast.
        // startsWith still passes if text follows the message.
        submit("zhangwei", "wrong");
        Backend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("用户名或密码错误"));
        // A refused login must not open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordToastsRegistersThePushAccountAndOpensTheMainScreen() {
        submit("zhangwei", "123456");
        // The screen finishing marks the end of the successful login, after which the toast, the
        // started activity and the saved values can be read.
        Backend.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push account saved under the tpush preferences is 1001, not the login name;
        // user_name keeps the login name.
        assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("tpush", 0).getString("account", null));
        assertEquals("zhangwei", PrefsUtils.get(login, "user_name", ""));
    }

    @Test
    public void anExpiredTokenReopensTheLoginScreenWithItsNotice() throws Exception {
        Backend.login("zhangwei", "123456");
        // Backend.fresh() returns the server, whose tokens are then cleared, so the token saved
        // next in both the preferences and UserManager is one the server does not know.
        Backend.fresh().tokens.clear();
        PrefsUtils.put(login, "key_token", "forgotten");
        UserManager.getInstance().saveToken(login, "forgotten");
        // The update check is a request made with that unknown token, and its reply is what
        // triggers the relaunch once the backend has settled.
        UpdateChecker.checkUpdate(login, false);
        Backend.settle();

        // The relaunch is read from the application's shadow, not from the login activity's.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("extra_token_expires", false));
        // Starting a login screen with the relaunch intent, which carries extra_token_expires,
        // shows the expired-login toast; the saved token must already be cleared to an empty
        // string.
        Robolectric.buildActivity(LoginActivity.class, restart).setup();
        assertEquals("登录已过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserManager.getInstance().getToken(login));
    }

    @Test
    public void showPasswordBoxShowsAndHidesIt() {
        EditText password = login.findViewById(R.id.et_activity_login_passwd);
        CheckBox show = login.findViewById(R.id.cb_activity_login);
        // Checking the box removes the password transformation so the text is shown, and
        // unchecking it puts the transformation back.
        show.setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeavesTheApp() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts and leaves the screen open; the second, sent right
        // after it, finishes the screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
    }
}
