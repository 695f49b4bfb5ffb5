/*
 * Starts the app the way a launcher would and checks its first screen. The test resolves the
 * package's launch intent, builds that activity through full setup, prints the visible texts, then
 * asserts that the launcher is the login screen with the stored user name filled in. Backend data
 * is reset first, and the rule settles it after the test.
 */
package com.soltebex.dtrmyy_hospital;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.user.activity.LoginActivity;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.util.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a launcher does: the manifest's MyApp, then its launcher activity, with the
 * backend stand-in running; prints what the first screen shows (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Test
    public void launcherOpensTheLoginScreenWithTheLastUserName() throws Exception {
        Backend.fresh();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The name is written before the launcher activity is built, so it is already in
        // preferences when the screen is set up.
        PrefsUtils.put(app, "user_name", "zhangwei");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch intent rather than named
        // directly, so a change to the launcher entry makes the first assertion fail.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists for
        // printing and lookup.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("First screen: " + launcher.getSimpleName());
        print(screen.getWindow().getDecorView());
        assertEquals(LoginActivity.class, launcher);
        assertEquals("zhangwei", ((EditText) screen.findViewById(R.id.et_activity_login_username)).getText().toString());
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, together with all of
     * its children. A text view with text prints that text, one with only a hint prints the hint
     * in parentheses, and one with neither prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            String hint = text.getHint() == null ? "" : text.getHint().toString();
            if (!shown.isEmpty() || !hint.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + (shown.isEmpty() ? "(" + hint + ")" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
