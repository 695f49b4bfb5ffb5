/*
 * Connects the app to the RongCloud IM server and posts the friend-request notification. login
 * asks the backend for a token for the current user, stores it in preferences, then hands it to
 * connect. connect calls RongIM.connect only when running in the app's main process. A token
 * rejection restarts login, limited by the static tokenRetryCount shared by every call. logout
 * ends the SDK session and blanks the stored token.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.dtrmyy_hospital.chat.api.FriendApiClient;
import com.soltebex.dtrmyy_hospital.chat.model.TokenBean;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.PrefsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 描述:连接融云服务器
 */

public class RongConnector {
    public static final String LOG_TAG = "d";
    /**
     * Counts the re-logins started by onTokenIncorrect for the life of the process. Nothing here
     * resets it, so after three rejections in total no further automatic login is started.
     */
    private static int tokenRetryCount = 0;


    /**
     * Requests a token keyed by the current user's uid, which is passed both as the user id and as
     * the second argument. A logged-in user must exist, since getUid is called on it directly.
     */
    public static void login(final Context context) {
        String rongToken = "";
        if (TextUtils.isEmpty(rongToken)) {
            User user = UserManager.getCurrentUser(User.class);
            // key 为空时，生成 key
            FriendApiClient.requestToken(String.valueOf(user.getUid()), user.getUid() + "", new HttpCallback<HttpResult<TokenBean>>(false) {
                @Override
                public void onSuccess(HttpResult<TokenBean> result) {
                    String rongToken = result.getData().getAccess_token();
                    // The token is kept under key_rong_token. onTokenIncorrect and logout both
                    // reset it to empty.
                    PrefsUtils.put(context, "key_rong_token", rongToken);
                    connect(context, rongToken);
                }

                @Override
                public void onError(TxException e) {
                    // A failed token request is only logged and nothing retries it, so the user
                    // stays disconnected until login is called again.
                    LogUtil.d(LOG_TAG + " 融云token获取失败");
                }
            });
        } else {
            connect(context, rongToken);
        }
    }

    /**
     * 连接服务器
     */
    private static void connect(final Context context, String token) {
        // The SDK is connected only from the main process, whose name equals the package name.
        // When getCurrentProcessName finds no matching entry it returns null, equals gives false
        // and the connection is skipped.
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context))) {
            LogUtil.d(LOG_TAG + "融云服务器连接");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String rongCloudUid) {
                    logSuccess(rongCloudUid);
                }

                @Override
                public void onTokenIncorrect() {
                    LogUtil.d(LOG_TAG + " onTokenIncorrect: 融云登录token异常");
                    PrefsUtils.put(context, "key_rong_token", "");
                    // Each rejection uses up one retry. With the counter at 0, 1 and 2 a new login
                    // runs and raises it to 3, so the fourth rejection only logs.
                    if (tokenRetryCount < 3) {
                        tokenRetryCount++;
                        login(context);
                    }
                }

                public void logSuccess(String rongCloudUid) {
                    LogUtil.d(LOG_TAG + " onSuccess：融云登录成功 " + rongCloudUid);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Other connect failures are only logged and touch neither the stored token
                    // nor the retry counter.
                    LogUtil.d(LOG_TAG + " onError：融云登录失败 " + errorCode);
                }
            });

        } else {
            LogUtil.d(LOG_TAG + "融云服务器未连接：非主进程");
        }
    }

    /**
     * Shows a high-priority notification with sound and vibration that opens FriendApplyActivity
     * when tapped and dismisses itself once tapped.
     */
    public static void showFriendRequestNotification(Context context, String userName) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("好友添加请求")
                .setContentTitle("好友添加请求")
                .setContentText(userName + "请求添加你为好友")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(buildNotificationIntent(context, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (mNotifyMgr != null) {
            // The fixed id 100 makes a newer friend request replace the earlier notification
            // instead of adding a second one.
            mNotifyMgr.notify(100, notification);
        }

    }

    private static PendingIntent buildNotificationIntent(Context context, int flag) {
        Intent intent = new Intent(context, FriendApplyActivity.class);
        // With the constant request code -1 and FLAG_UPDATE_CURRENT, every call resolves to the
        // same PendingIntent for FriendApplyActivity.
        return PendingIntent.getActivity(context, -1, intent, flag);
    }

    //注销后
    public static void logout() {
        // Ends the SDK session first, then blanks the stored token.
        RongIM.getInstance().logout();
        PrefsUtils.put(TxApp.getInstance().getContext(), "key_rong_token", "");
    }

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {

        // Matches this process's pid against the running app processes and returns that entry's
        // name, or null when none matches.
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

}
