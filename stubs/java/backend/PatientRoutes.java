/*
 * The backend stand-in's patient endpoints (see BackendServer): the patient lists and each
 * patient's lab results, examinations, ECGs, case history and doctor's orders, from the seed's
 * patients. card_number is matched against a patient's identity_number, in_hospital_number
 * against the in-hospital number; "no records" (30041) where nothing matches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PatientRoutes {

    /** A patient's own reports, kept with the patient in the seed. */
    private static final String[] REPORTS = {"examine", "check", "ecg", "case", "advice"};

    static void register(final BackendServer server) {
        server.route("patient/list", request -> {
            boolean mine = "my".equals(request.param("act"));
            JsonArray patients = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("patients")) {
                JsonObject patient = element.getAsJsonObject().deepCopy();
                if (mine == patient.get("doctor_id").getAsString().equals(request.param("doctor_id"))) {
                    for (String report : REPORTS) {
                        patient.remove(report);
                    }
                    patients.add(patient);
                }
            }
            return reply("patients", patients);
        });
        server.route("examine/report", request -> {
            JsonObject patient = patient(server, request);
            if (patient == null) {
                return BackendServer.fail(40002, "缺少证件号或住院号");
            }
            JsonArray list = new JsonArray();
            for (JsonElement report : reports(patient, "examine")) {
                JsonObject row = report.getAsJsonObject().deepCopy();
                row.remove("result_list");
                list.add(row);
            }
            return reply("list", list);
        });
        server.route("examine/show", request -> {
            JsonObject report = find(server, "examine", "report_id", request.param("report_id"));
            return reply("result_list", report == null ? new JsonArray() : report.getAsJsonArray("result_list"));
        });
        server.route("check/report", request -> list(server, request, "check", "check_list"));
        server.route("check/show", request -> reply("result", find(server, "check", "req_no", request.param("req_no"))));
        server.route("ecg/query", request -> list(server, request, "ecg", "list"));
        server.route("ecg/show", request -> reply("map", find(server, "ecg", "sqdh", request.param("sqdh"))));
        server.route("case/show", request -> {
            JsonObject patient = patient(server, request);
            if (patient == null) {
                return BackendServer.fail(40002, "缺少住院号");
            }
            JsonArray list = new JsonArray();
            for (JsonElement entry : reports(patient, "case")) {
                JsonObject row = entry.getAsJsonObject().deepCopy();
                row.add("patient_name", patient.get("patient_name"));
                row.addProperty("sex", "1".equals(patient.get("sex").getAsString()) ? "男" : "女");
                row.add("age", patient.get("age"));
                list.add(row);
            }
            return reply("list", list);
        });
        server.route("patient/doctor_advise", request -> {
            JsonObject patient = patient(server, request);
            if (patient == null) {
                return BackendServer.fail(40002, "缺少住院号");
            }
            JsonArray list = new JsonArray();
            for (JsonElement order : reports(patient, "advice")) {
                if (order.getAsJsonObject().get("type").getAsString().equals(request.param("type"))) {
                    list.add(order);
                }
            }
            return reply("list", list);
        });
    }

    /** The reports of one kind for the patient the request names, under the given key. */
    private static Object list(BackendServer server, Request request, String kind, String key) {
        JsonObject patient = patient(server, request);
        return patient == null ? BackendServer.fail(40002, "缺少证件号") : reply(key, reports(patient, kind));
    }

    /**
     * The patient whose identity number is the request's card_number, or whose in-hospital number
     * is its in_hospital_number; an empty object when none is; null when the request names neither.
     */
    private static JsonObject patient(BackendServer server, Request request) {
        String field = isEmpty(request.param("card_number")) ? "in_hospital_number" : "identity_number";
        String value = isEmpty(request.param("card_number")) ? request.param("in_hospital_number") : request.param("card_number");
        if (isEmpty(value)) {
            return null;
        }
        for (JsonElement element : server.data().getAsJsonArray("patients")) {
            if (value.equals(element.getAsJsonObject().get(field).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonArray reports(JsonObject patient, String kind) {
        return patient.has(kind) ? patient.getAsJsonArray(kind) : new JsonArray();
    }

    /** The report of one kind, of any patient, whose field has the value; null if none. */
    private static JsonObject find(BackendServer server, String kind, String field, String value) {
        for (JsonElement patient : server.data().getAsJsonArray("patients")) {
            for (JsonElement report : reports(patient.getAsJsonObject(), kind)) {
                if (report.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return report.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The payload under key, or "no records" when it is missing or empty. */
    private static JsonObject reply(String key, JsonElement payload) {
        if (payload == null || payload.isJsonArray() && payload.getAsJsonArray().size() == 0) {
            return BackendServer.none();
        }
        JsonObject reply = BackendServer.ok();
        reply.add(key, payload);
        return reply;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
