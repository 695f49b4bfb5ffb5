/*
 * Part of the backend stand-in (see BackendServer): the follow-up surveys. It lists the seed's
 * surveys, hands out one with its questions, and keeps each user's submitted answers under
 * "visit_answers" (by uid, one entry per submission) for reading back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class VisitRoutes {

    static void register(final BackendServer server) {
        server.route("visit/surveys", request -> {
            JsonArray surveys = new JsonArray();
            for (JsonElement element : surveys(server)) {
                JsonObject survey = new JsonObject();
                survey.add("survey_id", element.getAsJsonObject().get("survey_id"));
                survey.add("survey_title", element.getAsJsonObject().get("survey_title"));
                surveys.add(survey);
            }
            if (surveys.size() == 0) {
                return BackendServer.none();
            }
            JsonObject reply = BackendServer.ok();
            reply.add("surveys", surveys);
            return reply;
        });
        server.route("visit/survey", request -> {
            JsonObject survey = findSurvey(server, request.intParam("survey_id", 0));
            if (survey == null) {
                return BackendServer.fail(40401, "问卷不存在");
            }
            JsonObject reply = BackendServer.ok();
            reply.add("survey", survey);
            return reply;
        });
        server.route("visit/submit", request -> {
            if (request.uid() == 0) {
                return BackendServer.fail(40101, "请先登录");
            }
            int surveyId = request.intParam("survey_id", 0);
            if (findSurvey(server, surveyId) == null) {
                return BackendServer.fail(40401, "问卷不存在");
            }
            if (!server.data().has("visit_answers")) {
                server.data().add("visit_answers", new JsonObject());
            }
            JsonObject answers = server.data().getAsJsonObject("visit_answers");
            String uid = String.valueOf(request.uid());
            if (!answers.has(uid)) {
                answers.add(uid, new JsonArray());
            }
            JsonObject submission = new JsonObject();
            submission.addProperty("survey_id", surveyId);
            submission.add("answers", JsonParser.parseString(request.param("answers")));
            answers.getAsJsonArray(uid).add(submission);
            return BackendServer.ok();
        });
    }

    static JsonArray surveys(BackendServer server) {
        return server.data().getAsJsonArray("visit_surveys");
    }

    static JsonObject findSurvey(BackendServer server, int surveyId) {
        for (JsonElement element : surveys(server)) {
            if (element.getAsJsonObject().get("survey_id").getAsInt() == surveyId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
