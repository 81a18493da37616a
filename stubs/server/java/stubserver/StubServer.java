package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (it can't be had): a small working replacement that keeps its state in
 * memory, seeded from seed.json beside it, and computes each reply from that state. It serves the
 * account service (login, remote-token exchange, token refresh), the app-update info and the
 * endpoints of ApiService under the same host; plain-http requests that reach it as a proxy (the
 * JVM's http.proxyHost) are answered by path, whatever host they name.
 * Run: StubServer [port] (default 8089); the app finds it through -Ddodo.server=http://127.0.0.1:PORT/.
 */
public class StubServer {

    /** An endpoint: the request's parameters and the signed-in user's id (null for open ones). */
    interface Endpoint {
        Object answer(Map<String, String> params, String userId);
    }

    /** Seconds a token lives before the server answers errcode 7. */
    static final long TOKEN_TTL = 7200;
    static final int ERR_EXPIRED = 7;
    static final int ERR_INVALID = 103;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject seed;
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> signedIn = new HashMap<>();
    /** access token -> session. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private HttpServer server;

    static class Session {
        final String userId;
        final String refreshToken;
        final long expiresAt;

        Session(String userId, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    public StubServer(JsonObject seed) {
        this.seed = seed;
        open.put("oauth/login", this::login);
        open.put("DDApi/auth/mobileapplogin", this::login);
        open.put("oauth/remote_token", this::remoteToken);
        open.put("oauth/refresh_token", this::refreshToken);
        open.put("DDApi/mobile/getAppinfo", (p, u) -> seed.get("app_info"));
        signedIn.put("v1/jc/public/getSchoolList", (p, u) -> page(schoolsOf(u), p));
        signedIn.put("v1/jc/public/subjectList", (p, u) -> page(filter("subjects", "xd", p.get("xd")), p));
        signedIn.put("v1/jc/resource/getNodes", (p, u) -> page(p.get("bb") == null
                ? filter("versions", "xd", p.get("xd"), "xk", p.get("xk"))
                : filter("grades", "xd", p.get("xd"), "xk", p.get("xk"), "bb", p.get("bb")), p));
    }

    public static JsonObject readSeed(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on the given port (0 picks a free one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        String url = new StubServer(readSeed(seed)).start(port);
        System.out.println("Stub server on " + url + " (run the app with -Ddodo.server=" + url + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object reply;
            if (open.containsKey(path)) {
                reply = open.get(path).answer(params, null);
            } else if (signedIn.containsKey(path) || path.startsWith("v1/")) {
                Session session = sessions.get(String.valueOf(params.get("access_token")));
                if (session == null) {
                    reply = error(ERR_INVALID, "invalid token");
                } else if (System.currentTimeMillis() / 1000 > session.expiresAt) {
                    reply = error(ERR_EXPIRED, "token expired");
                } else if (signedIn.containsKey(path)) {
                    reply = signedIn.get(path).answer(params, session.userId);
                } else {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- account service ----

    private JsonObject teacherByName(String userName) {
        for (JsonElement element : seed.getAsJsonArray("teachers")) {
            if (element.getAsJsonObject().get("user_name").getAsString().equals(userName)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject teacherById(String userId) {
        for (JsonElement element : seed.getAsJsonArray("teachers")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject issueToken(JsonObject teacher) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        String userId = teacher.get("user_id").getAsString();
        sessions.put(access, new Session(userId, refresh, System.currentTimeMillis() / 1000 + TOKEN_TTL));
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("expires_in", String.valueOf(TOKEN_TTL));
        reply.addProperty("scope", "teacher");
        reply.addProperty("errcode", 0);
        reply.addProperty("ret", 0);
        for (String key : new String[]{"user_id", "user_name", "role_code", "user_status", "user_realname",
                "user_level", "user_avatar_16", "icon"}) {
            reply.add(key, teacher.get(key));
        }
        return reply;
    }

    private Object login(Map<String, String> params, String unused) {
        JsonObject teacher = teacherByName(params.get("username"));
        if (!seed.getAsJsonObject("client").get("app_id").getAsString().equals(params.get("app_id"))) {
            return accountError(40001, "unknown client");
        }
        if (teacher == null || !teacher.get("password").getAsString().equals(params.get("password"))) {
            return accountError(40002, "wrong user name or password");
        }
        return issueToken(teacher);
    }

    /** Another app hands over a token of this account service; it is exchanged for a new one. */
    private Object remoteToken(Map<String, String> params, String unused) {
        Session session = sessions.get(String.valueOf(params.get("access_token")));
        if (!seed.getAsJsonObject("client").get("client_key").getAsString().equals(params.get("client_key"))) {
            return accountError(40001, "unknown client");
        }
        if (session == null) {
            return accountError(ERR_INVALID, "invalid token");
        }
        return issueToken(teacherById(session.userId));
    }

    private Object refreshToken(Map<String, String> params, String unused) {
        Session session = sessions.get(String.valueOf(params.get("access_token")));
        if (session == null || !session.refreshToken.equals(params.get("refresh_token"))) {
            return accountError(ERR_INVALID, "invalid refresh token");
        }
        sessions.remove(params.get("access_token"));
        return issueToken(teacherById(session.userId));
    }

    private static JsonObject accountError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("ret", 1);
        reply.addProperty("msg", message);
        return reply;
    }

    // ---- data ----

    private JsonArray schoolsOf(String userId) {
        JsonArray schools = new JsonArray();
        JsonArray ids = teacherById(userId).getAsJsonArray("schools");
        for (JsonElement element : seed.getAsJsonArray("schools")) {
            if (ids.contains(element.getAsJsonObject().get("id"))) {
                schools.add(element);
            }
        }
        return schools;
    }

    /** The rows of a seed list whose fields equal the given values (pairs of field name and value). */
    private JsonArray filter(String list, String... fieldsAndValues) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray(list)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                JsonElement value = element.getAsJsonObject().get(fieldsAndValues[i]);
                match &= value != null && value.getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (match) {
                rows.add(element);
            }
        }
        return rows;
    }

    /** A BaseBean of the rows, the page given by num/page (or count/start) when the request has one. */
    private static JsonObject page(JsonArray rows, Map<String, String> params) {
        int from = 0;
        int size = rows.size();
        if (params.get("num") != null && params.get("page") != null) {
            size = Integer.parseInt(params.get("num"));
            from = (Integer.parseInt(params.get("page")) - 1) * size;
        } else if (params.get("count") != null && params.get("start") != null) {
            size = Integer.parseInt(params.get("count"));
            from = Integer.parseInt(params.get("start"));
        }
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("total", rows.size());
        reply.addProperty("msg", "ok");
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("msg", message);
        return reply;
    }

    // ---- HTTP plumbing ----

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
