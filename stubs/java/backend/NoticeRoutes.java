/*
 * Part of the backend stand-in (see BackendServer): the notices. Each seed notice has a type ("1"
 * the general list, "2" the personal affair notices), the uids it is sent to and the uids that
 * have confirmed it; a user sees only the notices sent to them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class NoticeRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final BackendServer server) {
        server.route("notice/list", request -> list(server, request.uid(), request.param("type"),
                request.intParam("last_id", Integer.MAX_VALUE), PAGE_SIZE));
        server.route("notice/affair", request -> list(server, request.uid(), "2", Integer.MAX_VALUE, Integer.MAX_VALUE));
        server.route("notice/confirm", request -> {
            JsonObject notice = find(server, request.uid(), request.intParam("id", 0));
            if (notice == null) {
                return BackendServer.fail(40401, "通知不存在");
            }
            JsonArray confirmed = notice.getAsJsonArray("confirmed");
            if (!confirmed.contains(new JsonPrimitive(request.uid()))) {
                confirmed.add(request.uid());
            }
            return BackendServer.ok();
        });
    }

    /**
     * The user's notices of a type with ids below lastId, newest first, at most size of them;
     * "no records" when the user has none at all.
     */
    private static JsonObject list(BackendServer server, int uid, String type, int lastId, int size) {
        JsonArray page = new JsonArray();
        boolean any = false;
        JsonElement uidValue = new JsonPrimitive(uid);
        for (JsonObject notice : sortedByIdDescending(server)) {
            if (!notice.get("type").getAsString().equals(type) || !notice.getAsJsonArray("uids").contains(uidValue)) {
                continue;
            }
            any = true;
            if (notice.get("id").getAsInt() < lastId && page.size() < size) {
                JsonObject row = notice.deepCopy();
                row.remove("type");
                row.remove("uids");
                row.add("is_confirmed", new JsonPrimitive(row.remove("confirmed").getAsJsonArray().contains(uidValue) ? "1" : "0"));
                page.add(row);
            }
        }
        if (!any) {
            return BackendServer.none();
        }
        JsonObject reply = BackendServer.ok();
        reply.add("data", page);
        return reply;
    }

    private static List<JsonObject> sortedByIdDescending(BackendServer server) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : server.data().getAsJsonArray("notices")) {
            sorted.add(element.getAsJsonObject());
        }
        sorted.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return sorted;
    }

    /** The notice with this id sent to the user, or null. */
    private static JsonObject find(BackendServer server, int uid, int id) {
        for (JsonElement element : server.data().getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("id").getAsInt() == id && notice.getAsJsonArray("uids").contains(new JsonPrimitive(uid))) {
                return notice;
            }
        }
        return null;
    }
}
