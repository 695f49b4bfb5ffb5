/*
 * Extends the push library's base receiver, and only a notification click does real work here. A
 * click on a notification opens NoticeActivity, while a shown notification is only logged. A
 * dismissed notification and the unregister, tag, text message and register callbacks do nothing.
 */
package com.soltebex.dtrmyy_hospital.home.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.txutils.db.util.LogUtil;

public class XgNoticeReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.e("XgNoticeReceiver", "onNotifactionClickedResult");
        LogUtil.debug("+++++++++++++++++onNotifactionClickedResult++++++++++++++++++++");
        // Both arguments are needed afterwards: the context to start the activity and the result
        // to read its action type. If either is null, the method returns before doing anything.
        if (context == null || xgPushClickedResult == null) {
            return;
        }
        // The action type tells a click from a dismissal, and only the click branch acts.
        if (xgPushClickedResult.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击启动应用事件
            Intent i = new Intent(context, NoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is added because this Context is not an Activity, and Android
            // requires that flag to start an activity from outside one.
            context.startActivity(i);
        } else if (xgPushClickedResult.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除事件
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        LogUtil.debug("+++++++++++++++++onNotifactionShowedResult++++++++++++++++++++");
        // Logging is the only effect of a shown notification; no activity or state changes.
        Log.e("XgNoticeReceiver", "onNotifactionShowedResult");
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }
}
