/*
 * Keeps the signed-in user and the auth token and runs the account requests. The user is stored as
 * JSON under key_user and the token under key_token in preferences, each with an in-memory copy
 * that is read lazily. login sends the encrypted password, stores the returned user JSON and
 * token, then hands the user to the callback; logout clears both only after the server accepts it.
 * register, uploadAvatar and changePassword pass their results on to the caller's callback.
 */
package com.soltebex.txutils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.soltebex.txutils.log.TxLogger;
import com.soltebex.txutils.network.callback.ContextCallback;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.callback.SimpleCallback;
import com.soltebex.txutils.network.callback.TxCallback;
import com.soltebex.txutils.network.service.ApiService;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.LoginResult;
import com.soltebex.txutils.network.model.TxFile;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.util.EncryptUtils;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.PrefsUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class UserManager {

    public static final String TAG = "f";

    private static volatile UserManager instance;

    protected UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created lazily by the first request method that needs it; since ServiceFactory caches by
     * class, it is the same proxy that logout fetches directly.
     */
    private static ApiService apiService;

    /**
     * The token cache lives on the instance while the user cache is static; both are filled from
     * preferences on first read.
     */
    private String token;
    private static TxUser currentUser;

    //判断用户是否已经登陆
    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static TxUser getCurrentUser() {
        if (currentUser == null) {
            // Parses only when nothing is cached, so a user written to preferences some other way
            // shows up only after the cache is cleared, as saveUserJson does.
            String userStr = (String) PrefsUtils.get(TxApp.getInstance().getContext(), "key_user", "");
            currentUser = JsonUtils.fromJson(userStr, TxUser.class);
        }
        return currentUser;
    }

    public static <T extends TxUser> T getCurrentUser(Class<T> clazz) {
        String userStr = (String) PrefsUtils.get(TxApp.getInstance().getContext(), "key_user", "");
        // Unlike the method above, this one always re-reads preferences and replaces the cached
        // user with an instance of clazz.
        currentUser = JsonUtils.fromJson(userStr, clazz);
        return (T) currentUser;
    }

    public static void saveUser(TxUser user) {
        getInstance().setUser(user);
    }

    //存储登陆用户信息
    public void setUser(TxUser user) {
        // The cache is set before the write, so getCurrentUser returns this same object without
        // parsing.
        UserManager.currentUser = user;

        if (user != null) {
            PrefsUtils.put(TxApp.getInstance().getContext(), "key_user", JsonUtils.toJson(user));
        } else {
            PrefsUtils.put(TxApp.getInstance().getContext(), "key_user", "");
        }
    }

    /**
     * Stores userJson as the raw user JSON and drops the cached object, so the next
     * getCurrentUser() parses it. login passes the server's user JSON, and logout passes "".
     */
    public void saveUserJson(String userJson) {
        currentUser = null;
        PrefsUtils.put(TxApp.getInstance().getContext(), "key_user", userJson);
    }


    public String getToken(Context context) {
        // An empty cached token triggers a re-read on every call, so once logout has stored an
        // empty token each call goes back to preferences.
        if (TextUtils.isEmpty(token))
            token = (String) PrefsUtils.get(context, "key_token", "");
        return token;
    }

    public void saveToken(Context context, String token) {
        this.token = token;
        PrefsUtils.put(context, "key_token", token);
    }

    public static <T extends TxUser> void login(String userName, String password, final TxCallback<T> callback) {
        if (apiService == null)
            apiService = ServiceFactory.create(ApiService.class);
        // The same EncryptUtils.encrypt is applied in register and changePassword, so every
        // password reaches the server in one encoded form.
        String encryptPwd = EncryptUtils.encrypt(password);
        apiService.login(userName, encryptPwd)
                .enqueue(new HttpCallback<JsonElement>(callback.getContext()) {
                    @Override
                    public void onSuccess(JsonElement element) {
                        JsonElement userElement = element.getAsJsonObject().get("user");
                        JsonElement authElement = element.getAsJsonObject().get("auth");

                        // A response without a user object counts as a failure, and the whole body
                        // is read as an HttpResult to build the error.
                        if (userElement == null) {
                            HttpResult httpResult = JsonUtils.fromJson(element.toString(), HttpResult.class);
                            callback.onError(new TxException(httpResult));
                        } else {

                            // The user JSON and the token are stored before the callback runs, so
                            // code in the callback can already read both from UserManager.
                            getInstance().saveUserJson(userElement.toString());
                            String token = JsonUtils.fromJson(authElement.toString(), LoginResult.AuthBean.class).getToken();
                            UserManager.getInstance().saveToken(TxApp.getInstance().getContext(), token);
                            // The user is read as the type the callback was declared with, or as
                            // TxUser when that can't be told.
                            Type type = callback.getClass().getGenericSuperclass();
                            // Example: for an anonymous subclass written as new
                            // SomeCallback<MyUser>() {...}, the superclass's first type argument
                            // is MyUser.class and the user is parsed as MyUser; if that argument
                            // is itself generic or a type variable, TxUser is used.
                            Type userType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
                            T user = (T) JsonUtils.fromJson(userElement.toString(), (Class<?>) (userType instanceof Class ? userType : TxUser.class));
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                    }
                });
    }

    public static void logout(SimpleCallback callback) {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        apiService.logout(getInstance().getToken(callback.getContext()))
                .enqueue(new HttpCallback<HttpResult>(callback.getContext()) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Context context = TxApp.getInstance().getContext();
                        getInstance().saveUserJson("");
                        UserManager.getInstance().saveToken(context, "");
                        TxLogger.info(TAG, "logout success");
                        callback.onSuccess();
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult) {

                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                    }
                });
    }

    public static void register(String phone, String password, final ContextCallback<HttpResult> callback) {
        if (apiService == null)
            apiService = ServiceFactory.create(ApiService.class);

        // The phone number is encrypted too, and the encrypted password is passed for both of the
        // last two parameters.
        apiService.register(EncryptUtils.encrypt(phone),
                EncryptUtils.encrypt(password),
                EncryptUtils.encrypt(password))
                .enqueue(new HttpCallback<HttpResult>(callback.getContext()) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // A response that arrives but reports failure becomes an error carrying
                        // the server's error message.
                        if (httpResult.isSuccess())
                            callback.onSuccess(httpResult);
                        else
                            callback.onError(new TxException(httpResult.getErrmsg()));
                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                    }
                });
    }

    public static void uploadAvatar(Uri uri, final ContextCallback<TxFile> callback) {
        if (apiService == null)
            apiService = ServiceFactory.create(ApiService.class);

        // Two steps: the file is uploaded first, then its returned img value goes to the avatar
        // endpoint; the caller gets the uploaded TxFile, not the second response.
        FileHelper.uploadFile(uri, new HttpCallback<TxFile>(callback.getContext()) {
            @Override
            public void onSuccess(final TxFile txFile) {

                apiService.uploadAvatar(txFile.getImg())
                        .enqueue(new HttpCallback<HttpResult>(callback.getContext()) {
                            @Override
                            public void onSuccess(HttpResult txHttpResult) {
                                callback.onSuccess(txFile);
                            }

                            @Override
                            public void onError(TxException e) {
                                callback.onError(e);
                            }
                        });
            }

            // A failure in either step reaches the same caller's onError.
            @Override
            public void onError(TxException e) {
                callback.onError(e);
            }
        });


    }

    /**
     * Both passwords are encrypted as login sends them; the server checks the old one.
     */
    public void changePassword(String oldPassword, String newPassword, final ContextCallback<HttpResult> callback) {
        if (apiService == null)
            apiService = ServiceFactory.create(ApiService.class);
        apiService.changePassword(EncryptUtils.encrypt(oldPassword), EncryptUtils.encrypt(newPassword))
                .enqueue(new HttpCallback<HttpResult>(callback.getContext()) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // Unlike register, isSuccess is not checked here; the result goes to the
                        // caller as received.
                        callback.onSuccess(httpResult);
                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                    }
                });
    }

}
