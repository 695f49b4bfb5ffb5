package com.soltebex.dtrmyy_hospital.chat.api;

import a.c.o;
import a.c.t;

import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.chat.model.TokenBean;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

/**
 * Friend-relation endpoints, one path under rongyun/ each. Every method takes the current user's
 * id as uid; the relation calls also take the other user's id as friend_id.
 */
public interface FriendApi {

    @o(a = "rongyun/get")
    HttpRequest<HttpResult<TokenBean>> fetchToken(@t(a = "uid") String id, @t(a = "user_id") String user_id);

    @o(a = "rongyun/user/list")
    HttpRequest<HttpResult<FriendListBean>> fetchFriendList(@t(a = "uid") String id);

    @o(a = "rongyun/user/delete")
    HttpRequest<HttpResult> deleteFriend(@t(a = "uid") String uid,@t(a = "friend_id") String friend_id);

    @o(a = "rongyun/user/addAgree")
    HttpRequest<HttpResult> agreeFriend(@t(a = "uid") String uid,@t(a = "friend_id") String friend_id);

    @o(a = "rongyun/user/refuse")
    HttpRequest<HttpResult> refuseFriend(@t(a = "uid") String uid,@t(a = "friend_id") String friend_id);

    @o(a = "rongyun/user/clear")
    HttpRequest<HttpResult> clearFriend(@t(a = "uid") String uid,@t(a = "friend_id") String friend_id);

}
