package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server (it can't be had): a small working replacement that keeps its state in
 * memory, seeded from seed.json beside it, and computes each reply from that state. It serves the
 * account service (login, remote-token exchange, token refresh), the app-update info, the files
 * (files/NAME from the folder files/ beside it, or uploaded ones; with Range for resumed downloads) and the
 * endpoints of ApiService, which the classes *Endpoints register by area. Plain-http requests that reach
 * it as a proxy (the JVM's http.proxyHost) are answered by path, whatever host they name.
 * Run: StubServer [port] (default 8089); the app finds it through -Ddodo.server=http://127.0.0.1:PORT/.
 */
public class StubServer {

    /** One request: its query, form or multipart fields, its uploaded files and the signed-in user. */
    public static class Request {
        public final Map<String, String> params;
        /** URLs (files/...) of the files uploaded with a multipart request, in order. */
        public final List<String> files;
        /** Null for the open endpoints. */
        public final String userId;

        Request(Map<String, String> params, List<String> files, String userId) {
            this.params = params;
            this.files = files;
            this.userId = userId;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }
    }

    /** An endpoint: its reply (turned into JSON, or an Html page sent as it is) to a request. */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** Seconds a token lives before the server answers errcode 7. */
    static final long TOKEN_TTL = 7200;
    static final int ERR_EXPIRED = 7;
    static final int ERR_INVALID = 103;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private static final List<String> AVATARS = Arrays.asList("user_avatar", "user_avatar_16", "icon", "q_user_avatar");
    /** The server's state: the seed, changed by the writes. Endpoints synchronize on it. */
    public final JsonObject data;
    private final File filesDir;
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> signedIn = new HashMap<>();
    /** access token -> session. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(90000);
    private HttpServer server;
    private String baseUrl = "";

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

    public StubServer(JsonObject seed, File filesDir) {
        this.data = seed;
        this.filesDir = filesDir;
        onOpen("oauth/login", this::login);
        onOpen("DDApi/auth/mobileapplogin", this::login);
        onOpen("oauth/remote_token", this::remoteToken);
        onOpen("oauth/refresh_token", this::refreshToken);
        onOpen("DDApi/mobile/getAppinfo", r -> {
            // The seed names the package under files/; the browser that downloads it needs its full address.
            JsonObject info = data.getAsJsonObject("app_info").deepCopy();
            info.addProperty("downloadUrl", fileUrl(info.get("downloadUrl").getAsString().replaceFirst("^files/", "")));
            return info;
        });
        on("v1/jc/public/getSchoolList", r -> page(schoolsOf(r.userId), r));
        on("v1/jc/public/subjectList", r -> page(filter("subjects", "xd", r.get("xd")), r));
        on("v1/jc/resource/getNodes", r -> page(r.get("bb") == null
                ? filter("versions", "xd", r.get("xd"), "xk", r.get("xk"))
                : filter("grades", "xd", r.get("xd"), "xk", r.get("xk"), "bb", r.get("bb")), r));
        PublicEndpoints.register(this);
        HomeResourceEndpoints.register(this);
        MyResourceEndpoints.register(this);
        CourseEndpoints.register(this);
        HomeworkEndpoints.register(this);
        ResearchEndpoints.register(this);
        QuestionEndpoints.register(this);
        ContactEndpoints.register(this);
        MeEndpoints.register(this);
    }

    /** Registers an endpoint that needs a valid access_token; returns the one it replaces, if any. */
    public Endpoint on(String path, Endpoint endpoint) {
        return signedIn.put(path, endpoint);
    }

    /** Registers an endpoint that needs no token. */
    public void onOpen(String path, Endpoint endpoint) {
        open.put(path, endpoint);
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
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        String url = new StubServer(readSeed(seed), new File(seed.getParentFile(), "files")).start(port);
        System.out.println("Stub server on " + url + " (run the app with -Ddodo.server=" + url + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                sendFile(exchange, path.substring("files/".length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=", ""), params, files);
            }
            Object reply;
            if (open.containsKey(path)) {
                reply = open.get(path).answer(new Request(params, files, null));
            } else if (signedIn.containsKey(path) || path.startsWith("v1/")) {
                Session session = sessions.get(String.valueOf(params.get("access_token")));
                if (session == null) {
                    reply = error(ERR_INVALID, "invalid token");
                } else if (System.currentTimeMillis() / 1000 > session.expiresAt) {
                    reply = error(ERR_EXPIRED, "token expired");
                } else if (signedIn.containsKey(path)) {
                    synchronized (data) {
                        reply = signedIn.get(path).answer(new Request(params, files, session.userId));
                    }
                } else {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply instanceof Html) {
                send(exchange, 200, "text/html; charset=utf-8", ((Html) reply).body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(withAvatarUrls(gson.toJsonTree(reply))).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Avatars (keys of AVATARS) that the seed names as files of the folder files/ become their URLs (in a copy of the reply). */
    private JsonElement withAvatarUrls(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::withAvatarUrls);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (AVATARS.contains(entry.getKey()) && value.isJsonPrimitive()) {
                    entry.setValue(new JsonPrimitive(url(value.getAsString())));
                } else {
                    withAvatarUrls(value);
                }
            }
        }
        return element;
    }

    // ---- account service ----

    /** The seeded teacher (a row of "teachers") with this user id, or null. */
    public JsonObject teacherById(String userId) {
        return find("teachers", "user_id", userId);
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

    private Object login(Request request) {
        JsonObject teacher = find("teachers", "user_name", request.get("username"));
        if (!data.getAsJsonObject("client").get("app_id").getAsString().equals(request.get("app_id"))) {
            return accountError(40001, "unknown client");
        }
        if (teacher == null || !teacher.get("password").getAsString().equals(request.get("password"))) {
            return accountError(40002, "wrong user name or password");
        }
        return issueToken(teacher);
    }

    /** Another app hands over a token of this account service; it is exchanged for a new one. */
    private Object remoteToken(Request request) {
        Session session = sessions.get(String.valueOf(request.get("access_token")));
        if (!data.getAsJsonObject("client").get("client_key").getAsString().equals(request.get("client_key"))) {
            return accountError(40001, "unknown client");
        }
        if (session == null) {
            return accountError(ERR_INVALID, "invalid token");
        }
        return issueToken(teacherById(session.userId));
    }

    private Object refreshToken(Request request) {
        Session session = sessions.get(String.valueOf(request.get("access_token")));
        if (session == null || !session.refreshToken.equals(request.get("refresh_token"))) {
            return accountError(ERR_INVALID, "invalid refresh token");
        }
        // The old access token stays valid until it expires: the app refreshes on every resume of the
        // main screen while the pages that resume with it still send requests with the old token.
        return issueToken(teacherById(session.userId));
    }

    private static JsonObject accountError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("ret", 1);
        reply.addProperty("msg", message);
        return reply;
    }

    // ---- helpers for the endpoints ----

    private JsonArray schoolsOf(String userId) {
        JsonArray schools = new JsonArray();
        JsonArray ids = teacherById(userId).getAsJsonArray("schools");
        for (JsonElement element : data.getAsJsonArray("schools")) {
            if (ids.contains(element.getAsJsonObject().get("id"))) {
                schools.add(element);
            }
        }
        return schools;
    }

    /** The list of the state under this key, created empty when missing. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The rows of a state list whose fields equal the given values (pairs of field name and value). */
    public JsonArray filter(String list, String... fieldsAndValues) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(list)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                JsonElement value = element.getAsJsonObject().get(fieldsAndValues[i]);
                match &= value != null && !value.isJsonNull() && value.getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (match) {
                rows.add(element);
            }
        }
        return rows;
    }

    /** The first row of a state list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        JsonArray rows = filter(list, field, value);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** A new id for a row that a write adds. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A file of the folder files/ as a URL; a value that already is a URL (or is empty) stays as it is. */
    public String url(String value) {
        return value.isEmpty() || value.startsWith("http://") || value.startsWith("https://") ? value : fileUrl(value);
    }

    /** The rows, the greatest time (seconds) of the field first, a missing time last (a copy; the state keeps its order). */
    public static List<JsonObject> newestFirst(JsonArray rows, String timeField) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : rows) {
            sorted.add(element.getAsJsonObject());
        }
        sorted.sort(Comparator.comparing((JsonObject row) -> Long.parseLong("0" + (row.has(timeField)
                && !row.get(timeField).isJsonNull() ? row.get(timeField).getAsString() : ""))).reversed());
        return sorted;
    }

    /** The URL under which a file of the folder files/ (or an upload) is served. */
    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    /** Seconds since the epoch, as the app's beans carry times. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A BaseBean of the rows, the page given by num/page (or count/start) when the request has one. */
    public static JsonObject page(JsonArray rows, Request request) {
        int from = 0;
        int size = rows.size();
        if (request.get("num") != null && request.get("page") != null) {
            size = request.getInt("num", 10);
            from = (request.getInt("page", 1) - 1) * size;
        } else if (request.get("count") != null && request.get("start") != null) {
            size = request.getInt("count", 10);
            from = request.getInt("start", 0);
        }
        JsonArray rowsOfPage = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            rowsOfPage.add(rows.get(i));
        }
        JsonObject reply = ok(rowsOfPage);
        reply.addProperty("total", rows.size());
        return reply;
    }

    /** A BaseBean holding data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("msg", "ok");
        return reply;
    }

    /** A BaseBean holding a ResultBean with status true (and the id, when not null). */
    public static JsonObject done(String id) {
        JsonObject result = new JsonObject();
        result.addProperty("status", true);
        if (id != null) {
            result.addProperty("id", id);
        }
        return ok(result);
    }

    /** A BaseBean that reports an error (errcode other than 7 and 103) with a message. */
    public static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("msg", message);
        return reply;
    }

    // ---- HTTP plumbing ----

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        byte[] content = uploads.get(name);
        File file = new File(filesDir, name);
        if (content == null && !name.contains("..") && file.isFile()) {
            content = Files.readAllBytes(file.toPath());
        }
        if (content == null) {
            send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-.*") ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
        if (from > 0 && from < content.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(content, from, content.length));
        } else {
            send(exchange, 200, "application/octet-stream", content);
        }
    }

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

    /** Fields go to params; file parts are kept as uploads and their URLs go to files. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<String> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                String fileName = newId() + "_" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                uploads.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                files.add(fileUrl(fileName));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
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
