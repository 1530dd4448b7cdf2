/*
 * Stand-in for the app's backend (the HTTP API under prs/v1/ that ObservableAPI calls, the file and image
 * host, and the OSS upload target). The real backend is not available; this one keeps its state in memory
 * for the server's life and reads its catalogue from one JSON file (stubs/backend/backend-data.json).
 * Outside services (SMS gateway, payment, review by editors, the web reader) are public methods here.
 */
package com.brivetro.literature.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One port serves both http and https (the first byte of a connection picks the inner server), because
 * the app puts "http:" or "https:" in front of the same protocol-relative image URLs. https needs the
 * keystore named by the system property backend.keystore (password backend.keystore.password).
 * API paths live under /prs/v1/, generated files under /files/, the OSS form upload under /oss.
 */
public class BackendServer {

    static final String API = "/prs/v1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<Integer, String> NOTE_TYPE_NAMES = new HashMap<>();
    static {
        NOTE_TYPE_NAMES.put(1, "笔记");
        NOTE_TYPE_NAMES.put(2, "划线");
        NOTE_TYPE_NAMES.put(3, "摘录");
        NOTE_TYPE_NAMES.put(11, "笔记");
        NOTE_TYPE_NAMES.put(33, "摘录");
    }

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final KeyPair alipayKeys;
    private final List<Route> routes = new ArrayList<>();
    private ExecutorService pool;
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;
    private final java.util.Set<Socket> open = java.util.concurrent.ConcurrentHashMap.newKeySet();

    // state, guarded by this
    private int nextId = 5000;
    private int orderSeq = 0;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Long> sessionExpiry = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<Integer, JsonObject> nicknames = new LinkedHashMap<>();
    private final List<JsonObject> noteBooks = new ArrayList<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final List<JsonObject> browses = new ArrayList<>();
    private final List<JsonObject> collects = new ArrayList<>();
    private final Map<String, Integer> evaluations = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> stories = new ArrayList<>();
    private final List<JsonObject> contributions = new ArrayList<>();
    private final Map<Integer, Integer> ocrUsed = new HashMap<>();
    private final Map<String, byte[]> ossObjects = new HashMap<>();
    private final Map<String, String> ossNames = new HashMap<>();

    public BackendServer() throws IOException {
        this(Paths.get(System.getProperty("backend.data", "stubs/backend/backend-data.json")));
    }

