/*
 * The backend stand-in's registrations (see BackendServer): register/my lists the registrations
 * booked with a doctor. The seed gives each one a day offset from today, so the dates always fall
 * around the current week.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class OrderRoutes {

    static void register(final BackendServer server) {
        server.route("register/my", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("registrations")) {
                JsonObject registration = element.getAsJsonObject();
                if (registration.get("doctor_id").getAsString().equals(request.param("doctor_id"))) {
                    JsonObject order = registration.deepCopy();
                    LocalDate day = LocalDate.now().plusDays(order.remove("day_offset").getAsInt());
                    order.addProperty("reg_date_time", day + " " + order.remove("time").getAsString());
                    found.add(order);
                }
            }
            if (found.size() == 0) {
                return BackendServer.none();
            }
            JsonObject reply = BackendServer.ok();
            reply.add("data", found);
            return reply;
        });
    }
}
