/*
 * Resolves RongCloud user ids to display names and avatars and keeps friend records in the local
 * database. fetchUserInfo tries an in-memory map first, then a database lookup on one background
 * HandlerThread, and last downloads the current user's whole friend list and saves it. Only
 * results found in memory or in the database are pushed to the SDK with refreshUserInfoCache. A
 * network fetch only fills the database, so the info appears on a later fetch for the same id.
 * Saves run on the same worker one at a time in posting order, while queryFriend and
 * deleteAllFriends run on the caller's thread.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.soltebex.dtrmyy_hospital.MyApp;
import com.soltebex.dtrmyy_hospital.chat.api.FriendApiClient;
import com.soltebex.dtrmyy_hospital.chat.model.FriendInfoBean;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.db.ex.DbException;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:融云用户信息管理
 */

public class UserInfoManager {

    /**
     * Single worker thread for the database reads and writes posted below. It is started in the
     * constructor and is not stopped here, so it lives as long as the singleton.
     */
    private HandlerThread handlerThread = new HandlerThread("txUserInfoManager");
    private Handler handler;
    /**
     * Read on the caller's thread and filled on the worker thread, so every access is synchronized.
     */
    private Map<String, UserInfo> userInfoCache;

    private UserInfoManager() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // Insertion-ordered map wrapped for synchronized access. Nothing here removes entries, so
        // it grows with each distinct id resolved from the database.
        userInfoCache = Collections.synchronizedMap(new LinkedHashMap<String, UserInfo>());
    }

    private static UserInfoManager instance;

    /**
     * Lazily creates the one shared instance. The class lock guards creation, so two first callers
     * do not each start a worker thread.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) instance = new UserInfoManager();
            }
        }
        return instance;
    }

    /**
     * 如果没有缓存,异步发送消息
     */
    public void fetchUserInfo(final String userId) {
        // Null or empty ids are ignored and nothing is fetched.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        //从缓存获取
        if (userInfoCache != null) {
            UserInfo userInfo = userInfoCache.get(userId);
            if (userInfo != null) {
                // A hit in memory is pushed to the SDK at once on the caller's thread, and no
                // database or network work follows.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                LogUtil.d(RongConnector.LOG_TAG + " getUserInfo cache" + userInfo.getUserId());

                return;
            }
        }

        //从数据库获取
        handler.post(new Runnable() {
            @Override
            public void run() {
                FriendInfoBean friendInfo = queryFriend(userId);
                if (friendInfo != null) {
                    String avatar = friendInfo.getAvatar();
                    // A missing avatar becomes Uri.EMPTY rather than null before the UserInfo is
                    // built.
                    Uri uri = TextUtils.isEmpty(avatar) ? Uri.EMPTY : Uri.parse(avatar);
                    UserInfo userInfo = new UserInfo(String.valueOf(friendInfo.getId()), friendInfo.getName(), uri);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // Stored under the requested userId, while the UserInfo itself carries the id
                    // read from the database row.
                    userInfoCache.put(userId, userInfo);

                    LogUtil.d(RongConnector.LOG_TAG + " getUserInfo db " + friendInfo.toString());
                } else {
                    LogUtil.d(RongConnector.LOG_TAG + " getUserInfo network " + userId);
                    //从网络获取
                    FriendApiClient.requestFriendList(String.valueOf(UserManager.getCurrentUser(User.class).getUid()), new HttpCallback<HttpResult<FriendListBean>>(false) {
                        @Override
                        public void onSuccess(HttpResult<FriendListBean> result) {
                            List<FriendListBean.FriendsBean> friendsBeanList = result.getData().getFriendsList();
                            List<FriendInfoBean> friendInfoList = new ArrayList<>();
                            for (int i = 0; i < friendsBeanList.size(); i++) {
                                FriendListBean.FriendsBean friendsBean = friendsBeanList.get(i);
                                // Null entries are skipped, and the nested user info of each
                                // remaining friend is what gets stored.
                                if (friendsBean != null) {
                                    friendInfoList.add(friendsBean.getUserInfo());
                                }
                            }
                            UserInfoManager.getInstance().saveFriends(friendInfoList);
                        }

                        // Failures are dropped without notice. A later fetch for the same id that
                        // still misses the database goes to the network again.
                        @Override
                        public void onError(TxException e) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 缓存当前用户信息
     */
    public void cacheCurrentUser() {

        // Stores the logged-in user as a friend row, so their own id resolves through
        // fetchUserInfo like any other.
        User user = UserManager.getCurrentUser(User.class);
        if (user != null) {
            saveFriend(new FriendInfoBean(user.getUid(), user.getName(), user.getAvatar()));
        }
    }

    /**
     * 存用户数据
     */
    public void saveFriend(final FriendInfoBean friendInfo) {
        // Queued on the worker, so a queryFriend called right after may not yet see this row.
        // Database errors are printed and otherwise ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApp.getInstance().getDbManager().save(friendInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveFriends(final List<FriendInfoBean> friendList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApp.getInstance().getDbManager().save(friendList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns the first row whose id equals userId. It returns null
     * when no row matches or the query fails.
     */
    public FriendInfoBean queryFriend(String userId) {
        try {
            return MyApp.getInstance().getDbManager().selector(FriendInfoBean.class).where("id", "=", userId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes every FriendInfoBean row at once on the calling thread. userInfoCache is left as it
     * is, so ids already held in memory keep resolving without the database.
     */
    public void deleteAllFriends() {
        try {
            MyApp.getInstance().getDbManager().delete(FriendInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
