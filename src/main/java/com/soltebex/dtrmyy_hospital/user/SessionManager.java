/*
 * Ends a user session. logout() asks the server to log out without waiting for the answer, wipes
 * local user state through clearUserData(), then opens LoginActivity, flagging it when another
 * client took over the account. LoginActivity also calls clearUserData() on its own when it is
 * opened with a token-expired or kicked-off extra.
 */
package com.soltebex.dtrmyy_hospital.user;

import android.content.Context;
import android.content.Intent;

import com.soltebex.dtrmyy_hospital.chat.RongConnector;
import com.soltebex.dtrmyy_hospital.chat.UserInfoManager;
import com.soltebex.dtrmyy_hospital.common.utils.DataCache;
import com.soltebex.dtrmyy_hospital.user.activity.LoginActivity;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.SimpleCallback;

/**
 * @description：用户退出
 */

public class SessionManager {

    /**
     * volatile, so that with the double-checked locking in getInstance() other threads see a fully
     * built instance.
     */
    private static volatile SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录
     */
    public void logout(final Context context, boolean kickedByOtherClient) {
        // The remote call's callback does nothing, so local data is cleared and the login screen
        // opens whatever the server answers.
        logoutRemote();
        clearUserData(context);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // NEW_TASK lets this start an activity from a context that is not an Activity, which
        // Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (kickedByOtherClient) {
            // LoginActivity.initView reads this extra to show the message that the account is
            // signed in on another device.
            intent.putExtra("kickedByOtherClient", true);
        }
        context.startActivity(intent);
    }

    /**
     * 远程退出
     */
    private void logoutRemote() {
        UserManager.logout(new SimpleCallback() {
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 清除本地用户信息
     */
    public void clearUserData(Context context) {
        RongConnector.logout();
        UserInfoManager.getInstance().deleteAllFriends();
        DataCache.getInstance().clearCache();
        UserManager.getInstance().setUser(null);
        UserManager.getInstance().saveToken(context, "");
    }
}
