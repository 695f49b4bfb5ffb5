/*
 * Checks UpdateChecker against the backend's app record, with a plain AppCompatActivity as host. A
 * newer version shows a dialog built from the record's version name and notes. Its update button
 * starts TxUpdateActivity, which downloads the APK into the app's files and then starts the
 * installer. An equal version shows nothing unless the check is asked to report, and then shows a
 * toast.
 */
package com.soltebex.txutils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.soltebex.testing.Backend;
import com.soltebex.txutils.activity.TxUpdateActivity;
import com.soltebex.txutils.network.model.TxUpdateResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private BackendServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @Test
    public void newerVersionOpensTheDialogWhoseUpdateButtonDownloadsAndInstalls() {
        UpdateChecker.checkUpdate(activity, false);
        // The check answers over the network, so the dialog is the wait condition.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本 2.0", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("更新内容：\n新增在线预约；修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the button's work finishes before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TxUpdateActivity.class.getName(), started.getComponent().getClassName());

        // Built by hand from the recorded intent, since Robolectric does not launch it; it
        // finishes once the download is done and the install intent has been started.
        TxUpdateActivity update = Robolectric.buildActivity(TxUpdateActivity.class, started).setup().get();
        Backend.await(update::isFinishing);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under download/ in the app's files directory, named with the new
        // version.
        File apk = new File(update.getFilesDir(), "download/dtrmyy_hospital-2.0.apk");
        assertTrue(apk.exists());
    }

    @Test
    public void sameVersionToastsOnlyWhenAsked() {
        // Lowers the server's version code to 1, so the check below finds no newer version.
        server.data().getAsJsonObject("app").addProperty("version_code", 1);
        UpdateChecker.checkUpdate(activity, false);
        // With the quiet flag nothing is shown, so settle waits for the call rather than for a UI
        // change.
        Backend.settle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Asked to report, the same answer now shows a toast.
        UpdateChecker.checkUpdate(activity, true);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
