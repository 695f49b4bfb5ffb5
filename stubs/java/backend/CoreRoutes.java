/*
 * The backend stand-in's user, password, feedback, update and file endpoints (see BackendServer).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

class CoreRoutes {

    static final String FILES_URL = "http://demoapi.example:" + BackendServer.PORT + "/files/";

    static void register(final BackendServer server) {
        server.route("user/login", request -> {
            JsonObject user = findUser(server, "user_name", request.param("user_name"));
            if (user == null || !passwordOf(user).equals(request.param("password"))) {
                return BackendServer.fail(40001, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            server.tokens.put(token, user.get("uid").getAsInt());
            JsonObject reply = BackendServer.ok();
            reply.add("user", publicUser(user));
            JsonObject auth = new JsonObject();
            auth.addProperty("token", token);
            reply.add("auth", auth);
            return reply;
        });
        server.route("user/logout", request -> {
            server.tokens.remove(String.valueOf(request.token));
            return BackendServer.ok();
        });
        server.route("user/register", request -> {
            if (!request.param("password").equals(request.param("password2"))) {
                return BackendServer.fail(40003, "两次输入的密码不一致");
            }
            for (JsonElement element : users(server)) {
                JsonObject user = element.getAsJsonObject();
                if (request.param("phone").equals(phoneOf(user))) {
                    return BackendServer.fail(40002, "该手机号已注册");
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", nextUid(server));
            user.addProperty("phone_md5", request.param("phone"));
            user.addProperty("password_md5", request.param("password"));
            users(server).add(user);
            return BackendServer.ok();
        });
        server.route("user/avatar", request -> {
            JsonObject user = findUser(server, "uid", String.valueOf(request.uid()));
            if (user == null) {
                return BackendServer.fail(40101, "请先登录");
            }
            user.addProperty("avatar", request.param("img"));
            return BackendServer.ok();
        });
        server.route("user/password", request -> {
            JsonObject user = findUser(server, "uid", String.valueOf(request.uid()));
            if (user == null) {
                return BackendServer.fail(40101, "请先登录");
            }
            if (!passwordOf(user).equals(request.param("old_password"))) {
                return BackendServer.fail(40005, "原密码错误");
            }
            user.remove("password");
            user.addProperty("password_md5", request.param("new_password"));
            return BackendServer.ok();
        });
        server.route("app/feedback", request -> {
            if (!server.data().has("feedback")) {
                server.data().add("feedback", new JsonArray());
            }
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"uid", "grade", "suggestion", "version", "version_code", "device"}) {
                feedback.addProperty(key, request.param(key));
            }
            server.data().getAsJsonArray("feedback").add(feedback);
            return BackendServer.ok();
        });
        server.route("app/update", request -> {
            JsonObject app = server.data().getAsJsonObject("app").deepCopy();
            app.addProperty("url", FILES_URL + app.remove("file").getAsString());
            JsonObject reply = BackendServer.ok();
            reply.add("app", app);
            return reply;
        });
        server.route("file/upload", request -> {
            byte[] content = request.files.get("file");
            if (content == null) {
                return BackendServer.fail(40004, "没有上传文件");
            }
            String original = request.fileNames.get("file");
            int dot = original.lastIndexOf('.');
            String name = UUID.randomUUID() + (dot < 0 ? "" : original.substring(dot));
            server.files.put(name, content);
            JsonObject reply = BackendServer.ok();
            reply.addProperty("img", FILES_URL + name);
            return reply;
        });
        server.route("/files/*", request -> server.files.get(request.path.substring("/files/".length())));
    }

    /** Puts the seed's files where /files/ serves them. */
    static void seedFiles(BackendServer server) {
        for (Map.Entry<String, JsonElement> file : server.data().getAsJsonObject("files").entrySet()) {
            server.files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonArray users(BackendServer server) {
        return server.data().getAsJsonArray("users");
    }

    /** The user whose field has the given value, or null. */
    static JsonObject findUser(BackendServer server, String field, String value) {
        for (JsonElement element : users(server)) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** A user as the app sees it: without the password and the phone number. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("password_md5");
        copy.remove("phone");
        copy.remove("phone_md5");
        return copy;
    }

    /** The password as the app sends it (see EncryptUtils): MD5 as lower-case hex. */
    static String passwordOf(JsonObject user) {
        return user.has("password_md5") ? user.get("password_md5").getAsString() : md5(user.get("password").getAsString());
    }

    static String phoneOf(JsonObject user) {
        return user.has("phone_md5") ? user.get("phone_md5").getAsString() : md5(user.get("phone").getAsString());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int nextUid(BackendServer server) {
        int max = 0;
        for (JsonElement element : users(server)) {
            max = Math.max(max, element.getAsJsonObject().get("uid").getAsInt());
        }
        return max + 1;
    }
}
