package com.brivoro.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for JumpPaint's cloud API server, which cannot be had: a small HTTP server on 127.0.0.1 and a free port
 * that keeps its state in memory. It answers only the paths the app's code builds, with the envelope the app reads
 * ({"code":"S…","message":…,"body":…}; codes that do not start with S or R are errors). Sign-in is a plain stand-in:
 * an account made through sign-up can log in with its password and gets a token.
 * All routes are listed in {@link #routes()}; an area with state of its own (fonts, materials) registers its routes
 * from its class.
 */
public class CloudStandIn {

    /** One request as a route sees it. */
    public static class Call {
        public final JsonNode json;
        public final String token;
        public final Account account;
        /** The path's groups of the route's pattern, the query's parameters, the raw payload and its type. */
        final Matcher path;
        final Map<String, String> query;
        final byte[] payload;
        final String contentType;

        Call(JsonNode json, String token, Account account, Matcher path, Map<String, String> query, byte[] payload,
                String contentType) {
            this.json = json;
            this.token = token;
            this.account = account;
            this.path = path;
            this.query = query;
            this.payload = payload;
            this.contentType = contentType;
        }

        /** The number in the path's group n (an id of the route's pattern). */
        long id(int n) {
            return Long.parseLong(path.group(n));
        }

        /** The request's {"body": …} object (an empty object when absent). */
        public JsonNode body() {
            return json.path("body");
        }
    }

    /** A route's answer: HTTP status and JSON document, or the bytes of a file and their type. */
    public static class Reply {
        final int status;
        final Object json;
        final byte[] bytes;
        final String type;

        Reply(int status, Object json) {
            this(status, json, null, null);
        }

        private Reply(int status, Object json, byte[] bytes, String type) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.type = type;
        }

        static Reply file(String type, byte[] bytes) {
            return new Reply(200, null, bytes, type);
        }
    }

    interface Route {
        Reply handle(Call call);
    }

    /** An account of the stand-in. */
    public static class Account {
        public final long id;
        public final String name;
        public final String email;
        final String password;
        public final long primaryTeamId;
        public long storageUsageBytes;

        Account(long id, String name, String email, String password, long primaryTeamId) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.password = password;
            this.primaryTeamId = primaryTeamId;
        }
    }

    static final long STORAGE_QUOTA_BYTES = 5L * 1024 * 1024 * 1024;
    static final long MEMBERSHIPS_LIMIT = 5;

    final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final Map<String, Map<String, Route>> routes = new LinkedHashMap<>();
    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private long nextId = 1;
    private Contents contents;
    private Fonts fonts;
    private Materials materials;
    private Challenges challenges;
    private Works works;
    private Tweets tweets;
    private Drive drive;

    private CloudStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1 and a free port. */
    public static CloudStandIn start() {
        try {
            return new CloudStandIn();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The drive area: teams, artworks, versions and their files, publications. */
    public Drive drive() {
        return drive;
    }

    /** "METHOD path" of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The content of home and its lists (app view, headlines), open_web pages and avatars. */
    public Contents contents() {
        return contents;
    }

    /** The fonts of the text-api. */
    public Fonts fonts() {
        return fonts;
    }

    /** The material and brush catalogue and the saved preferences. */
    public Materials materials() {
        return materials;
    }

    /** The Jump and Ribon challenge books and their pages' files. */
    public Challenges challenges() {
        return challenges;
    }

    /** The public works, the accounts' favourites and the view histories of the pub-api. */
    public Works works() {
        return works;
    }

    /** The tweets the Twitter API's search answers from. */
    public Tweets tweets() {
        return tweets;
    }

    public synchronized Account account(String email) {
        return accountsByEmail.get(email);
    }

    public synchronized Account accountOfToken(String token) {
        return accountsByToken.get(token);
    }

    /** Makes an account as sign-up does and returns its token. */
    public synchronized String signUp(String name, String email, String password) {
        long id = nextId++;
        Account account = new Account(id, name, email, password, nextId++);
        accountsByEmail.put(email, account);
        return newToken(account);
    }

    // ---- routing: every path the stand-in answers ----

    private void routes() {
        route("POST", "/auth-api/v1/signup/", this::signUp);
        route("POST", "/auth-api/v1/login/", this::login);
        route("POST", "/auth-api/v1/logout/", this::logout);
        route("POST", "/auth-api/v1/profile/", this::profile);
        route("POST", "/pub-api/v1/app_screen_infos/auth/", this::authScreenInfo);
        contents = new Contents(this);
        fonts = new Fonts(this);
        materials = new Materials(this);
        challenges = new Challenges(this);
        works = new Works(this);
        tweets = new Tweets(this);
        drive = new Drive(this);
    }

    /** One entry per path: the methods it answers. */
    void route(String method, String pathPattern, Route route) {
        routes.computeIfAbsent(pathPattern, p -> new LinkedHashMap<>()).put(method, route);
    }

    // ---- auth-api ----

    private synchronized Reply signUp(Call call) {
        JsonNode body = call.body();
        String email = body.path("email").asText();
        if (accountsByEmail.containsKey(email)) {
            return error("E100409", "This e-mail address is already registered.");
        }
        String token = signUp(body.path("name").asText(), email, body.path("password").asText());
        return ok(profileBody(accountsByToken.get(token)).put("apiKey", token));
    }

    private synchronized Reply login(Call call) {
        Account account = accountsByEmail.get(call.body().path("email").asText());
        if (account == null || !account.password.equals(call.body().path("password").asText())) {
            return error("E100401", "The e-mail address or password is wrong.");
        }
        return ok(profileBody(account).put("apiKey", newToken(account)));
    }

    private synchronized Reply logout(Call call) {
        if (call.account == null) {
            return unauthorized();
        }
        accountsByToken.remove(call.token);
        return new Reply(200, envelope("S000000", "You have logged out.", mapper.createObjectNode()));
    }

    private Reply profile(Call call) {
        return call.account == null ? unauthorized() : ok(profileBody(call.account));
    }

    // ---- pub-api ----

    private Reply authScreenInfo(Call call) {
        ObjectNode body = mapper.createObjectNode();
        body.putArray("landscapeBackgroundImages");
        body.putArray("portraitBackgroundImages");
        body.put("doesNotReceiveEmailUrl", baseUrl() + "/pages/does_not_receive_email/");
        body.put("forgetPasswordUrl", baseUrl() + "/pages/forget_password/");
        body.put("whatIsAccountUrl", baseUrl() + "/pages/what_is_account/");
        body.put("whatIsRestrictionUrl", baseUrl() + "/pages/what_is_restriction/");
        return ok(body);
    }

    // ---- helpers ----

    synchronized long newId() {
        return nextId++;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        return token;
    }

    synchronized ObjectNode profileBody(Account account) {
        ObjectNode body = mapper.createObjectNode();
        body.put("id", account.id);
        body.put("name", account.name);
        body.put("primaryTeamId", account.primaryTeamId);
        body.putObject("thumbnail").put("url", baseUrl() + "/files/avatars/" + account.id + ".png");
        ObjectNode cloud = body.putObject("cloudOption");
        cloud.put("storageUsageBytes", account.storageUsageBytes);
        cloud.put("storageQuotaBytes", STORAGE_QUOTA_BYTES);
        cloud.put("isStorageQuotaExceeded", account.storageUsageBytes > STORAGE_QUOTA_BYTES);
        cloud.put("isStorageQuotaWarning", account.storageUsageBytes * 10 > STORAGE_QUOTA_BYTES * 9);
        long memberships = drive.memberships(account);
        cloud.put("nMemberships", memberships);
        cloud.put("nMembershipsLimit", MEMBERSHIPS_LIMIT);
        cloud.put("isNMembershipsLimitExceeded", memberships > MEMBERSHIPS_LIMIT);
        cloud.put("isNMembershipsLimitWarning", memberships * 10 > MEMBERSHIPS_LIMIT * 9);
        return body;
    }

    Reply ok(Object body) {
        return new Reply(200, envelope("S000000", "OK", body));
    }

    /** A success whose work goes on on the server (codes starting with R): the app asks again later. */
    Reply inProgress(Object body) {
        return new Reply(200, envelope("R000000", "In progress", body));
    }

    Reply error(String code, String message) {
        return new Reply(200, envelope(code, message, null));
    }

    Reply unauthorized() {
        return new Reply(401, envelope("E100400", "Log in first.", null));
    }

    private Map<String, Object> envelope(String code, String message, Object body) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        if (body != null) {
            envelope.put("body", body);
        }
        return envelope;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        requests.add(method + " " + path);
        Reply reply = new Reply(404, envelope("E100404", "Not found: " + path, null));
        try (InputStream in = exchange.getRequestBody()) {
            byte[] payload = in.readAllBytes();
            for (Map.Entry<String, Map<String, Route>> entry : routes.entrySet()) {
                Matcher matcher = Pattern.compile(entry.getKey()).matcher(path);
                if (!matcher.matches()) {
                    continue;
                }
                Route route = entry.getValue().get(method);
                if (route == null) {
                    reply = new Reply(405, envelope("E100405", "Method not allowed", null));
                    break;
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonNode json = payload.length == 0 || type != null && type.startsWith("multipart/")
                        ? mapper.createObjectNode() : mapper.readTree(payload);
                String token = exchange.getRequestHeaders().getFirst("X-Brivoro-Api-Key");
                reply = route.handle(new Call(json, token, accountOfToken(token), matcher,
                        query(exchange.getRequestURI().getRawQuery()), payload, type));
                break;
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, envelope("E100500", String.valueOf(e), null));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes
                : mapper.writeValueAsString(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.type != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
