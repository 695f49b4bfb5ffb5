/*
 * Static facade over FriendApi that builds one service instance and wraps each endpoint in a
 * single method. Each method creates the request, enqueues it with the caller's callback so it
 * runs asynchronously, and returns the same request object as a raw HttpRequest. The result
 * arrives only through the callback, never through the return value.
 */
package com.soltebex.dtrmyy_hospital.chat.api;

import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.chat.model.TokenBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.model.HttpResult;

public class FriendApiClient {

    /**
     * Created once when the class is initialized and shared by every static method here, so every
     * request goes through the same ServiceFactory-built service.
     */
    private static FriendApi api =
            ServiceFactory.create(FriendApi.class);

    public static HttpRequest requestToken(String uid, String user_id, HttpCallback<HttpResult<TokenBean>> callback) {
        HttpRequest<HttpResult<TokenBean>> request = api.fetchToken(uid, user_id);
        // The request is enqueued before it is returned, so the call is already in flight by the
        // time the caller holds the handle.
        request.enqueue(callback);
        return request;
    }

    public static HttpRequest requestFriendList(String uid, HttpCallback<HttpResult<FriendListBean>> callback) {
        HttpRequest<HttpResult<FriendListBean>> request = api.fetchFriendList(uid);
        request.enqueue(callback);
        return request;
    }


    public static HttpRequest requestDelete(String uid, String friend_id, HttpCallback<HttpResult> callback) {
        HttpRequest<HttpResult> request = api.deleteFriend(uid, friend_id);
        request.enqueue(callback);
        return request;
    }

    public static HttpRequest requestAgree(String uid, String friend_id, HttpCallback<HttpResult> callback) {
        HttpRequest<HttpResult> request = api.agreeFriend(uid, friend_id);
        request.enqueue(callback);
        return request;
    }

    public static HttpRequest requestRefuse(String uid, String friend_id, HttpCallback<HttpResult> callback) {
        HttpRequest<HttpResult> request = api.refuseFriend(uid, friend_id);
        request.enqueue(callback);
        return request;
    }

    public static HttpRequest requestClear(String uid, String friend_id, HttpCallback<HttpResult> callback) {
        HttpRequest<HttpResult> request = api.clearFriend(uid, friend_id);
        request.enqueue(callback);
        return request;
    }

}
