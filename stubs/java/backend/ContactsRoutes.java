/*
 * The backend stand-in's contacts endpoints (see BackendServer): the departments, a department's
 * staff, and a search of all staff by name, full pinyin or pinyin initials.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class ContactsRoutes {

    static void register(final BackendServer server) {
        server.route("contact/depts", request -> reply("depts", server.data().getAsJsonArray("contact_depts")));
        server.route("contact/list", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("contact_staff")) {
                if (element.getAsJsonObject().get("dept_id").getAsString().equals(request.param("id"))) {
                    found.add(contact(server, element.getAsJsonObject()));
                }
            }
            return reply("contacts", found);
        });
        server.route("contact/search", request -> {
            String content = String.valueOf(request.param("content"));
            String lower = content.toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("contact_staff")) {
                JsonObject staff = element.getAsJsonObject();
                if (staff.get("username").getAsString().contains(content)
                        || staff.get("name_pinyin").getAsString().contains(lower)
                        || staff.get("name_pinyin_headchar").getAsString().contains(lower)) {
                    found.add(contact(server, staff));
                }
            }
            // A search with no match is still a success, with an empty list.
            JsonObject reply = BackendServer.ok();
            reply.add("contacts", found);
            return reply;
        });
    }

    /** The list under its name, or "no records" when it is empty. */
    private static JsonObject reply(String name, JsonArray list) {
        if (list.size() == 0) {
            return BackendServer.none();
        }
        JsonObject reply = BackendServer.ok();
        reply.add(name, list);
        return reply;
    }

    /** A staff member as the app sees it, with the name of the department. */
    private static JsonObject contact(BackendServer server, JsonObject staff) {
        JsonObject contact = staff.deepCopy();
        String deptId = contact.remove("dept_id").getAsString();
        for (JsonElement dept : server.data().getAsJsonArray("contact_depts")) {
            if (dept.getAsJsonObject().get("id").getAsString().equals(deptId)) {
                contact.add("dept_name", dept.getAsJsonObject().get("dept_name"));
            }
        }
        return contact;
    }
}
