/*
 * Tests UserManager's login, logout, registration and avatar upload against the reset backend.
 * Each test reads both the app's saved state and the server's state. On the app side that is the
 * key_user and key_token prefs and the current user; on the server side it is the token map, the
 * users and the stored files. The calls are asynchronous, so each test waits on a flag or result
 * its callback sets, and the login helper waits on its own.
 */
package com.soltebex.txutils;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.network.callback.ContextCallback;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.callback.SimpleCallback;
import com.soltebex.txutils.network.callback.TxCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.TxFile;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.network.service.UserService;
import com.soltebex.txutils.util.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private Context context;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Backend.fresh();
    }

    @Test
    public void loginSavesUserAndTokenThatLaterRequestsCarry() {
        TxUser user = Backend.login("zhangwei", "123456");

        // Login saves the user as JSON under key_user and the token under key_token; the server
        // maps that same token to uid 1001.
        assertEquals(1001, user.getUid());
        assertEquals("zhangwei", UserManager.getCurrentUser().getUser_name());
        assertTrue(((String) PrefsUtils.get(context, "key_user", "")).contains("\"uid\":1001"));
        String token = (String) PrefsUtils.get(context, "key_token", "");
        assertEquals(Integer.valueOf(1001), server.tokens.get(token));

        final boolean[] done = new boolean[1];
        // This later request names no user; the server setting the avatar of user 1001 shows that
        // the saved token went with it.
        ServiceFactory.create(UserService.class).updateAvatar("http://demoapi.example/a.jpg")
                .enqueue(new HttpCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        done[0] = true;
                    }
                });
        Backend.await(() -> done[0]);
        assertEquals("http://demoapi.example/a.jpg", user(1001).get("avatar").getAsString());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        final TxException[] error = new TxException[1];
        UserManager.login("zhangwei", "wrong", new TxCallback<TxUser>() {
            @Override
            public void onSuccess(TxUser txUser) {
            }

            @Override
            public void onError(TxException e) {
                error[0] = e;
            }
        });
        Backend.await(() -> error[0] != null);
        // The error message is the server's own text, and no login state is left behind.
        assertEquals("用户名或密码错误", error[0].getMessage());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void logoutTellsTheServerAndClearsUserAndToken() {
        Backend.login("lina", "654321");
        final boolean[] done = new boolean[1];
        UserManager.logout(new SimpleCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        Backend.await(() -> done[0]);
        // Logout removes the token on the server as well as the local user and token.
        assertTrue(server.tokens.isEmpty());
        // A removed key would return the default "x", so these checks require empty strings to be
        // stored.
        assertEquals("", PrefsUtils.get(context, "key_user", "x"));
        assertEquals("", PrefsUtils.get(context, "key_token", "x"));
        assertNull(UserManager.getCurrentUser());
    }

    @Test
    public void logoutTheServerRefusesStillEndsTheCallback() {
        Backend.login("lina", "654321");
        // Clearing the server's tokens makes the logout request fail.
        server.tokens.clear();
        final boolean[] done = new boolean[1];
        UserManager.logout(new SimpleCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // onComplete must still run; otherwise the wait fails after ten seconds.
        Backend.await(() -> done[0]);
    }

    @Test
    public void loginHandsTheUserAsTheTypeTheCallbackAsksFor() {
        final User[] user = new User[1];
        // The callback's type argument is User, not TxUser, so login must hand back an object of
        // that type, whose title is checked.
        UserManager.login("zhangwei", "123456", new TxCallback<User>() {
            @Override
            public void onSuccess(User result) {
                user[0] = result;
            }

            @Override
            public void onError(TxException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        Backend.await(() -> user[0] != null);
        assertEquals("主任医师", user[0].getTitle());
    }

    @Test
    public void registerAcceptsANewPhoneAndRefusesATakenOne() {
        // Each slot holds either the result or the exception, so the type of the stored object
        // tells which callback ran.
        final Object[] results = new Object[2];
        UserManager.register("13900000009", "secret1", new ContextCallback<HttpResult>(context) {
            @Override
            public void onSuccess(HttpResult result) {
                results[0] = result;
            }

            @Override
            public void onError(TxException e) {
                results[0] = e;
            }
        });
        Backend.await(() -> results[0] != null);
        assertTrue(results[0] instanceof HttpResult);

        // The second number is already registered in the seeded data, so the server refuses it.
        UserManager.register("13800000001", "secret1", new ContextCallback<HttpResult>(context) {
            @Override
            public void onSuccess(HttpResult result) {
                results[1] = result;
            }

            @Override
            public void onError(TxException e) {
                results[1] = e;
            }
        });
        Backend.await(() -> results[1] != null);
        assertEquals("该手机号已注册", ((TxException) results[1]).getMessage());
    }

    @Test
    public void uploadAvatarStoresTheFileAndRecordsItsUrl() throws Exception {
        Backend.login("zhangwei", "123456");
        File image = new File(context.getCacheDir(), "face.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write("jpeg bytes".getBytes("UTF-8"));
        out.close();

        final TxFile[] uploaded = new TxFile[1];
        // The upload both stores the file and sets the logged-in user's avatar to its URL.
        UserManager.uploadAvatar(Uri.fromFile(image), new ContextCallback<TxFile>(context) {
            @Override
            public void onSuccess(TxFile txFile) {
                uploaded[0] = txFile;
            }

            @Override
            public void onError(TxException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        Backend.await(() -> uploaded[0] != null);
        String url = uploaded[0].getImg();
        assertNotNull(url);
        assertEquals(url, user(1001).get("avatar").getAsString());
        // The stored file is keyed by the URL's last path segment and holds the bytes written
        // above.
        assertEquals("jpeg bytes", new String(server.files.get(url.substring(url.lastIndexOf('/') + 1)), "UTF-8"));
    }

    /**
     * Linear search of the server's users by uid; returns null when none matches.
     */
    private JsonObject user(int uid) {
        for (com.google.gson.JsonElement element : server.data().getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("uid").getAsInt() == uid) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
