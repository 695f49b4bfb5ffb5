/*
 * The backend stand-in's chat endpoints (see BackendServer): the IM token, which the IM stand-in
 * (io.rong.imkit.RongIM) accepts, and the friend relations of seed-chat.json's "friends", each
 * {user_id: who applied, friends_id: to whom, type: 0 applied, 1 friends, 2 refused}. Names and
 * avatars come from "users" (staff) and "chat_users" (patients).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class ChatRoutes {

    private static final int APPLIED = 0, FRIENDS = 1, REFUSED = 2;

    private interface Match {
        boolean test(int from, int to, int type);
    }

    static void register(final BackendServer server) {
        server.route("rongyun/get", request -> {
            JsonObject user = userInfo(server, request.intParam("user_id", 0));
            if (user == null) {
                return BackendServer.fail(40401, "用户不存在");
            }
            String appKey = server.data().getAsJsonObject("rongyun").get("app_key").getAsString();
            JsonObject token = new JsonObject();
            token.addProperty("access_token", Base64.getEncoder().encodeToString(
                    (appKey + ":" + user.get("id").getAsInt()).getBytes(StandardCharsets.UTF_8)));
            JsonObject reply = BackendServer.ok();
            reply.add("data", token);
            return reply;
        });
        server.route("rongyun/user/list", request -> {
            int uid = request.intParam("uid", 0);
            JsonArray friends = new JsonArray(), requests = new JsonArray(), refused = new JsonArray(), others = new JsonArray();
            for (JsonElement element : relations(server)) {
                JsonObject relation = element.getAsJsonObject();
                int from = relation.get("user_id").getAsInt(), to = relation.get("friends_id").getAsInt();
                int type = relation.get("type").getAsInt();
                if (type == FRIENDS && (from == uid || to == uid)) {
                    friends.add(entry(server, uid, from == uid ? to : from, type, from == uid ? to : from));
                } else if (type == APPLIED && to == uid) {
                    others.add(entry(server, from, uid, type, from));
                } else if (from == uid) {
                    (type == APPLIED ? requests : refused).add(entry(server, uid, to, type, to));
                }
            }
            JsonObject data = new JsonObject();
            data.add("friendsList", friends);
            data.add("reqList", requests);
            data.add("refuseList", refused);
            data.add("otherList", others);
            JsonObject reply = BackendServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.route("rongyun/user/addAgree", request -> answer(server, request, FRIENDS));
        server.route("rongyun/user/refuse", request -> answer(server, request, REFUSED));
        server.route("rongyun/user/clear", request -> {
            final int uid = request.intParam("uid", 0), friend = request.intParam("friend_id", 0);
            return remove(server, (from, to, type) -> from == friend && to == uid && type != FRIENDS, "没有该申请记录");
        });
        server.route("rongyun/user/delete", request -> {
            final int uid = request.intParam("uid", 0), friend = request.intParam("friend_id", 0);
            return remove(server, (from, to, type) -> type == FRIENDS
                    && (from == uid && to == friend || from == friend && to == uid), "没有该好友");
        });
    }

    /** Turns the friend's pending application to uid into the given state. */
    private static JsonObject answer(BackendServer server, Request request, int state) {
        final int uid = request.intParam("uid", 0), friend = request.intParam("friend_id", 0);
        JsonObject relation = find(server, (from, to, type) -> from == friend && to == uid && type == APPLIED);
        if (relation == null) {
            return BackendServer.fail(40402, "没有该好友申请");
        }
        relation.addProperty("type", state);
        return BackendServer.ok();
    }

    private static JsonObject remove(BackendServer server, Match match, String missing) {
        JsonObject relation = find(server, match);
        if (relation == null) {
            return BackendServer.fail(40402, missing);
        }
        relations(server).remove(relation);
        return BackendServer.ok();
    }

    private static JsonObject find(BackendServer server, Match match) {
        for (JsonElement element : relations(server)) {
            JsonObject relation = element.getAsJsonObject();
            if (match.test(relation.get("user_id").getAsInt(), relation.get("friends_id").getAsInt(), relation.get("type").getAsInt())) {
                return relation;
            }
        }
        return null;
    }

    private static JsonArray relations(BackendServer server) {
        return server.data().getAsJsonArray("friends");
    }

    private static JsonObject entry(BackendServer server, int userId, int friendsId, int type, int infoId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("friends_id", friendsId);
        entry.addProperty("type", type);
        entry.add("userInfo", userInfo(server, infoId));
        return entry;
    }

    /** {id, name, avatar} of a staff member or a patient, or null. */
    private static JsonObject userInfo(BackendServer server, int id) {
        for (JsonElement element : server.data().getAsJsonArray("chat_users")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        JsonObject user = CoreRoutes.findUser(server, "uid", String.valueOf(id));
        if (user == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", user.get("name").getAsString());
        info.addProperty("avatar", user.get("avatar").getAsString());
        return info;
    }
}
