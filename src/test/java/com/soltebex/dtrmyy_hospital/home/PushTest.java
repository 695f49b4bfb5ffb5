/*
 * Checks how the app handles a push-service feedback broadcast. The helper notice sends the
 * broadcast, lets the main looper deliver it, and returns whatever activity the app started in
 * response. A tapped notification must open the notice list, and a dismissed one must start
 * nothing.
 */
package com.soltebex.dtrmyy_hospital.home;

import android.app.Application;
import android.content.Intent;

import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Intent notice(Application app, long actionType) {
        // The package restriction limits delivery to this app's own receivers; the action-type
        // extra is what the receiver branches on.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // started activity is read; with no start, getNextStartedActivity returns null.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNoticeOpensTheNoticeListInANewTaskAndAClearedOneNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = notice(app, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        // Masking keeps only the NEW_TASK bit, so other flags the app sets do not affect the
        // check; that flag is what lets a receiver context start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(notice(app, XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
    }
}
