/*
 * The backend stand-in's home endpoints (see BackendServer): who may read the president's daily
 * report, and the registry's departments, their experts and each expert's weekly clinics.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

class HomeRoutes {

    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(final BackendServer server) {
        server.route("/enterprise/auth.jsp", request -> {
            boolean auth = false;
            for (JsonElement element : server.data().getAsJsonArray("enterprise_auth")) {
                JsonObject grant = element.getAsJsonObject();
                auth |= grant.get("agent_id").getAsString().equals(request.param("agent_id"))
                        && grant.get("user_name").getAsString().equals(request.param("user_id"));
            }
            JsonObject reply = BackendServer.ok();
            reply.addProperty("auth", auth);
            return reply;
        });
        server.route("/hospital/1071/register/hospital_depts.jsp", request -> {
            JsonArray depts = new JsonArray();
            for (JsonElement element : depts(server)) {
                JsonObject dept = element.getAsJsonObject().deepCopy();
                dept.remove("experts");
                depts.add(dept);
            }
            if (depts.size() == 0) {
                return BackendServer.none();
            }
            JsonObject reply = BackendServer.ok();
            reply.add("depts", depts);
            return reply;
        });
        server.route("/hospital/1071/register/hospital_experts.jsp", request -> {
            for (JsonElement element : depts(server)) {
                JsonObject dept = element.getAsJsonObject();
                if (dept.get("dept_name").getAsString().equals(request.param("dept_name"))) {
                    JsonArray experts = new JsonArray();
                    for (JsonElement expert : dept.getAsJsonArray("experts")) {
                        JsonObject row = new JsonObject();
                        row.add("id", expert.getAsJsonObject().get("id"));
                        row.add("name", expert.getAsJsonObject().get("name"));
                        experts.add(row);
                    }
                    JsonObject reply = BackendServer.ok();
                    reply.add("experts", experts);
                    return reply;
                }
            }
            return BackendServer.none();
        });
        server.route("doctor/doctor_schedule", request -> {
            String doctorId = request.param("doctor_id");
            String type = request.param("register_type");
            boolean known = false;
            JsonObject schedule = new JsonObject();
            for (String weekday : WEEKDAYS) {
                schedule.add(weekday, new JsonObject());
            }
            for (JsonElement element : depts(server)) {
                JsonObject dept = element.getAsJsonObject();
                String deptType = "专家门诊".equals(dept.get("dept_name").getAsString()) ? "2" : "1";
                for (JsonElement e : dept.getAsJsonArray("experts")) {
                    JsonObject expert = e.getAsJsonObject();
                    if (!expert.get("id").getAsString().equals(doctorId)) {
                        continue;
                    }
                    known = true;
                    if (!deptType.equals(type)) {
                        continue;
                    }
                    for (Map.Entry<String, JsonElement> day : expert.getAsJsonObject("clinics").entrySet()) {
                        for (JsonElement half : day.getValue().getAsJsonArray()) {
                            JsonObject slot = new JsonObject();
                            slot.addProperty("date", dateOf(day.getKey()));
                            slot.add("half", half);
                            slot.add("dept_id", dept.get("id"));
                            slot.add("dept_name", dept.get("dept_name"));
                            slot.addProperty("doctor_id", doctorId);
                            slot.add("doctor_name", expert.get("name"));
                            slot.addProperty("register_type", type);
                            schedule.getAsJsonObject(day.getKey()).add(half.getAsString(), slot);
                        }
                    }
                }
            }
            if (!known) {
                return BackendServer.none();
            }
            JsonObject reply = BackendServer.ok();
            reply.add("schedule", schedule);
            return reply;
        });
    }

    private static JsonArray depts(BackendServer server) {
        return server.data().getAsJsonArray("registry_depts");
    }

    /** The date, yyyy-MM-dd, of the given weekday in this Monday-to-Sunday week. */
    private static String dateOf(String weekday) {
        Calendar day = Calendar.getInstance();
        int index = Arrays.asList(WEEKDAYS).indexOf(weekday);
        day.add(Calendar.DATE, index - (day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        return String.format("%tF", day);
    }
}
