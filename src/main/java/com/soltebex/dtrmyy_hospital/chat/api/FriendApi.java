/*
 * Retrofit service interface for the friend and chat-token calls. Each method is a POST under the
 * "rongyun" path that sends its arguments as URL query parameters, not as a body. Each call
 * returns a txutils HttpRequest wrapping an HttpResult envelope, which FriendApiClient enqueues.
 */
package com.soltebex.dtrmyy_hospital.chat.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.chat.model.TokenBean;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

public interface FriendApi {

    @POST("rongyun/get")
    HttpRequest<HttpResult<TokenBean>> fetchToken(@Query("uid") String id, @Query("user_id") String user_id);

    @POST("rongyun/user/list")
    HttpRequest<HttpResult<FriendListBean>> fetchFriendList(@Query("uid") String id);

    /**
     * The four friend-changing endpoints (delete, agree, refuse, clear) use a raw HttpResult, so
     * callers get only the envelope and no typed payload.
     */
    @POST("rongyun/user/delete")
    HttpRequest<HttpResult> deleteFriend(@Query("uid") String uid,@Query("friend_id") String friend_id);

    @POST("rongyun/user/addAgree")
    HttpRequest<HttpResult> agreeFriend(@Query("uid") String uid,@Query("friend_id") String friend_id);

    @POST("rongyun/user/refuse")
    HttpRequest<HttpResult> refuseFriend(@Query("uid") String uid,@Query("friend_id") String friend_id);

    @POST("rongyun/user/clear")
    HttpRequest<HttpResult> clearFriend(@Query("uid") String uid,@Query("friend_id") String friend_id);

}