    public BackendServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        random.nextBytes(secret);
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            alipayKeys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("password", md5(u.get("password").getAsString()));
            users.put(u.get("id").getAsInt(), u);
        }
        for (JsonElement t : data.getAsJsonArray("themes")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("stories")) {
                JsonObject src = s.getAsJsonObject();
                JsonObject story = newStory(0, src.get("author_name").getAsString(), src.get("branch_id").getAsInt(),
                        src.get("stage_id").getAsInt(), src.get("title").getAsString(), src.get("content").getAsString(), 2);
                story.addProperty("verify_status", 1);
                stories.add(story);
            }
        }
        defineRoutes();
    }

    // ===================================================================== public API

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public synchronized BackendServer start(int port) throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null && new java.io.File(keystore).isFile()) {
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore,
                    System.getProperty("backend.keystore.password", "changeit"))));
            https.createContext("/", this::handle);
            https.setExecutor(pool);
            https.start();
        } else {
            log("no keystore (backend.keystore): https, and so the OSS upload, is off");
        }
        front = new ServerSocket(port, 50, loopback);
        Thread acceptor = new Thread(this::acceptLoop, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on " + baseUrl());
        return this;
    }

    public synchronized void stop() {
        try {
            if (front != null) {
                front.close();
            }
        } catch (IOException ignored) {
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        for (Socket s : open) {
            closeQuietly(s);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The Retrofit base URL: http://127.0.0.1:PORT/prs/v1/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    /** The same API over https. */
    public String httpsBaseUrl() {
        return "https://127.0.0.1:" + port() + API;
    }

    /** The last verification code sent to this mobile (the SMS gateway is outside), or null. */
    public synchronized String lastCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** The billing service reports this order as paid. Returns false for an unknown order. */
    public synchronized boolean markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        if (order.get("order_status").getAsInt() == 1) {
            return true;
        }
        order.addProperty("order_status", 1);
        order.addProperty("order_status_name", "已支付");
        order.addProperty("paid_at", now());
        order.addProperty("updated_at", now());
        order.addProperty("trade_no", "T" + System.currentTimeMillis() + randomDigits(4));
        if (order.get("order_type").getAsInt() == 2) {
            JsonObject sub = new JsonObject();
            sub.addProperty("id", nextId++);
            sub.addProperty("user_id", order.get("user_id").getAsInt());
            sub.addProperty("type", order.get("journal_type").getAsInt());
            sub.addProperty("from", order.get("from_month").getAsString());
            sub.addProperty("months", order.get("month_num").getAsInt());
            sub.addProperty("order_detail_id", order.get("id").getAsString());
            sub.addProperty("created_at", System.currentTimeMillis() / 1000);
            subscriptions.add(sub);
        }
        return true;
    }

    /** An editor passes or fails a submitted story (passed ones are listed in sw/stage/{id}/passeds). */
    public synchronized boolean reviewStory(int storyId, boolean pass) {
        JsonObject story = find(stories, storyId);
        if (story == null || story.get("apply_status").getAsInt() != 1) {
            return false;
        }
        setStoryStatus(story, pass ? 2 : 0);
        story.addProperty("verify_status", pass ? 1 : 2);
        return true;
    }

    /** An editor accepts (status 3) or refuses (status 0) a submitted contribution, with a reason. */
    public synchronized boolean reviewContribution(int contributionId, boolean accept, String reason) {
        JsonObject c = find(contributions, contributionId);
        if (c == null || c.get("status").getAsInt() != 2) {
            return false;
        }
        c.addProperty("status", accept ? 3 : 0);
        c.addProperty("refuse_reason", reason);
        c.addProperty("updated_at", now());
        return true;
    }

    /** The web reader collects an article for a user. Returns the collect id, or 0 for an unknown article. */
    public synchronized int collectArticle(int userId, int articleId) {
        if (article(articleId) == null) {
            return 0;
        }
        JsonObject c = findBy(collects, userId, "collectable_id", articleId);
        if (c == null) {
            c = record(userId, "collectable", articleId);
            collects.add(0, c);
        }
        return c.get("id").getAsInt();
    }

    /** The web reader saves a journal note (type 1 note, 2 underline, 3 extract). Returns its id, or 0. */
    public synchronized int addReaderNote(int userId, int articleId, int noteType, String articleContent, String noteContent) {
        JsonObject a = article(articleId);
        if (a == null) {
            return 0;
        }
        JsonObject book = book(a.get("book_id").getAsInt());
        JsonObject n = newNote(userId, 1, a.get("book_id").getAsInt(), book.get("name").getAsString(), articleId,
                noteType, articleContent, noteContent);
        return n.get("id").getAsInt();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        new BackendServer().start(port);
        Thread.currentThread().join();
    }

    // ===================================================================== transport

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }

    private SSLContext sslContext(String file, String password) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (Exception e) {
            throw new IOException("keystore " + file, e);
        }
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (Exception e) {
                if (!front.isClosed()) {
                    log("accept: " + e);
                }
            }
        }
    }

    /** A TLS handshake starts with byte 0x16: such connections go to the https server, the rest to http. */
    private void relay(Socket client) {
        open.add(client);
        try {
            InputStream in = client.getInputStream();
            int first = in.read();
            HttpServer target = first == 0x16 ? https : http;
            if (first < 0 || target == null) {
                throw new IOException("closed, or https without a keystore");
            }
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), target.getAddress().getPort());
            open.add(inner);
            inner.getOutputStream().write(first);
            pool.execute(() -> pump(in, inner, client, inner));
            pump(inner.getInputStream(), client, client, inner);
        } catch (Exception e) {
            closeQuietly(client);
            open.remove(client);
        }
    }

    private void pump(InputStream in, Socket to, Socket a, Socket b) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(a);
            closeQuietly(b);
            open.remove(a);
            open.remove(b);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API)) {
                handleApi(ex, path.substring(API.length()));
            } else if (path.startsWith("/files/")) {
                handleFile(ex, path);
            } else if (path.equals("/oss") || path.equals("/oss/")) {
                handleOss(ex);
            } else {
                sendJson(ex, error(404, "Not Found", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, error(500, "Server Error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject envelope) throws IOException {
        send(ex, envelope.get("status_code").getAsInt(), "application/json;charset=utf-8",
                GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject error(int status, String message, JsonObject errors) {
        JsonObject e = new JsonObject();
        e.addProperty("status_code", status);
        e.addProperty("message", message);
        if (errors != null) {
            e.add("errors", errors);
        }
        return e;
    }

    /** Thrown by a handler: answered with this status and the envelope. */
    static final class ApiError extends Exception {
        final int status;
        final JsonObject errors;

        ApiError(int status, String message) {
            this(status, message, null);
        }

        ApiError(int status, String message, JsonObject errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }
    }

    static ApiError invalid(String field, String message) {
        JsonObject errors = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
        return new ApiError(422, message, errors);
    }

    /** A page of a list: answered as data plus meta. */
    static final class Page {
        final List<JsonObject> items;
        final JsonObject meta = new JsonObject();

        Page(List<JsonObject> all, JsonObject body, int defaultPerPage) {
            int perPage = Math.max(1, intOr(body, "per_page", defaultPerPage));
            int current = Math.max(1, intOr(body, "current_page", 1));
            int last = Math.max(1, (all.size() + perPage - 1) / perPage);
            int from = Math.min(all.size(), (current - 1) * perPage);
            int to = Math.min(all.size(), from + perPage);
            items = all.subList(from, to);
            meta.addProperty("current_page", current);
            meta.addProperty("last_page", last);
            meta.addProperty("per_page", perPage);
            meta.addProperty("total", all.size());
            meta.addProperty("from", items.isEmpty() ? 0 : from + 1);
            meta.addProperty("to", to);
        }
    }

    /** One request as the handlers see it. */
    final class Req {
        final HttpExchange ex;
        final Matcher m;
        final JsonObject body;
        Integer userId;

        Req(HttpExchange ex, Matcher m, JsonObject body) {
            this.ex = ex;
            this.m = m;
            this.body = body;
        }

        int pathInt(int group) {
            return Integer.parseInt(m.group(group));
        }

        String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            return h != null ? h : "127.0.0.1:" + port();
        }

        JsonObject user() {
            return users.get(userId);
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** auth: 0 public, 1 the user's token if sent (for personal fields), 2 token required. */
    static final class Route {
        final String method;
        final Pattern pattern;
        final int auth;
        final Handler handler;

        Route(String method, String pattern, int auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private void route(String method, String pattern, int auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    private void handleApi(HttpExchange ex, String path) throws IOException {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches() || !route.method.equals(ex.getRequestMethod())) {
                continue;
            }
            JsonObject envelope;
            synchronized (this) {
                envelope = call(ex, route, m);
            }
            sendJson(ex, envelope);
            return;
        }
        sendJson(ex, error(404, "Not Found", null));
    }

    private JsonObject call(HttpExchange ex, Route route, Matcher m) throws IOException {
        JsonObject body = new JsonObject();
        if ("GET".equals(ex.getRequestMethod())) {
            for (Map.Entry<String, String> q : query(ex.getRequestURI().getRawQuery()).entrySet()) {
                body.addProperty(q.getKey(), q.getValue());
            }
        } else {
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return error(400, "请求格式错误", null);
                }
            }
        }
        Req r = new Req(ex, m, body);
        if (route.auth > 0) {
            r.userId = session(ex);
            if (r.userId == null && route.auth == 2) {
                return error(401, "Unauthenticated. 请先登录", null);
            }
        }
        try {
            Object result = route.handler.handle(r);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status_code", 200);
            envelope.addProperty("message", "success");
            if (result instanceof Page) {
                JsonArray list = new JsonArray();
                for (JsonObject item : ((Page) result).items) {
                    list.add(item);
                }
                envelope.add("data", list);
                envelope.add("meta", ((Page) result).meta);
            } else {
                envelope.add("data", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
            }
            return envelope;
        } catch (ApiError e) {
            return error(e.status, e.getMessage(), e.errors);
        }
    }

    /** The app's token: "Authorization: Bearer <access_token>" (InterceptorHelper.getHeaderInterceptor). */
    private Integer session(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            return null;
        }
        if (!auth.startsWith("Bearer ")) {
            return null;
        }
        String token = auth.substring(7).trim();
        Long expiry = sessionExpiry.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return null;
        }
        return sessions.get(token);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (kv.isEmpty()) {
                continue;
            }
            try {
                q.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return q;
    }

    // ===================================================================== small helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] hmac(String algorithm, byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int intOr(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String required(JsonObject body, String key) throws ApiError {
        String s = str(body, key);
        if (s == null || s.trim().isEmpty()) {
            throw invalid(key, key + " 不能为空");
        }
        return s.trim();
    }

    static int requiredInt(JsonObject body, String key) throws ApiError {
        int v = intOr(body, key, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) {
            throw invalid(key, key + " 必须是数字");
        }
        return v;
    }

    static List<String> strings(JsonObject body, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            list.add(e.getAsString());
        }
        return list;
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    static JsonObject findBy(List<JsonObject> list, int userId, String key, int value) {
        for (JsonObject o : list) {
            if (o.get("user_id").getAsInt() == userId && o.get(key).getAsInt() == value) {
                return o;
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    static JsonObject content(int id, String type, String body) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("body", body);
        c.addProperty("contentable_id", id);
        c.addProperty("contentable_type", type);
        return c;
    }

    // ===================================================================== catalogue views

    /** A month relative to the current one: offset 0 is this month, as "yyyy-MM". */
    static String month(int offset) {
        return YearMonth.now().plusMonths(offset).toString();
    }

    JsonObject book(int id) {
        for (JsonObject b : objects(data, "books")) {
            if (b.get("id").getAsInt() == id) {
                return b;
            }
        }
        return null;
    }

    static String published(JsonObject book) {
        return month(book.get("month_offset").getAsInt()) + "-01";
    }

    JsonObject article(int id) {
        for (JsonObject b : objects(data, "books")) {
            for (JsonObject a : objects(b, "articles")) {
                if (a.get("id").getAsInt() == id) {
                    JsonObject copy = a.deepCopy();
                    copy.addProperty("book_id", b.get("id").getAsInt());
                    return copy;
                }
            }
        }
        return null;
    }

    List<JsonObject> allArticles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objects(data, "books")) {
            for (JsonObject a : objects(b, "articles")) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("book_id", b.get("id").getAsInt());
                list.add(copy);
            }
        }
        return list;
    }

    /** The large chapter holding this small chapter, or null. */
    JsonObject largeOf(int smallId) {
        for (JsonObject large : objects(data, "chapters")) {
            for (JsonObject small : objects(large, "smalls")) {
                if (small.get("id").getAsInt() == smallId) {
                    return large;
                }
            }
        }
        return null;
    }

    String smallName(int smallId) {
        JsonObject large = largeOf(smallId);
        for (JsonObject small : objects(large, "smalls")) {
            if (small.get("id").getAsInt() == smallId) {
                return small.get("name").getAsString();
            }
        }
        return null;
    }

    /** Bought outright (a paid order) or covered by a subscription of its type and month. */
    int receiveType(Integer userId, JsonObject book) {
        if (userId == null) {
            return 0;
        }
        int bookId = book.get("id").getAsInt();
        for (JsonObject o : orders.values()) {
            if (o.get("user_id").getAsInt() == userId && o.get("order_status").getAsInt() == 1
                    && o.get("order_type").getAsInt() == 1 && o.get("book_id").getAsInt() == bookId) {
                return 1;
            }
        }
        String bookMonth = month(book.get("month_offset").getAsInt());
        for (JsonObject s : subscriptions) {
            YearMonth from = YearMonth.parse(s.get("from").getAsString());
            String end = from.plusMonths(s.get("months").getAsInt()).toString();
            if (s.get("user_id").getAsInt() == userId && s.get("type").getAsInt() == book.get("type").getAsInt()
                    && bookMonth.compareTo(from.toString()) >= 0 && bookMonth.compareTo(end) < 0) {
                return 2;
            }
        }
        return 0;
    }

    boolean canRead(Integer userId, JsonObject book) {
        return Double.parseDouble(book.get("fee").getAsString()) == 0 || receiveType(userId, book) > 0;
    }

    String fileUrl(Req r, String path) {
        return "//" + r.host() + "/files/" + path;
    }

    /** Page images carry a signature, so only a reader the pdfs call allowed can fetch them. */
    String pageUrl(Req r, int bookId, int page) {
        String path = "pages/" + bookId + "/" + page + ".png";
        return fileUrl(r, path) + "?sig=" + sign(path);
    }

    String sign(String path) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hmac("HmacSHA256", secret, path)).substring(0, 22);
    }

    JsonObject coverImg(Req r, JsonObject book) {
        int id = book.get("id").getAsInt();
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("book_id", id);
        c.addProperty("img_name", "cover-" + id + ".png");
        c.addProperty("img_order", 1);
        c.addProperty("img_name_url", fileUrl(r, "covers/" + id + ".png"));
        c.addProperty("created_at", published(book));
        return c;
    }

    JsonObject bookJson(Req r, JsonObject b) {
        int id = b.get("id").getAsInt();
        int good = b.get("good_num").getAsInt();
        int bad = b.get("bad_num").getAsInt();
        for (Map.Entry<String, Integer> e : evaluations.entrySet()) {
            if (e.getKey().endsWith(":" + id)) {
                good += e.getValue() == 1 ? 1 : 0;
                bad += e.getValue() == 2 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", b.get("type").getAsInt());
        o.addProperty("type_name", str(b, "type_name"));
        o.addProperty("name", str(b, "name"));
        o.addProperty("month", month(b.get("month_offset").getAsInt()));
        o.addProperty("num", b.get("num").getAsInt());
        o.addProperty("introduction", str(b, "introduction"));
        o.addProperty("fee", str(b, "fee"));
        o.addProperty("is_probation", b.get("is_probation").getAsInt());
        o.addProperty("published_at", published(b));
        o.addProperty("pdf_pages", b.get("pages").getAsInt());
        o.addProperty("good_num", good);
        o.addProperty("bad_num", bad);
        Integer evaluated = r.userId == null ? null : evaluations.get(r.userId + ":" + id);
        o.addProperty("evaluate_type", evaluated == null ? 0 : evaluated);
        o.addProperty("can_read", canRead(r.userId, b));
        o.addProperty("is_collected", false);
        o.addProperty("status", 1);
        o.addProperty("status_name", "已上线");
        o.addProperty("kind", 1);
        o.addProperty("kind_name", "期刊");
        o.addProperty("cover_name", "cover-" + id + ".png");
        o.addProperty("cover_name_url", fileUrl(r, "covers/" + id + ".png"));
        JsonArray covers = new JsonArray();
        covers.add(coverImg(r, b));
        o.add("cover_imgs", covers);
        o.addProperty("created_at", published(b));
        o.addProperty("updated_at", published(b));
        return o;
    }

    JsonObject articleJson(Req r, JsonObject a, boolean withBook) {
        int id = a.get("id").getAsInt();
        int smallId = a.get("small_id").getAsInt();
        JsonObject large = largeOf(smallId);
        JsonObject b = book(a.get("book_id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("book_id", b.get("id").getAsInt());
        o.addProperty("name", str(a, "name"));
        o.addProperty("author_name", str(a, "author_name"));
        o.addProperty("part", str(a, "part"));
        o.addProperty("address", str(a, "address"));
        o.addProperty("article_order", a.get("order").getAsInt());
        o.addProperty("pdf_start", a.get("pdf_start").getAsInt());
        o.addProperty("pdf_end", a.get("pdf_end").getAsInt());
        o.addProperty("is_probation", a.get("is_probation").getAsInt());
        o.addProperty("is_recommend", a.get("is_recommend").getAsInt());
        o.addProperty("is_hot", a.get("is_hot").getAsInt());
        o.addProperty("is_new", a.get("is_new").getAsInt());
        o.addProperty("top_recommend", 0);
        o.addProperty("cw_article_type", 1);
        o.addProperty("large_id", large.get("id").getAsInt());
        o.addProperty("large_name", str(large, "name"));
        o.addProperty("small_id", smallId);
        o.addProperty("small_name", smallName(smallId));
        o.addProperty("book_status", 1);
        o.addProperty("published_at", published(b));
        o.addProperty("status", 1);
        o.addProperty("status_name", "已上线");
        o.addProperty("cover_img_url", fileUrl(r, "covers/" + b.get("id").getAsInt() + ".png"));
        boolean browsed = false;
        boolean haveNotes = false;
        boolean collected = false;
        if (r.userId != null) {
            for (JsonObject x : browses) {
                browsed |= x.get("user_id").getAsInt() == r.userId && "article".equals(str(x, "browseable_type"))
                        && x.get("browseable_id").getAsInt() == id;
            }
            for (JsonObject n : notes) {
                haveNotes |= n.get("user_id").getAsInt() == r.userId && n.get("cw_type").getAsInt() == 1
                        && n.get("article_id").getAsInt() == id;
            }
            collected = findBy(collects, r.userId, "collectable_id", id) != null;
        }
        o.addProperty("is_browsed", browsed);
        o.addProperty("have_notes", haveNotes);
        o.addProperty("is_collected", collected);
        o.addProperty("created_at", published(b));
        o.addProperty("updated_at", published(b));
        if (withBook) {
            o.add("book", bookJson(r, b));
        }
        return o;
    }

    /** Large chapter -> small chapter -> articles, as far as this book has articles in them. */
    JsonArray directories(Req r, JsonObject b) {
        JsonArray dirs = new JsonArray();
        for (JsonObject large : objects(data, "chapters")) {
            JsonArray smalls = new JsonArray();
            for (JsonObject small : objects(large, "smalls")) {
                JsonArray arts = new JsonArray();
                for (JsonObject a : objects(b, "articles")) {
                    if (a.get("small_id").getAsInt() == small.get("id").getAsInt()) {
                        JsonObject copy = a.deepCopy();
                        copy.addProperty("book_id", b.get("id").getAsInt());
                        arts.add(articleJson(r, copy, false));
                    }
                }
                if (arts.size() > 0) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", small.get("id").getAsInt());
                    s.addProperty("name", str(small, "name"));
                    s.add("articles", arts);
                    smalls.add(s);
                }
            }
            if (smalls.size() > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("id", large.get("id").getAsInt());
                d.addProperty("name", str(large, "name"));
                d.add("smalls", smalls);
                dirs.add(d);
            }
        }
        return dirs;
    }

    JsonObject bookOr404(int id) throws ApiError {
        JsonObject b = book(id);
        if (b == null) {
            throw new ApiError(404, "书籍不存在");
        }
        return b;
    }

    // ===================================================================== users and codes

    JsonObject personJson(Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        int roleId = u.get("role_id").getAsInt();
        o.addProperty("id", u.get("id").getAsString());
        o.addProperty("username", str(u, "username"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("role_id", roleId);
        JsonArray roles = new JsonArray();
        roles.add(roleId);
        o.add("role_ids", roles);
        o.add("role_types", roles.deepCopy());
        o.addProperty("weixin_group", 0);
        o.addProperty("alipay_group", 0);
        o.addProperty("status", u.get("status").getAsInt());
        o.addProperty("cancel_type", 0);
        o.addProperty("password_changed", u.has("password_changed") && u.get("password_changed").getAsBoolean());
        o.addProperty("register_type", intOr(u, "register_type", 1));
        o.addProperty("is_active", 1);
        o.addProperty("avatar", fileUrl(r, "avatars/" + intOr(u, "avatar", 1) + ".png"));
        o.addProperty("mobile", str(u, "mobile"));
        o.addProperty("phone", str(u, "mobile"));
        o.addProperty("subject_type", 0);
        o.addProperty("email", str(u, "email"));
        o.addProperty("qq", (String) null);
        o.addProperty("weixin", (String) null);
        o.addProperty("blog", (String) null);
        o.addProperty("study_stage", u.get("study_stage").getAsInt());
        return o;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The SMS gateway is outside: the code is printed to the log and kept for lastCode(mobile). */
    Object sendCode(String mobile) throws ApiError {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw invalid("mobile", "手机号格式不正确");
        }
        String code = randomDigits(6);
        codes.put(mobile, code);
        sentCodes.put(mobile, code);
        codeExpiry.put(mobile, System.currentTimeMillis() + 10 * 60 * 1000L);
        log("SMS to " + mobile + ": code " + code);
        return null;
    }

    void checkCode(String mobile, String code, boolean consume) throws ApiError {
        Long expiry = codeExpiry.get(mobile);
        if (code == null || !code.equals(codes.get(mobile)) || expiry == null || expiry < System.currentTimeMillis()) {
            throw invalid("code", "验证码错误或已过期");
        }
        if (consume) {
            codes.remove(mobile);
            codeExpiry.remove(mobile);
        }
    }

    Object login(Req r) throws ApiError {
        JsonObject b = r.body;
        boolean client = false;
        for (JsonObject c : objects(data, "clients")) {
            client |= str(c, "id").equals(str(b, "client_id")) && str(c, "secret").equals(str(b, "client_secret"));
        }
        if (!client) {
            throw new ApiError(401, "client_id 或 client_secret 无效");
        }
        JsonObject u;
        String type = required(b, "auth_type");
        if ("mobile".equals(type)) {
            String mobile = required(b, "mobile");
            checkCode(mobile, str(b, "captcha"), true);
            u = userByMobile(mobile);
            if (u == null) {
                return token(-1);
            }
        } else if ("username".equals(type)) {
            u = null;
            for (JsonObject x : users.values()) {
                if (required(b, "username").equals(str(x, "username"))) {
                    u = x;
                }
            }
            if (u == null || !u.get("password").getAsString().equalsIgnoreCase(required(b, "password"))) {
                return token(0);
            }
        } else {
            throw invalid("auth_type", "auth_type 无效");
        }
        if (u.get("status").getAsInt() != 1) {
            return token(-2);
        }
        if (u.get("role_id").getAsInt() != 7) {
            return token(-4);
        }
        return token(u.get("id").getAsInt());
    }

    JsonObject token(int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", userId);
        o.addProperty("expires_in", userId > 0 ? 7200 : 0);
        String token = "";
        if (userId > 0) {
            token = randomHex(20);
            sessions.put(token, userId);
            sessionExpiry.put(token, System.currentTimeMillis() + 7200 * 1000L);
        }
        o.addProperty("access_token", token);
        return o;
    }

    Object register(Req r) throws ApiError {
        String mobile = required(r.body, "mobile");
        String code = str(r.body, "code") != null ? str(r.body, "code") : str(r.body, "captcha");
        checkCode(mobile, code, false);
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = new JsonObject();
            int id = nextId++;
            u.addProperty("id", id);
            u.addProperty("username", mobile);
            u.addProperty("password", "");
            u.addProperty("mobile", mobile);
            u.addProperty("name", "");
            u.addProperty("role_id", intOr(r.body, "role_id", 7));
            u.addProperty("register_type", intOr(r.body, "register_type", 16));
            u.addProperty("status", 1);
            u.addProperty("study_stage", -1);
            u.addProperty("avatar", 1);
            users.put(id, u);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.get("id").getAsInt());
        o.addProperty("mobile", mobile);
        return o;
    }

    Object updatePassword(Req r) throws ApiError {
        JsonObject u = r.user();
        String password = required(r.body, "password");
        if (!password.equals(str(r.body, "repassword"))) {
            throw invalid("repassword", "两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw invalid("password", "密码至少 6 位");
        }
        String type = required(r.body, "type");
        if ("1".equals(type)) {
            String old = str(r.body, "old_password");
            if (old == null || !md5(old).equals(str(u, "password"))) {
                throw invalid("old_password", "原密码错误");
            }
        } else if ("0".equals(type) || "2".equals(type)) {
            // by the code sent to the user's mobile; the app's builder sends no code for type 2,
            // so then the code that mobile/getResetPasswordCode sent must still be pending
            String code = str(r.body, "code");
            checkCode(str(u, "mobile"), code != null ? code : codes.get(str(u, "mobile")), true);
        } else {
            throw invalid("type", "type 无效");
        }
        u.addProperty("password", md5(password));
        u.addProperty("password_changed", true);
        return personJson(r, u);
    }

    JsonObject nicknameOf(int userId) {
        for (JsonObject n : nicknames.values()) {
            if (n.get("user_id").getAsInt() == userId) {
                return n;
            }
        }
        return null;
    }

    void checkUserId(Req r) throws ApiError {
        if (intOr(r.body, "user_id", r.userId) != r.userId) {
            throw new ApiError(403, "user_id 与登录用户不符");
        }
    }

    /** A nickname may be changed once after it is first stored (is_modify turns false then). */
    Object storeNickname(Req r, Integer nicknameId) throws ApiError {
        checkUserId(r);
        String name = required(r.body, "nick_name");
        String mobile = str(r.user(), "mobile");
        if (mobile == null) {
            throw new ApiError(422, "请先绑定手机号");
        }
        checkCode(mobile, str(r.body, "code"), true);
        for (JsonObject n : nicknames.values()) {
            if (name.equals(str(n, "nick_name")) && n.get("user_id").getAsInt() != r.userId) {
                throw invalid("nick_name", "昵称已被使用");
            }
        }
        JsonObject n = nicknameOf(r.userId);
        if (nicknameId == null) {
            if (n != null) {
                throw new ApiError(422, "昵称已存在");
            }
            n = new JsonObject();
            n.addProperty("id", String.valueOf(nextId++));
            n.addProperty("user_id", r.userId);
            n.addProperty("is_modify", true);
            n.addProperty("created_at", now());
            nicknames.put(n.get("id").getAsInt(), n);
        } else {
            if (n == null || n.get("id").getAsInt() != nicknameId) {
                throw new ApiError(404, "昵称不存在");
            }
            if (!n.get("is_modify").getAsBoolean()) {
                throw new ApiError(422, "昵称不能再修改");
            }
            n.addProperty("is_modify", false);
        }
        n.addProperty("nick_name", name);
        n.addProperty("updated_at", now());
        return n;
    }

    String authorName(int userId) {
        JsonObject n = nicknameOf(userId);
        return n != null ? str(n, "nick_name") : str(users.get(userId), "name");
    }

    // ===================================================================== notes, browses, collects

    JsonObject newNote(int userId, int cwType, int noteableId, String noteableName, int articleId, int noteType,
                       String articleContent, String noteContent) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("user_id", userId);
        n.addProperty("cw_type", cwType);
        n.addProperty("cw_type_name", noteableName);
        n.addProperty("noteable_id", noteableId);
        n.addProperty("noteable_type", cwType == 1 ? "book" : "note_book");
        n.addProperty("article_id", articleId);
        n.addProperty("article_content", articleContent);
        n.addProperty("note_content", noteContent);
        n.addProperty("note_type", noteType);
        n.addProperty("note_type_name", NOTE_TYPE_NAMES.get(noteType));
        n.addProperty("index_start", 0);
        n.addProperty("index_end", articleContent == null ? 0 : articleContent.length());
        n.addProperty("epubcfi", (String) null);
        n.addProperty("created_at", now());
        n.addProperty("updated_at", now());
        notes.add(0, n);
        return n;
    }

    /** note_type 2 asks for every type; 1 and 3 take the journal type with its cloud twin (11, 33). */
    static boolean noteTypeMatches(int asked, int type) {
        return asked == 2 || asked == 0 || asked == type || asked * 11 == type;
    }

    JsonObject ownNote(Req r, int id) throws ApiError {
        JsonObject n = find(notes, id);
        if (n == null || n.get("user_id").getAsInt() != r.userId) {
            throw new ApiError(404, "笔记不存在");
        }
        return n;
    }

    JsonObject record(int userId, String kind, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("user_id", userId);
        o.addProperty(kind + "_type", "article");
        o.addProperty(kind + "_id", id);
        o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        return o;
    }

    void browse(int userId, String type, int id) {
        for (JsonObject x : new ArrayList<>(browses)) {
            if (x.get("user_id").getAsInt() == userId && type.equals(str(x, "browseable_type"))
                    && x.get("browseable_id").getAsInt() == id) {
                browses.remove(x);
            }
        }
        JsonObject o = record(userId, "browseable", id);
        o.addProperty("browseable_type", type);
        browses.add(0, o);
    }

    List<JsonObject> userBrowses(int userId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : browses) {
            if (x.get("user_id").getAsInt() == userId && type.equals(str(x, "browseable_type"))) {
                list.add(x);
            }
        }
        return list;
    }

    // ===================================================================== orders

    JsonObject newOrder(Req r, int type, int journalType, String title, double fee) {
        orderSeq++;
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("total_fee", fee);
        o.addProperty("order_status", 0);
        o.addProperty("order_status_name", "待支付");
        o.addProperty("order_type", type);
        o.addProperty("journal_type", journalType);
        o.addProperty("pay_type", (String) null);
        o.addProperty("paid_at", (String) null);
        o.addProperty("trade_no", (String) null);
        o.addProperty("comment", "");
        o.addProperty("user_id", r.userId);
        o.addProperty("create_user_id", r.userId);
        o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        orders.put(id, o);
        return o;
    }

    JsonObject ownOrder(Req r, String id) throws ApiError {
        JsonObject o = orders.get(id);
        if (o == null || o.get("user_id").getAsInt() != r.userId) {
            throw new ApiError(404, "订单不存在");
        }
        return o;
    }

    /** The order as the app shows it (internal fields left out). */
    static JsonObject orderJson(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("book_id");
        c.remove("from_month");
        c.remove("month_num");
        c.addProperty("total_fee", String.format("%.2f", o.get("total_fee").getAsDouble()));
        return c;
    }

    /** The first month a new subscription of this type covers: after the user's last one, or this month. */
    String nextSubscriptionMonth(int userId, int type) {
        YearMonth next = YearMonth.now();
        for (JsonObject s : subscriptions) {
            if (s.get("user_id").getAsInt() == userId && s.get("type").getAsInt() == type) {
                YearMonth end = YearMonth.parse(s.get("from").getAsString()).plusMonths(s.get("months").getAsInt());
                if (end.isAfter(next)) {
                    next = end;
                }
            }
        }
        return next.toString();
    }

    Object pay(Req r) throws ApiError {
        JsonObject o = ownOrder(r, r.m.group(1));
        if (o.get("order_status").getAsInt() != 0) {
            throw new ApiError(422, "订单已支付");
        }
        JsonObject p = data.getAsJsonObject("payment");
        long timestamp = System.currentTimeMillis() / 1000;
        if ("appWechat".equals(r.m.group(2))) {
            o.addProperty("pay_type", "微信");
            Map<String, String> req = new TreeMap<>();
            req.put("appid", str(p, "wechat_appid"));
            req.put("partnerid", str(p, "wechat_partnerid"));
            // The prepay id is made up here from the time and random hex. WeChat Pay only issues
            // prepay ids from the merchant's unified-order request, so it would not recognise this
            // one.
            req.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + randomHex(12));
            req.put("noncestr", randomHex(16));
            req.put("timestamp", String.valueOf(timestamp));
            req.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            req.put("sign", md5(sb + "key=" + str(p, "wechat_key")).toUpperCase());
            return req;
        } else if ("appAlipay".equals(r.m.group(2))) {
            o.addProperty("pay_type", "支付宝");
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.get("id").getAsString());
            biz.addProperty("total_amount", String.format("%.2f", o.get("total_fee").getAsDouble()));
            biz.addProperty("subject", o.get("title").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> req = new TreeMap<>();
            req.put("app_id", str(p, "alipay_appid"));
            req.put("biz_content", GSON.toJson(biz));
            req.put("charset", "utf-8");
            req.put("method", "alipay.trade.app.pay");
            req.put("sign_type", "RSA2");
            req.put("timestamp", now());
            req.put("version", "1.0");
            StringBuilder plain = new StringBuilder();
            StringBuilder encoded = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : req.entrySet()) {
                    plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                    encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
                Signature rsa = Signature.getInstance("SHA256withRSA");
                // The order string is signed with the RSA pair generated in the constructor, which
                // is new at every start. Alipay checks order strings against the public key a
                // merchant has registered with it, so Alipay itself would refuse these.
                rsa.initSign(alipayKeys.getPrivate());
                rsa.update(plain.toString().getBytes(StandardCharsets.UTF_8));
                encoded.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), "UTF-8"));
            } catch (Exception e) {
                throw new ApiError(500, "签名失败");
            }
            JsonObject result = new JsonObject();
            result.addProperty("order_pay_info", encoded.toString());
            return result;
        }
        throw new ApiError(422, "不支持的支付方式");
    }

    // ===================================================================== stories

    JsonObject theme(int id) {
        for (JsonObject t : objects(data, "themes")) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    /** {theme, stage} for a stage id, or null. */
    JsonObject[] stage(int id) {
        for (JsonObject t : objects(data, "themes")) {
            for (JsonObject s : objects(t, "stages")) {
                if (s.get("id").getAsInt() == id) {
                    return new JsonObject[]{t, s};
                }
            }
        }
        return null;
    }

    /** {theme, branch} for a branch id, or null. */
    JsonObject[] branch(int id) {
        for (JsonObject t : objects(data, "themes")) {
            for (JsonObject b : objects(t, "branches")) {
                if (b.get("id").getAsInt() == id) {
                    return new JsonObject[]{t, b};
                }
            }
        }
        return null;
    }

    /** 0 not started (day_num = days to start), 1 open (day_num = days left), -1 closed. */
    JsonObject stageJson(Req r, JsonObject theme, JsonObject s, boolean withTheme) {
        int start = s.get("start_day").getAsInt();
        int end = s.get("end_day").getAsInt();
        int status = start > 0 ? 0 : end > 0 ? 1 : -1;
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsInt());
        o.addProperty("theme_id", theme.get("id").getAsInt());
        o.addProperty("name", str(s, "name"));
        o.addProperty("stage_status", status);
        o.addProperty("day_num", status == 0 ? start : status == 1 ? end : 0);
        o.addProperty("is_ended", status == -1 ? 1 : 0);
        o.addProperty("started_at", java.time.LocalDate.now().plusDays(start).toString());
        o.addProperty("ended_at", java.time.LocalDate.now().plusDays(end).toString());
        if (withTheme) {
            o.add("theme", themeJson(r, theme));
        }
        return o;
    }

    JsonObject themeJson(Req r, JsonObject t) {
        int id = t.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(t, "name"));
        o.addProperty("introduction", str(t, "introduction"));
        o.addProperty("school_type", t.get("school_type").getAsInt());
        o.addProperty("school_type_name", t.get("school_type").getAsInt() == 1 ? "小学" : "中学");
        for (String image : new String[]{"cover_name", "banner_name", "app_cover_name", "app_banner_name"}) {
            o.addProperty(image, "theme-" + id + "-" + image + ".png");
            o.addProperty(image + "_url", fileUrl(r, "themes/" + id + "-" + image + ".png"));
        }
        o.add("content", content(id, "theme", str(t, "content")));
        return o;
    }

    JsonObject branchJson(Req r, JsonObject theme, JsonObject b) {
        int id = b.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("theme_id", theme.get("id").getAsInt());
        o.addProperty("name", str(b, "name"));
        o.addProperty("branch_type", b.get("branch_type").getAsInt());
        o.addProperty("branch_type_name", b.get("branch_type").getAsInt() == 1 ? "故事续写" : "番外剧场");
        o.addProperty("cover_name_url", fileUrl(r, "branches/" + id + ".png"));
        o.addProperty("app_cover_name_url", fileUrl(r, "branches/" + id + ".png"));
        return o;
    }

    JsonArray chapters(JsonObject branch) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(branch, "chapters")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(c, "name"));
            o.addProperty("content_body", str(c, "content"));
            o.addProperty("branch_id", branch.get("id").getAsInt());
            o.addProperty("is_end", c.get("is_end").getAsInt());
            JsonArray authors = new JsonArray();
            for (JsonElement a : c.getAsJsonArray("authors")) {
                JsonObject author = new JsonObject();
                author.addProperty("author_name", a.getAsString());
                authors.add(author);
            }
            o.add("authors", authors);
            list.add(o);
        }
        return list;
    }

    /** apply_status: 3 draft, 1 submitted, 2 published, 0 failed review. */
    JsonObject newStory(int userId, String author, int branchId, int stageId, String title, String body, int applyStatus) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("user_id", userId);
        s.addProperty("author_name", author);
        s.addProperty("branch_id", branchId);
        s.addProperty("stage_id", stageId);
        s.addProperty("title", title);
        s.addProperty("content_body", body);
        s.addProperty("verify_status", 0);
        s.addProperty("created_at", now());
        setStoryStatus(s, applyStatus);
        return s;
    }

    static void setStoryStatus(JsonObject s, int applyStatus) {
        String[] names = {"初审未通过", "审核中", "已发布", "草稿"};
        s.addProperty("apply_status", applyStatus);
        s.addProperty("apply_status_name", names[applyStatus]);
        s.addProperty("updated_at", now());
    }

    JsonObject storyJson(Req r, JsonObject s) {
        JsonObject o = s.deepCopy();
        int verify = s.get("verify_status").getAsInt();
        o.addProperty("verify_status_name", verify == 1 ? "通过" : verify == 2 ? "未通过" : "待审核");
        o.add("content", content(s.get("id").getAsInt(), "story", str(s, "content_body")));
        JsonObject[] tb = branch(s.get("branch_id").getAsInt());
        JsonObject[] ts = stage(s.get("stage_id").getAsInt());
        o.add("branch", branchJson(r, tb[0], tb[1]));
        o.add("stage", stageJson(r, ts[0], ts[1], true));
        return o;
    }

    /** The stage of this theme that is open for writing now, or null. */
    JsonObject openStage(JsonObject theme) {
        for (JsonObject s : objects(theme, "stages")) {
            if (s.get("start_day").getAsInt() <= 0 && s.get("end_day").getAsInt() > 0) {
                return s;
            }
        }
        return null;
    }

    JsonObject ownStory(Req r, int branchId) {
        JsonObject open = openStage(branch(branchId)[0]);
        for (JsonObject s : stories) {
            if (s.get("user_id").getAsInt() == r.userId && s.get("branch_id").getAsInt() == branchId
                    && open != null && s.get("stage_id").getAsInt() == open.get("id").getAsInt()) {
                return s;
            }
        }
        return null;
    }

    static int applyStatus(JsonObject body) throws ApiError {
        int status = requiredInt(body, "apply_status");
        if (status != 1 && status != 3) {
            throw invalid("apply_status", "apply_status 只能是 1（提交）或 3（草稿）");
        }
        return status;
    }

    // ===================================================================== contributions and OCR

    JsonObject ownContribution(Req r, int id) throws ApiError {
        JsonObject c = find(contributions, id);
        if (c == null || c.get("user_id").getAsInt() != r.userId) {
            throw new ApiError(404, "稿件不存在");
        }
        return c;
    }

    int ocrLeft(int userId) {
        return data.get("ocr_quota").getAsInt() - ocrUsed.getOrDefault(userId, 0);
    }

    /** The object keys a user may upload to: ocr/<user>/<random>-<name>. */
    JsonObject ossConf(Req r, String folder, String fileName) throws ApiError {
        if (fileName == null || fileName.trim().isEmpty()) {
            throw invalid("file_name", "file_name 不能为空");
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        String key = (folder == null ? "ocr/" : folder) + r.userId + "/" + randomHex(8) + "-" + name;
        long expire = System.currentTimeMillis() / 1000 + 600;
        JsonObject policy = new JsonObject();
        policy.addProperty("expiration", java.time.Instant.ofEpochSecond(expire).toString());
        JsonArray conditions = new JsonArray();
        JsonArray eq = new JsonArray();
        eq.add("eq");
        eq.add("$key");
        eq.add(key);
        conditions.add(eq);
        JsonArray range = new JsonArray();
        range.add("content-length-range");
        range.add(0);
        range.add(10 * 1024 * 1024);
        conditions.add(range);
        policy.add("conditions", conditions);
        JsonObject oss = data.getAsJsonObject("oss");
        String policyText = Base64.getEncoder().encodeToString(GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("OSSAccessKeyId", str(oss, "access_key_id"));
        o.addProperty("key", key);
        o.addProperty("policy", policyText);
        o.addProperty("signature", Base64.getEncoder().encodeToString(
                hmac("HmacSHA1", str(oss, "access_key_secret").getBytes(StandardCharsets.UTF_8), policyText)));
        o.addProperty("url", "//" + r.host() + "/oss");
        o.addProperty("file_name", key);
        o.addProperty("expire", String.valueOf(expire));
        ossNames.put(key, name);
        return o;
    }

    /** The OCR engine is not rebuilt: the text tells what was uploaded, and each image uses one of the quota. */
    JsonArray ocr(Req r, List<String> keys) throws ApiError {
        if (keys.isEmpty()) {
            throw invalid("file_name", "file_name 不能为空");
        }
        if (ocrLeft(r.userId) < keys.size()) {
            throw new ApiError(422, "识别次数不足，剩余 " + ocrLeft(r.userId) + " 次");
        }
        JsonArray results = new JsonArray();
        for (String key : keys) {
            byte[] bytes = ossObjects.get(key);
            if (bytes == null || !key.startsWith("ocr/" + r.userId + "/")) {
                throw invalid("file_name", "文件不存在: " + key);
            }
            JsonObject o = new JsonObject();
            o.addProperty("file_name", key);
            o.addProperty("text", "识别结果：" + ossNames.get(key) + "，" + bytes.length + " 字节");
            results.add(o);
        }
        ocrUsed.merge(r.userId, keys.size(), Integer::sum);
        return results;
    }

    // ===================================================================== the OSS form upload

    /** Aliyun-style PostObject: multipart fields OSSAccessKeyId, key, policy, signature and the file. */
    private void handleOss(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            sendJson(ex, error(405, "Method Not Allowed", null));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!bm.find()) {
            sendJson(ex, error(400, "multipart/form-data expected", null));
            return;
        }
        // Every form part is kept wherever it sits in the body. Aliyun OSS, by contrast, requires
        // the file to be the last form field and ignores any fields after it.
        Map<String, byte[]> parts = multipart(readAll(ex.getRequestBody()), bm.group(1));
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        String policy = parts.containsKey("policy") ? new String(parts.get("policy"), StandardCharsets.UTF_8) : "";
        String signature = parts.containsKey("signature") ? new String(parts.get("signature"), StandardCharsets.UTF_8) : "";
        JsonObject oss = data.getAsJsonObject("oss");
        String expected = Base64.getEncoder().encodeToString(
                hmac("HmacSHA1", str(oss, "access_key_secret").getBytes(StandardCharsets.UTF_8), policy));
        byte[] file = parts.get("file");
        synchronized (this) {
            if (!expected.equals(signature) || !str(oss, "access_key_id").equals(
                    parts.containsKey("OSSAccessKeyId") ? new String(parts.get("OSSAccessKeyId"), StandardCharsets.UTF_8) : "")) {
                // Refusals here are sent as the app's JSON envelope. Aliyun OSS answers PostObject
                // errors with an XML error document instead.
                sendJson(ex, error(403, "SignatureDoesNotMatch", null));
                return;
            }
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the first policy condition is read, and it is assumed to be the eq $key rule;
            // the size cap below is a fixed 10 MB. Aliyun OSS instead checks every condition in
            // the policy as written, including its content-length-range.
            JsonArray eq = p.getAsJsonArray("conditions").get(0).getAsJsonArray();
            if (java.time.Instant.parse(str(p, "expiration")).isBefore(java.time.Instant.now())
                    || !key.equals(eq.get(2).getAsString()) || file == null || file.length > 10 * 1024 * 1024) {
                sendJson(ex, error(403, "AccessDenied", null));
                return;
            }
            ossObjects.put(key, file);
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(new String(file, StandardCharsets.ISO_8859_1)) + "\"");
        ex.sendResponseHeaders(204, -1);
    }

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] value = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, value, 0, value.length);
                parts.put(name.group(1), value);
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ===================================================================== files (images, APK, agreements)

    private void handleFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/files/".length());
        byte[] body;
        String type = "image/png";
        Matcher page = Pattern.compile("pages/(\\d+)/(\\d+)\\.png").matcher(name);
        Matcher agreement = Pattern.compile("agreements/(\\d+)\\.html").matcher(name);
        JsonObject version = data.getAsJsonObject("app_version");
        if (page.matches()) {
            String sig = query(ex.getRequestURI().getRawQuery()).get("sig");
            JsonObject b = book(Integer.parseInt(page.group(1)));
            int n = Integer.parseInt(page.group(2));
            if (b == null || n < 1 || n > b.get("pages").getAsInt() || !sign(name).equals(sig)) {
                sendJson(ex, error(403, "Forbidden", null));
                return;
            }
            body = png(600, 800, name.hashCode());
        } else if (name.matches("(covers|icons|avatars|themes|roles|branches)/[\\w.-]+\\.png")) {
            body = name.startsWith("covers/") ? png(300, 400, name.hashCode()) : png(120, 120, name.hashCode());
        } else if (name.equals("app/" + str(version, "file_name"))) {
            body = apk(version);
            type = "application/vnd.android.package-archive";
        } else if (agreement.matches() && agreementById(Integer.parseInt(agreement.group(1))) != null) {
            JsonObject a = agreementById(Integer.parseInt(agreement.group(1)));
            body = ("<html><head><meta charset=\"utf-8\"><title>" + str(a, "abstract") + "</title></head><body><p>"
                    + str(a, "text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else {
            sendJson(ex, error(404, "Not Found", null));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher rm = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        // a range whose end is before its start is not valid, and is ignored: the whole file is sent
        if (rm.matches() && !(rm.group(1).isEmpty() && rm.group(2).isEmpty()) && (rm.group(1).isEmpty()
                || rm.group(2).isEmpty() || Long.parseLong(rm.group(1)) <= Long.parseLong(rm.group(2)))) {
            long len = body.length;
            long from = rm.group(1).isEmpty() ? Math.max(0, len - Long.parseLong(rm.group(2))) : Long.parseLong(rm.group(1));
            long to = rm.group(1).isEmpty() || rm.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(rm.group(2)));
            if (from >= len) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, type, new byte[0]);
                return;
            }
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(body, (int) from, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, body);
    }

    JsonObject agreementById(int id) {
        for (JsonObject a : objects(data, "agreements")) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    /** The update package: a zip holding the version, so each version gives other bytes. */
    static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 2000; i++) {
                text.append(str(version, "version")).append(' ').append(i).append('\n');
            }
            zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A w x h RGB PNG in one colour taken from seed, with a darker frame. */
    static byte[] png(int w, int h, int seed) {
        int r = 80 + (seed & 0x7f);
        int g = 80 + ((seed >> 8) & 0x7f);
        int b = 80 + ((seed >> 16) & 0x7f);
        byte[] raw = new byte[h * (w * 3 + 1)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean frame = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                raw[i++] = (byte) (frame ? r / 2 : r);
                raw[i++] = (byte) (frame ? g / 2 : g);
                raw[i++] = (byte) (frame ? b / 2 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        int len = body.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len}, 0, 4);
        out.write(t, 0, 4);
        out.write(body, 0, len);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ===================================================================== the routes

    private void defineRoutes() {
        // ---- login and account
        route("POST", "authorizations/newSms", 0, r -> sendCode(str(r.body, "mobile")));
        route("POST", "authorizations/newStore", 0, this::register);
        route("POST", "authorizations", 0, this::login);
        route("GET", "user", 2, r -> personJson(r, r.user()));
        route("POST", "cw/stu/updateStage", 2, r -> {
            int stage = requiredInt(r.body, "study_stage");
            if (stage < 0 || stage > 2) {
                throw invalid("study_stage", "study_stage 只能是 0、1 或 2");
            }
            r.user().addProperty("study_stage", stage);
            return personJson(r, r.user());
        });
        route("POST", "cw/stu/nickName", 2, r -> {
            checkUserId(r);
            return nicknameOf(r.userId);
        });
        route("POST", "mobile/getUpdateNickNameCode", 2, r -> {
            if (str(r.user(), "mobile") == null) {
                throw new ApiError(422, "请先绑定手机号");
            }
            return sendCode(str(r.user(), "mobile"));
        });
        route("POST", "cw/stu/storeUserNickName", 2, r -> storeNickname(r, null));
        route("POST", "cw/stu/updateUserNickName/(\\d+)", 2, r -> storeNickname(r, r.pathInt(1)));
        route("POST", "mobile/getBoundCode", 2, r -> {
            String mobile = required(r.body, "mobile");
            if (userByMobile(mobile) != null) {
                throw invalid("mobile", "该手机号已绑定其他账号");
            }
            return sendCode(mobile);
        });
        route("POST", "mobile/bound", 2, r -> {
            String mobile = required(r.body, "mobile");
            if (userByMobile(mobile) != null) {
                throw invalid("mobile", "该手机号已绑定其他账号");
            }
            checkCode(mobile, str(r.body, "code"), true);
            r.user().addProperty("mobile", mobile);
            return personJson(r, r.user());
        });
        route("POST", "mobile/getUnboundCode", 2, r -> {
            if (!required(r.body, "mobile").equals(str(r.user(), "mobile"))) {
                throw invalid("mobile", "不是当前绑定的手机号");
            }
            return sendCode(str(r.user(), "mobile"));
        });
        route("POST", "mobile/unbound", 2, r -> {
            if (!required(r.body, "mobile").equals(str(r.user(), "mobile"))) {
                throw invalid("mobile", "不是当前绑定的手机号");
            }
            checkCode(str(r.user(), "mobile"), str(r.body, "code"), true);
            r.user().remove("mobile");
            return personJson(r, r.user());
        });
        route("POST", "mobile/getResetPasswordCode", 2, r -> {
            if (!required(r.body, "mobile").equals(str(r.user(), "mobile"))) {
                throw invalid("mobile", "不是当前绑定的手机号");
            }
            return sendCode(str(r.user(), "mobile"));
        });
        route("POST", "user/updatePassword", 2, this::updatePassword);

        // ---- app and system
        route("GET", "app/checkVersion", 0, r -> {
            JsonObject v = data.getAsJsonObject("app_version");
            JsonObject o = new JsonObject();
            o.addProperty("url", "http://" + r.host() + "/files/app/" + str(v, "file_name"));
            o.addProperty("version", str(v, "version"));
            o.addProperty("release_note", str(v, "release_note"));
            o.addProperty("force_update", v.get("force_update").getAsInt());
            o.addProperty("ForceUpdate", v.get("force_update").getAsInt());
            o.addProperty("is_c_w_downgrade_version", 0);
            o.addProperty("is_c_w_validate", 1);
            o.addProperty("release_time", str(v, "release_time"));
            return o;
        });
        route("POST", "getUserAgreement", 0, r -> {
            int category = requiredInt(r.body, "category");
            for (JsonObject a : objects(data, "agreements")) {
                if (a.get("category").getAsInt() == category) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.get("id").getAsInt());
                    o.addProperty("version_id", str(a, "version_id"));
                    o.addProperty("abstract", str(a, "abstract"));
                    o.addProperty("url", "http://" + r.host() + "/files/agreements/" + a.get("id").getAsInt() + ".html");
                    o.addProperty("create_time", str(a, "create_time"));
                    return o;
                }
            }
            throw new ApiError(404, "协议不存在");
        });

        // ---- books, chapters and reading
        route("POST", "cw/chapters", 0, r -> {
            int type = intOr(r.body, "type", 2);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject large : objects(data, "chapters")) {
                if (large.get("type").getAsInt() != type) {
                    continue;
                }
                int id = large.get("id").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("large_id", id);
                o.addProperty("large_name", str(large, "name"));
                JsonObject icons = new JsonObject();
                for (String k : new String[]{"app", "pad", "web"}) {
                    icons.addProperty(k, fileUrl(r, "icons/" + id + "-" + k + ".png"));
                }
                o.add("icon_url", icons);
                JsonArray smalls = new JsonArray();
                for (JsonObject small : objects(large, "smalls")) {
                    JsonObject s = new JsonObject();
                    s.addProperty("large_id", id);
                    s.addProperty("large_name", str(large, "name"));
                    s.addProperty("small_id", small.get("id").getAsInt());
                    s.addProperty("small_name", str(small, "name"));
                    smalls.add(s);
                }
                o.add("small_chapter", smalls);
                list.add(o);
            }
            return list;
        });
        route("POST", "cw/article/recommends", 1, r -> {
            List<JsonObject> list = new ArrayList<>();
            int i = 0;
            for (JsonElement id : data.getAsJsonArray("article_recommends")) {
                JsonObject a = article(id.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("id", ++i);
                o.addProperty("recable_id", id.getAsInt());
                o.addProperty("recable_type", "article");
                o.add("recable", articleJson(r, a, true));
                o.addProperty("created_at", published(book(a.get("book_id").getAsInt())));
                list.add(o);
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/articleRecommends", 1, r -> {
            int type = intOr(r.body, "journal_type", 0);
            int largeId = intOr(r.body, "large_id", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : allArticles()) {
                JsonObject b = book(a.get("book_id").getAsInt());
                if (a.get("is_recommend").getAsInt() == 1 && (type == 0 || b.get("type").getAsInt() == type)
                        && (largeId == 0 || largeOf(a.get("small_id").getAsInt()).get("id").getAsInt() == largeId)) {
                    list.add(articleJson(r, a, true));
                }
            }
            return new Page(list, r.body, 10);
        });
        route("POST", "cw/smallChapters/(\\d+)", 1, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : allArticles()) {
                if (a.get("small_id").getAsInt() == r.pathInt(1)) {
                    list.add(articleJson(r, a, true));
                }
            }
            return new Page(list, r.body, 10);
        });
        route("POST", "cw/recommends", 1, r -> {
            int type = intOr(r.body, "type", 0);
            int limit = intOr(r.body, "limit_num", 4);
            boolean filterBought = intOr(r.body, "filter_bought", 0) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : objects(data, "books")) {
                if (list.size() < limit && b.get("recommend").getAsInt() == 1 && (type == 0 || b.get("type").getAsInt() == type)
                        && !(filterBought && receiveType(r.userId, b) > 0)) {
                    list.add(bookJson(r, b));
                }
            }
            return list;
        });
        route("POST", "cw/books", 1, r -> {
            int type = intOr(r.body, "type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : objects(data, "books")) {
                if (type == 0 || b.get("type").getAsInt() == type) {
                    list.add(bookJson(r, b));
                }
            }
            list.sort((x, y) -> y.get("month").getAsString().compareTo(x.get("month").getAsString()));
            return new Page(list, r.body, 9);
        });
        route("POST", "cw/stu/books", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : objects(data, "books")) {
                int receive = receiveType(r.userId, b);
                if (receive > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b.get("id").getAsInt());
                    o.addProperty("user_id", r.userId);
                    o.addProperty("bookcaseable_id", b.get("id").getAsInt());
                    o.addProperty("bookcaseable_type", "book");
                    o.addProperty("receive_type", receive);
                    o.addProperty("receive_type_name", receive == 1 ? "购买" : "订阅");
                    o.add("bookcaseable", bookJson(r, b));
                    list.add(o);
                }
            }
            return new Page(list, r.body, 12);
        });
        route("POST", "cw/books/(\\d+)", 1, r -> {
            JsonObject b = bookOr404(r.pathInt(1));
            if (r.userId != null) {
                browse(r.userId, "book", b.get("id").getAsInt());
            }
            JsonObject o = bookJson(r, b);
            o.add("directories", directories(r, b));
            JsonArray articles = new JsonArray();
            for (JsonObject a : objects(b, "articles")) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("book_id", b.get("id").getAsInt());
                articles.add(articleJson(r, copy, false));
            }
            o.add("articles", articles);
            return o;
        });
        route("POST", "cw/books/(\\d+)/directories", 1, r -> directories(r, bookOr404(r.pathInt(1))));
        route("POST", "cw/stu/books/(\\d+)/pdfs", 2, r -> {
            JsonObject b = bookOr404(r.pathInt(1));
            boolean all = canRead(r.userId, b);
            List<JsonObject> pages = new ArrayList<>();
            for (int n = 1; n <= b.get("pages").getAsInt(); n++) {
                boolean probation = b.get("is_probation").getAsInt() == 1;
                for (JsonObject a : objects(b, "articles")) {
                    probation |= a.get("is_probation").getAsInt() == 1
                            && n >= a.get("pdf_start").getAsInt() && n <= a.get("pdf_end").getAsInt();
                }
                if (all || probation) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b.get("id").getAsInt() * 1000 + n);
                    o.addProperty("book_id", b.get("id").getAsInt());
                    o.addProperty("img_name", n + ".png");
                    o.addProperty("img_order", n);
                    o.addProperty("img_name_url", pageUrl(r, b.get("id").getAsInt(), n));
                    pages.add(o);
                }
            }
            if (pages.isEmpty()) {
                throw new ApiError(403, "请购买后阅读");
            }
            return new Page(pages, r.body, 800).items;
        });
        route("POST", "cw/stu/articles/(\\d+)", 2, r -> {
            JsonObject a = article(r.pathInt(1));
            if (a == null) {
                throw new ApiError(404, "文章不存在");
            }
            JsonObject b = book(a.get("book_id").getAsInt());
            if (a.get("is_probation").getAsInt() != 1 && b.get("is_probation").getAsInt() != 1 && !canRead(r.userId, b)) {
                throw new ApiError(403, "请购买后阅读");
            }
            browse(r.userId, "article", a.get("id").getAsInt());
            JsonObject o = articleJson(r, a, true);
            o.addProperty("content_body", str(a, "content"));
            JsonObject noteGroups = new JsonObject();
            String[] groups = {"notes", "highlights", "extracts"};
            for (int t = 1; t <= 3; t++) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject n : notes) {
                    if (n.get("user_id").getAsInt() == r.userId && n.get("cw_type").getAsInt() == 1
                            && n.get("article_id").getAsInt() == a.get("id").getAsInt() && n.get("note_type").getAsInt() == t) {
                        list.add(n);
                    }
                }
                noteGroups.add(groups[t - 1], array(list));
            }
            o.add("note", noteGroups);
            return o;
        });
        route("POST", "cw/stu/articles/(\\d+)/read", 2, r -> {
            JsonObject a = article(r.pathInt(1));
            if (a == null) {
                throw new ApiError(404, "文章不存在");
            }
            browse(r.userId, "article", a.get("id").getAsInt());
            return articleJson(r, a, false);
        });
        route("POST", "cw/stu/evaluate", 2, r -> {
            int bookId = bookOr404(requiredInt(r.body, "book_id")).get("id").getAsInt();
            int operate = requiredInt(r.body, "operate_type");
            if (operate != 1 && operate != 2) {
                throw invalid("operate_type", "operate_type 只能是 1 或 2");
            }
            String key = r.userId + ":" + bookId;
            if (Integer.valueOf(operate).equals(evaluations.get(key))) {
                evaluations.remove(key);
            } else {
                evaluations.put(key, operate);
            }
            JsonObject o = bookJson(r, book(bookId));
            JsonObject result = new JsonObject();
            for (String k : new String[]{"evaluate_type", "good_num", "bad_num"}) {
                result.add(k, o.get(k));
            }
            return result;
        });

        // ---- notes
        route("POST", "cw/note/notes", 2, r -> {
            List<String> types = strings(r.body, "note_type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notes) {
                if (n.get("user_id").getAsInt() == r.userId && (types.isEmpty() || types.contains(n.get("note_type").getAsString()))) {
                    list.add(n);
                }
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/note/journalBooks", 2, r -> {
            int type = intOr(r.body, "note_type", 2);
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject n : notes) {
                if (n.get("user_id").getAsInt() == r.userId && n.get("cw_type").getAsInt() == 1
                        && noteTypeMatches(type, n.get("note_type").getAsInt())) {
                    counts.merge(n.get("noteable_id").getAsInt(), 1, Integer::sum);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("user_id", r.userId);
                o.addProperty("noteable_id", e.getKey());
                o.addProperty("noteable_type", "book");
                o.addProperty("note_count", e.getValue());
                o.add("noteable", bookJson(r, book(e.getKey())));
                list.add(o);
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/note/selfBooks", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject nb : noteBooks) {
                if (nb.get("user_id").getAsInt() == r.userId) {
                    list.add(nb);
                }
            }
            list.sort((x, y) -> y.get("is_top").getAsInt() - x.get("is_top").getAsInt());
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/note/storeNoteBook", 2, r -> {
            JsonObject nb = new JsonObject();
            nb.addProperty("id", nextId++);
            nb.addProperty("name", required(r.body, "name"));
            nb.addProperty("user_id", r.userId);
            nb.addProperty("cw_type", 3);
            nb.addProperty("is_top", intOr(r.body, "is_top", 0) == 1 ? 1 : 0);
            nb.addProperty("created_at", now());
            nb.addProperty("updated_at", now());
            nb.add("deleted_at", JsonNull.INSTANCE);
            noteBooks.add(0, nb);
            return nb;
        });
        route("POST", "cw/note/bookNotes", 2, r -> {
            int cwType = intOr(r.body, "cw_type", 1);
            int bookId = requiredInt(r.body, "book_id");
            int type = intOr(r.body, "note_type", 2);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notes) {
                if (n.get("user_id").getAsInt() == r.userId && n.get("cw_type").getAsInt() == cwType
                        && n.get("noteable_id").getAsInt() == bookId && noteTypeMatches(type, n.get("note_type").getAsInt())) {
                    list.add(n);
                }
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/note/destoryNote/(\\d+)", 2, r -> {
            notes.remove(ownNote(r, r.pathInt(1)));
            return null;
        });
        route("POST", "cw/note/batchDestoryNote", 2, r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : strings(r.body, "note_ids")) {
                gone.add(ownNote(r, Integer.parseInt(id.trim())));
            }
            if (gone.isEmpty()) {
                throw invalid("note_ids", "note_ids 不能为空");
            }
            notes.removeAll(gone);
            return null;
        });
        route("POST", "cw/note/updateNote/(\\d+)", 2, r -> {
            JsonObject n = ownNote(r, r.pathInt(1));
            n.addProperty("note_content", required(r.body, "note_content"));
            n.addProperty("updated_at", now());
            return n;
        });
        route("POST", "cw/note/storeSelfNote/(\\d+)", 2, r -> {
            JsonObject nb = find(noteBooks, r.pathInt(1));
            if (nb == null || nb.get("user_id").getAsInt() != r.userId) {
                throw new ApiError(404, "笔记本不存在");
            }
            int type = requiredInt(r.body, "note_type");
            if (type != 11 && type != 33) {
                throw invalid("note_type", "note_type 只能是 11 或 33");
            }
            // an extract (33) is the excerpted text alone; a comment (11) needs its note
            return newNote(r.userId, 3, nb.get("id").getAsInt(), str(nb, "name"), 0, type,
                    type == 33 ? required(r.body, "article_content") : str(r.body, "article_content"),
                    type == 33 ? str(r.body, "note_content") : required(r.body, "note_content"));
        });

        // ---- history and collections
        route("POST", "cw/stu/articleBrowses", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : userBrowses(r.userId, "article")) {
                JsonObject o = x.deepCopy();
                o.add("browseable", articleJson(r, article(x.get("browseable_id").getAsInt()), true));
                list.add(o);
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/stu/destoryArticleBrowse", 2, r -> {
            int id = requiredInt(r.body, "article_id");
            if (!browses.removeIf(x -> x.get("user_id").getAsInt() == r.userId && "article".equals(str(x, "browseable_type"))
                    && x.get("browseable_id").getAsInt() == id)) {
                throw new ApiError(404, "记录不存在");
            }
            return null;
        });
        route("POST", "cw/stu/articleCollects", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : collects) {
                if (c.get("user_id").getAsInt() == r.userId) {
                    JsonObject o = c.deepCopy();
                    o.add("collectable", articleJson(r, article(c.get("collectable_id").getAsInt()), false));
                    list.add(o);
                }
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/stu/destoryArticleCollect", 2, r -> {
            JsonObject c = findBy(collects, r.userId, "collectable_id", requiredInt(r.body, "article_id"));
            if (c == null) {
                throw new ApiError(404, "收藏不存在");
            }
            collects.remove(c);
            return null;
        });
        route("POST", "cw/stu/browses", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : userBrowses(r.userId, "book")) {
                JsonObject o = x.deepCopy();
                JsonObject b = bookJson(r, book(x.get("browseable_id").getAsInt()));
                o.add("browseable", b);
                o.add("recommendable", b);
                list.add(o);
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/stu/destoryBrowse", 2, r -> {
            int id = requiredInt(r.body, "book_id");
            if (!browses.removeIf(x -> x.get("user_id").getAsInt() == r.userId && "book".equals(str(x, "browseable_type"))
                    && x.get("browseable_id").getAsInt() == id)) {
                throw new ApiError(404, "记录不存在");
            }
            return null;
        });

        // ---- contributions and OCR
        route("GET", "cw/stu/contributions", 2, r -> {
            int status = intOr(r.body, "status", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : contributions) {
                int s = c.get("status").getAsInt();
                // 30 is the "processed" tab: accepted (3) and refused (0)
                if (c.get("user_id").getAsInt() == r.userId && (status == -1 || s == status || status == 30 && (s == 3 || s == 0))) {
                    list.add(c);
                }
            }
            return new Page(list, r.body, 15);
        });
        route("POST", "cw/stu/storeContribution", 2, r -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("user_id", r.userId);
            c.addProperty("type", requiredInt(r.body, "type"));
            c.addProperty("name", required(r.body, "name"));
            c.addProperty("author_name", str(r.body, "author_name"));
            c.addProperty("content_body", required(r.body, "content"));
            c.addProperty("status", 1);
            c.addProperty("refuse_reason", "");
            c.addProperty("created_at", now());
            c.addProperty("updated_at", now());
            contributions.add(0, c);
            return c;
        });
        route("POST", "cw/stu/storeContributions/(\\d+)", 2, r -> {
            JsonObject c = ownContribution(r, r.pathInt(1));
            if (c.get("status").getAsInt() != 1) {
                throw new ApiError(422, "稿件已提交");
            }
            c.addProperty("status", 2);
            c.addProperty("updated_at", now());
            return c;
        });
        route("POST", "system/ossConf", 2, r -> ossConf(r, str(r.body, "folder"), str(r.body, "file_name")));
        route("POST", "system/ossBatchConf", 2, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String name : strings(r.body, "file_names")) {
                list.add(ossConf(r, str(r.body, "folder"), name));
            }
            if (list.isEmpty()) {
                throw invalid("file_names", "file_names 不能为空");
            }
            return list;
        });
        route("POST", "cw/stu/ocr", 2, r -> {
            List<String> keys = new ArrayList<>();
            keys.add(required(r.body, "file_name"));
            return ocr(r, keys).get(0);
        });
        route("POST", "cw/stu/batchOcr", 2, r -> ocr(r, strings(r.body, "file_names")));
        route("GET", "cw/stu/remainOcr", 2, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ocr_times", ocrLeft(r.userId));
            return o;
        });

        // ---- orders and payments
        route("POST", "cw/reserves", 0, r -> {
            int type = intOr(r.body, "type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : objects(data, "reserves")) {
                if (type == 0 || p.get("type").getAsInt() == type) {
                    JsonObject o = p.deepCopy();
                    o.addProperty("month_num", p.get("month_num").getAsString());
                    list.add(o);
                }
            }
            return list;
        });
        route("POST", "cw/order/lastSubscription", 2, r -> {
            int type = requiredInt(r.body, "type");
            String current = month(0);
            JsonObject last = null;
            int term = 0;
            boolean covered = false;
            for (JsonObject s : subscriptions) {
                if (s.get("user_id").getAsInt() == r.userId && s.get("type").getAsInt() == type) {
                    last = s;
                    term += s.get("months").getAsInt();
                    YearMonth from = YearMonth.parse(s.get("from").getAsString());
                    covered |= current.compareTo(from.toString()) >= 0
                            && current.compareTo(from.plusMonths(s.get("months").getAsInt()).toString()) < 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", last == null ? 0 : last.get("id").getAsInt());
            o.addProperty("user_id", r.userId);
            o.addProperty("journal_type", type);
            // the last month already booked: the app starts the new booking the month after it
            o.addProperty("real_month", YearMonth.parse(nextSubscriptionMonth(r.userId, type)).minusMonths(1).toString());
            o.addProperty("month", YearMonth.now().getMonthValue());
            o.addProperty("term", term);
            o.addProperty("has_sub", covered ? 1 : 0);
            o.addProperty("order_detail_id", 0);
            o.addProperty("created_at", last == null ? 0 : last.get("created_at").getAsLong());
            o.addProperty("updated_at", last == null ? 0 : last.get("created_at").getAsLong());
            o.addProperty("deleted_at", 0);
            return o;
        });
        route("POST", "cw/order/subscribe/(\\d+)", 2, r -> {
            JsonObject plan = find(objects(data, "reserves"), r.pathInt(1));
            if (plan == null) {
                throw new ApiError(404, "订阅方案不存在");
            }
            String fee = str(plan, "discount_fee") != null ? str(plan, "discount_fee") : str(plan, "original_fee");
            int type = plan.get("type").getAsInt();
            String from = nextSubscriptionMonth(r.userId, type);
            JsonObject o = newOrder(r, 2, type, str(plan, "name") + "（" + from + " 起）", Double.parseDouble(fee));
            o.addProperty("from_month", from);
            o.addProperty("month_num", plan.get("month_num").getAsInt());
            return orderJson(o);
        });
        route("POST", "cw/order/purchase/(\\d+)", 2, r -> {
            JsonObject b = bookOr404(r.pathInt(1));
            if (canRead(r.userId, b)) {
                throw new ApiError(422, "已购买，无需重复购买");
            }
            JsonObject o = newOrder(r, 1, b.get("type").getAsInt(), str(b, "type_name") + " " + str(b, "name"),
                    Double.parseDouble(str(b, "fee")));
            o.addProperty("book_id", b.get("id").getAsInt());
            return orderJson(o);
        });
        route("POST", "cw/order/pay/(\\w+)/(\\w*)", 2, this::pay);
        route("POST", "cw/order/ispaid/(\\w+)", 2, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_paid", ownOrder(r, r.m.group(1)).get("order_status").getAsInt() == 1 ? "1" : "0");
            return o;
        });
        route("POST", "cw/order/index", 2, r -> {
            // the app always sends date_type 1 (all orders) unless it searches by title
            String title = str(r.body, "title");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (o.get("user_id").getAsInt() == r.userId && (title == null || o.get("title").getAsString().contains(title))) {
                    list.add(0, orderJson(o));
                }
            }
            return new Page(list, r.body, 10);
        });

        // ---- story continuation
        route("POST", "sw/theme/index", 0, r -> {
            int school = intOr(r.body, "school_type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : objects(data, "themes")) {
                if (school == 0 || t.get("school_type").getAsInt() == school) {
                    list.add(themeJson(r, t));
                }
            }
            if ("desc".equals(str(r.body, "order_by"))) {
                Collections.reverse(list);
            }
            return new Page(list, r.body, 10);
        });
        route("POST", "sw/theme/(\\d+)/info", 0, r -> {
            JsonObject t = theme(r.pathInt(1));
            if (t == null) {
                throw new ApiError(404, "主题不存在");
            }
            JsonObject o = themeJson(r, t);
            JsonArray roles = new JsonArray();
            int i = 0;
            for (JsonObject role : objects(t, "roles")) {
                JsonObject x = new JsonObject();
                x.addProperty("name", str(role, "name"));
                x.addProperty("introduction", str(role, "introduction"));
                x.addProperty("avatar_name_url", fileUrl(r, "roles/" + t.get("id").getAsInt() + "-" + ++i + ".png"));
                roles.add(x);
            }
            o.add("roles", roles);
            JsonArray stages = new JsonArray();
            for (JsonObject s : objects(t, "stages")) {
                stages.add(stageJson(r, t, s, false));
            }
            o.add("stages", stages);
            JsonArray branches = new JsonArray();
            for (JsonObject b : objects(t, "branches")) {
                JsonObject x = branchJson(r, t, b);
                x.add("chapters", chapters(b));
                branches.add(x);
            }
            o.add("branchs", branches);
            return o;
        });
        route("POST", "sw/stage/(\\d+)/passeds", 0, r -> {
            if (stage(r.pathInt(1)) == null) {
                throw new ApiError(404, "期次不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : stories) {
                if (s.get("stage_id").getAsInt() == r.pathInt(1) && s.get("apply_status").getAsInt() == 2) {
                    list.add(storyJson(r, s));
                }
            }
            if ("desc".equals(str(r.body, "order_by"))) {
                Collections.reverse(list);
            }
            return new Page(list, r.body, 10);
        });
        route("POST", "sw/branch/(\\d+)/chapters", 0, r -> {
            JsonObject[] tb = branch(r.pathInt(1));
            if (tb == null) {
                throw new ApiError(404, "分支不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("branch_id", r.pathInt(1));
            o.addProperty("branch_type", tb[1].get("branch_type").getAsInt());
            o.add("all_chapters", chapters(tb[1]));
            return o;
        });
        route("POST", "sw/stu/branch/(\\d+)/storyDraft", 2, r -> {
            if (branch(r.pathInt(1)) == null) {
                throw new ApiError(404, "分支不存在");
            }
            JsonObject s = ownStory(r, r.pathInt(1));
            return s == null ? null : storyJson(r, s);
        });
        route("POST", "sw/stu/branch/(\\d+)/storeStory", 2, r -> {
            JsonObject[] tb = branch(r.pathInt(1));
            if (tb == null) {
                throw new ApiError(404, "分支不存在");
            }
            JsonObject open = openStage(tb[0]);
            if (open == null) {
                throw new ApiError(422, "当前没有开放的期次");
            }
            if (ownStory(r, r.pathInt(1)) != null) {
                throw new ApiError(422, "本期已有作品，请修改原作品");
            }
            JsonObject s = newStory(r.userId, authorName(r.userId), r.pathInt(1), open.get("id").getAsInt(),
                    required(r.body, "title"), required(r.body, "content_body"), applyStatus(r.body));
            stories.add(s);
            return storyJson(r, s);
        });
        route("POST", "sw/stu/updateStory/(\\d+)", 2, r -> {
            JsonObject s = find(stories, r.pathInt(1));
            if (s == null || s.get("user_id").getAsInt() != r.userId) {
                throw new ApiError(404, "作品不存在");
            }
            int status = s.get("apply_status").getAsInt();
            if (status != 3 && status != 0) {
                throw new ApiError(422, "作品已提交，不能修改");
            }
            s.addProperty("title", required(r.body, "title"));
            s.addProperty("content_body", required(r.body, "content_body"));
            s.addProperty("verify_status", 0);
            setStoryStatus(s, applyStatus(r.body));
            return storyJson(r, s);
        });
        route("POST", "sw/stu/storyIndex", 2, r -> {
            int themeId = intOr(r.body, "theme_id", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : stories) {
                if (s.get("user_id").getAsInt() == r.userId
                        && (themeId == 0 || branch(s.get("branch_id").getAsInt())[0].get("id").getAsInt() == themeId)) {
                    list.add(storyJson(r, s));
                }
            }
            if (!"asc".equals(str(r.body, "order_by"))) {
                Collections.reverse(list);
            }
            return new Page(list, r.body, 10);
        });
    }
}
