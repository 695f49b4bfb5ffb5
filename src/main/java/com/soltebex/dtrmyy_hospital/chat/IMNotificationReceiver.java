/*
 * Receives push-notification arrival and click callbacks from the IM push service and only logs
 * each message as JSON.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.content.Context;

import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.util.JsonUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtil.i(RongConnector.LOG_TAG + "onNotificationMessageArrived: " + JsonUtils.toJson(pushNotificationMessage));
        // Returning false does not claim the event, leaving the library's default handling of the
        // arrived notification in place.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // 通知点击事件
        LogUtil.i(RongConnector.LOG_TAG + "onNotificationMessageClicked: " + JsonUtils.toJson(pushNotificationMessage));
        // Likewise not claimed, so a click falls back to the library's default behaviour.
        return false;
    }
}
