/*
 * Covers the runtime permission helpers and the pinyin converter. The first test follows a missing
 * permission from the caller into PermissionsActivity, started for a result, which requests the
 * permissions and finishes once it gets the answer. The second clicks through the settings dialog
 * to the app-details intent, and the third checks full pinyin and initials, including a name that
 * mixes Chinese with Latin letters and a digit.
 */
package com.soltebex.dtrmyy_hospital.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.soltebex.dtrmyy_hospital.common.pinyin.PinyinUtils;
import com.soltebex.dtrmyy_hospital.common.utils.PermissionUtils;
import com.soltebex.dtrmyy_hospital.common.utils.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsAndPinyinTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void missingPermissionIsRequestedAndTheHelperClosesOnTheAnswer() {
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        assertFalse(PermissionUtils.hasPermissions(caller, STORAGE));

        PermissionsActivity.launchForResult(caller, 0x31, STORAGE);
        // launchForResult only records the intent, so the helper activity has to be built from
        // that intent by hand.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PermissionsActivity helper = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        assertArrayEquals(STORAGE, shadowOf(helper).getLastRequestedPermission().requestedPermissions);
        assertFalse(helper.isFinishing());

        // The helper finishes on the answer it receives here, but delivering a granted code does
        // not change what hasPermissions reports for the caller.
        helper.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(helper.isFinishing());

        // Only after the shadow application grants the permission does hasPermissions turn true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertTrue(PermissionUtils.hasPermissions(caller, STORAGE));
    }

    @Test
    public void settingsDialogOpensTheAppsSettingsPage() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        PermissionUtils.showSettingsDialog(activity, null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's action is posted to the main looper, which must run before the started
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void pinyinOfChineseNamesAndOfNamesMixedWithLatin() {
        assertEquals("zhangsan", PinyinUtils.toPinyin("张三"));
        assertEquals("zs", PinyinUtils.toPinyinInitials("张三"));
        // Latin letters come out lower-cased and the digit is kept in the full form, while the
        // initials form gives wl: one letter for the Chinese character and one for the Latin run.
        assertEquals("wanglily2", PinyinUtils.toPinyin("王Lily2"));
        assertEquals("wl", PinyinUtils.toPinyinInitials("王Lily2"));
    }
}
