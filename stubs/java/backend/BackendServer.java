/*
 * Stand-in for the hospital's backend, which can't be had here: a small HTTP server on
 * 127.0.0.1:18088 (the JDK's com.sun.net.httpserver with Gson). It serves TxConfig's default base
 * path /v2/ and the absolute URLs the app names on the same port (the hosts file in stubs/ points
 * their host names here), keeps its data in memory, loaded from the seed JSON files in
 * stubs/resources/backend/, and computes every answer from that data and the request.
 * Start it alone with: java -cp <class path> backend.BackendServer [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int PORT = 18088;
    /**
     * The parts of the app the server answers for. Each part may have a seed file
     * seed-&lt;part&gt;.json, merged key by key into data, and a class &lt;Part&gt;Routes whose static
     * register(BackendServer) adds its paths.
     */
    private static final String[] PARTS = {"core", "patient", "contacts", "news", "notice", "order", "visit", "home", "chat"};

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private JsonObject data;
    /** Tokens handed out at login, and the uid each stands for. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** Files uploaded or served for download, by name under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();

    private BackendServer(int port) throws IOException {
        reset();
        for (String part : PARTS) {
            try {
                Class<?> routes = Class.forName("backend." + Character.toUpperCase(part.charAt(0)) + part.substring(1) + "Routes");
                routes.getDeclaredMethod("register", BackendServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // this part serves no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once per process, or hands back the one running. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(PORT);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/v2/");
    }

    /** Drops every change and loads the seed data again. */
    public synchronized void reset() {
        JsonObject fresh = new JsonObject();
        for (String part : PARTS) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/seed-" + part + ".json");
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                fresh.add(entry.getKey(), entry.getValue());
            }
        }
        data = fresh;
        tokens.clear();
        files.clear();
        CoreRoutes.seedFiles(this);
    }

    /** The server's data as it stands, for reading back what the app sent. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Serves a path, relative to /v2/ unless it starts with a slash; a final * serves a prefix. */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/v2/" + path, route);
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", 0);
        reply.addProperty("errmsg", "ok");
        return reply;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        return reply;
    }

    /** The reply for "no records", which the screens show as an empty list. */
    public static JsonObject none() {
        return fail(30041, "暂无数据");
    }

    Gson gson() {
        return gson;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Request request = new Request(this, exchange);
            Route route = routes.get(request.path);
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String key = entry.getKey();
                if (route == null && key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))) {
                    route = entry.getValue();
                }
            }
            if (expired(request)) {
                status = 401;
                body = gson.toJson(fail(40100, "登录已过期")).getBytes(StandardCharsets.UTF_8);
            } else if (route == null) {
                status = 404;
                body = gson.toJson(fail(404, "no such path")).getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply;
                synchronized (this) {
                    reply = route.handle(request);
                }
                if (reply instanceof byte[]) {
                    body = (byte[]) reply;
                    type = "application/octet-stream";
                } else if (reply == null) {
                    status = 404;
                    body = new byte[0];
                } else {
                    body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A token the server no longer knows has expired: every path but login answers 401. */
    private synchronized boolean expired(Request request) {
        return request.token != null && !request.token.isEmpty() && !tokens.containsKey(request.token)
                && !request.path.endsWith("/user/login");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
