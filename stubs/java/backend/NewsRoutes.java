/*
 * The backend stand-in's news endpoints (see BackendServer): the news lists by category or
 * sub-column, the columns, the articles and their attachments' files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class NewsRoutes {

    static final String ATTACH_URL = "http://demoapi.example:" + BackendServer.PORT + "/news/files/";
    /** Rows per page of news/list.jsp. */
    static final int PAGE = 5;
    /** The fields of a news item that a list row carries. */
    private static final String[] ROW_FIELDS = {"news_id", "title", "time", "browse", "img"};

    static void register(final BackendServer server) {
        server.route("news/list.jsp", request -> {
            int category = request.intParam("category", 0);
            int maxId = request.intParam("max_id", Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.data().getAsJsonArray("news")) {
                JsonObject news = element.getAsJsonObject();
                if (news.get("category").getAsInt() == category && news.get("news_id").getAsInt() < maxId) {
                    found.add(news);
                }
            }
            found.sort((a, b) -> b.get("news_id").getAsInt() - a.get("news_id").getAsInt());
            JsonArray rows = new JsonArray();
            for (JsonObject news : found.subList(0, Math.min(PAGE, found.size()))) {
                JsonObject row = new JsonObject();
                for (String field : ROW_FIELDS) {
                    if (news.has(field)) {
                        row.add(field, news.get(field));
                    }
                }
                rows.add(row);
            }
            JsonObject reply = BackendServer.ok();
            reply.add("news", rows);
            return reply;
        });
        server.route("news/category.jsp", request -> {
            JsonObject reply = BackendServer.ok();
            reply.add("category", server.data().get("news_category"));
            return reply;
        });
        server.route("news/article.jsp", request -> {
            JsonObject news = findNews(server, request.intParam("news_id", 0));
            if (news == null) {
                return BackendServer.fail(40400, "该新闻不存在");
            }
            news.addProperty("browse", news.get("browse").getAsInt() + 1);
            JsonObject reply = BackendServer.ok();
            reply.add("title", news.get("title"));
            reply.add("content", news.get("content"));
            JsonArray attach = new JsonArray();
            for (JsonElement element : news.has("attach") ? news.getAsJsonArray("attach") : new JsonArray()) {
                JsonObject file = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("name", file.get("name"));
                item.addProperty("url", ATTACH_URL + file.get("file").getAsString());
                attach.add(item);
            }
            reply.add("attach", attach);
            return reply;
        });
        server.route("/news/files/*", request -> {
            JsonElement text = server.data().getAsJsonObject("news_files").get(request.path.substring("/news/files/".length()));
            return text == null ? null : text.getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }

    static JsonObject findNews(BackendServer server, int newsId) {
        for (JsonElement element : server.data().getAsJsonArray("news")) {
            if (element.getAsJsonObject().get("news_id").getAsInt() == newsId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
