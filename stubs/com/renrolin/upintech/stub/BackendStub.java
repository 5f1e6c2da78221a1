/*
 * Stand-in for the app's backend and for the web services it calls (sign-up/sign-in, catalogue,
 * search, comments, bookmarks, trips, uploads, weather, place ids, routes, currency rates,
 * translation). It is NOT any real service: it is a small working HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver, ephemeral port) that keeps users, tokens, SMS codes, bookmarks, trips and
 * their days, comments, to-dos and notifications in memory, and answers catalogue requests from the
 * seed files in seed/ by the request's parameters. It routes by path only, so every made-up host name
 * in the app reaches the same endpoint; StubRedirect points the app's clients at it. As the real
 * backend does on the chat service, it keeps each trip's conversation (in the in-process chat
 * stand-in) to the trip's participants.
 * The endpoint list is in the README (stand-ins section).
 */
package com.renrolin.upintech.stub;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendStub {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String IMG = "http://img.tripguide.example/img/";
    static final String UPLOAD_ORIGIN = "http://img.tripguide.example/uploads/";
    static final String[] TYPES = {"country", "city", "note", "spot", "food", "shop", "entertaining"};
    static final String[] POI_TYPES = {"spot", "food", "shop", "entertaining"};
    static final Map<String, String> CATEGORY = new HashMap<>();

    static {
        CATEGORY.put("spot", "景点");
        CATEGORY.put("food", "美食");
        CATEGORY.put("shop", "购物");
        CATEGORY.put("entertaining", "玩乐");
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    // catalogue, from the seed files
    final Map<String, JsonObject> countries = new LinkedHashMap<>(), cities = new LinkedHashMap<>(),
            pois = new LinkedHashMap<>(), notes = new LinkedHashMap<>();
    JsonObject home, services;

    // state
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> ssoTokens = new HashMap<>(), dataTokens = new HashMap<>(), smsCodes = new HashMap<>();
    final List<JsonObject> bookmarks = new ArrayList<>(), comments = new ArrayList<>();
    final Map<String, JsonObject> trips = new LinkedHashMap<>();
    final Map<String, JsonArray> todos = new HashMap<>();
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    final Random random = new Random();

    public static BackendStub start() {
        try {
            return new BackendStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendStub() throws IOException {
        loadSeed();
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone number (what the user would read on the phone), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Every request seen so far, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Hands over and forgets the notifications waiting for a user (what a push service would deliver). */
    public synchronized List<Map<String, String>> takeNotifications(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        List<JsonObject> list = notifications.remove(userId);
        if (list != null) {
            for (JsonObject n : list) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : n.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
                out.add(m);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object run(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private void addRoutes() {
        // accounts (the app sends the login token as x-access-token)
        on("POST", "/user/smscode", this::smsCodeRequest);
        on("POST", "/user/register", this::register);
        on("POST", "/user/login", this::login);
        on("GET|POST", "/user/applyToken", this::applyToken);
        on("POST", "/user/resetPW", this::resetPassword);
        on("POST", "/user/modifyPW", this::modifyPassword);
        on("POST|PUT", "/user/modify", this::modifyUser);
        on("POST", "/user/registerByOauth", this::oauthLogin);
        on("GET", "/users", this::usersByIds);
        on("GET", "/7Niu/getUploadToken", this::uploadToken);
        // catalogue
        on("GET", "/hotwords", this::hotwords);
        on("GET", "/choices", this::choices);
        on("GET", "/recommendations", this::recommendations);
        on("GET", "/recommendations/([^/]+)/items", this::recommendationItems);
        on("GET|POST", "/search", this::search);
        on("GET", "/countries", r -> o("countries", page(values(countries), r, 50)));
        on("GET", "/countries/([^/]+)", r -> o("countries", arr(json(find(countries, r.g(1)), null))));
        on("GET", "/countries/([^/]+)/cities", r -> o("cities", page(citiesOf(find(countries, r.g(1))), r, 50)));
        on("GET", "/countries/([^/]+)/guides", r -> o("guides", countryGuides(find(countries, r.g(1)))));
        on("GET", "/cities/([^/]+)", r -> o("cities", arr(json(find(cities, r.g(1)), null))));
        on("GET", "/cities/([^/]+)/guides", r -> o("guides", cityGuides(find(cities, r.g(1)))));
        on("GET", "/cities/([^/]+)/pois", this::cityDayPlan);
        on("GET", "/pois/([^/]+)", r -> o("pois", arr(json(find(pois, r.g(1)), user(r, dataTokens, false)))));
        on("GET", "/pois/([^/]+)/nearby", this::nearby);
        on("GET", "/notes/([^/]+)", this::note);
        // the user's own data (the app sends the data_token as x-access-token)
        on("GET", "/comments", this::commentList);
        on("POST", "/comments", this::addComment);
        on("DELETE", "/comments/([^/]+)", this::deleteComment);
        on("GET", "/users/([^/]+)/comments", this::userComments);
        on("GET", "/bookmarks", this::bookmarkList);
        on("POST", "/bookmarks", this::addBookmarkRequest);
        on("DELETE", "/bookmarks/([^/]+)", this::deleteBookmark);
        on("GET", "/trips", this::tripList);
        on("POST", "/trips", this::createTrip);
        on("GET", "/trips/([^/]+)", r -> o("code", 200, "trips", arr(tripOf(r))));
        on("PUT|POST", "/trips/([^/]+)", this::updateTrip);
        on("DELETE|GET|POST|PUT", "/trips/([^/]+)/leave", this::leaveTrip);
        on("DELETE", "/trips/([^/]+)", this::leaveTrip);
        on("GET|POST", "/trips/([^/]+)/kickout", this::kickOut);
        on("GET|POST", "/trips/([^/]+)/invite", this::invite);
        on("GET", "/trips/([^/]+)/todos", r -> o("code", 200, "todos", todosOf(tripOf(r))));
        on("POST|PUT", "/trips/([^/]+)/todos", this::saveTodos);
        on("PUT|POST", "/dayintrips/([^/]+)", this::updateDay);
        // web services
        on("GET", "/v1/public/yql", this::placeId);
        on("GET", "/forecastrss", this::weather);
        on("GET", "/direction/v1", this::direction);
        on("GET", "/d/quotes.csv", this::quotes);
        on("GET", "/V2/Ajax.svc/Translate", this::translate);
        on("POST", "/", this::upload);
        on("GET", "/uploads/(.+)", this::uploaded);
        on("GET", "/img/(.+)", this::picture);
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            log.add(r.method + " " + r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery));
            resp = dispatch(r);
        } catch (Err e) {
            resp = Resp.json(e.status, o("code", e.code, "message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, o("code", 500, "message", String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.data.length == 0 ? -1 : resp.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.data);
        }
    }

    private synchronized Resp dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.matches(route.method)) continue;
            r.m = m;
            Object out = route.handler.run(r);
            return out instanceof Resp ? (Resp) out : Resp.json(200, out);
        }
        int status = pathKnown ? 405 : 404;
        throw new Err(status, status, (pathKnown ? "method not allowed: " : "no such endpoint: ") + r.method + " " + r.path);
    }

    /** One request: path, query and form parameters, a JSON body (object or array), headers. */
    static final class Req {
        final String method, path, rawQuery;
        final Headers headers;
        final byte[] raw;
        final Map<String, String> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        JsonArray array;
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = ex.getRequestURI();
            String p = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            rawQuery = uri.getRawQuery();
            headers = ex.getRequestHeaders();
            raw = readAll(ex.getRequestBody());
            form(rawQuery);
            String type = headers.getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
                    else if (text.startsWith("[")) array = JsonParser.parseString(text).getAsJsonArray();
                    else form(text);
                } catch (RuntimeException e) {
                    throw new Err(400, 400, "body is not valid JSON");
                }
            }
        }

        private void form(String s) {
            if (s == null) return;
            for (String part : s.split("&")) {
                int i = part.indexOf('=');
                if (i > 0) q.put(decode(part.substring(0, i)), decode(part.substring(i + 1)));
            }
        }

        /** A parameter from the query, the form or the JSON body (objects and arrays as JSON text). */
        String p(String k) {
            String v = q.get(k);
            if (v != null) return v;
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(p(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String g(int i) {
            return m.group(i);
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] data;
        final Map<String, String> headers = new HashMap<>();

        Resp(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Resp json(int status, Object body) {
            return text(status, "application/json; charset=utf-8", GSON.toJson(tree(body)));
        }

        static Resp text(int status, String type, String text) {
            return new Resp(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer: HTTP status plus {"code":code,"message":...}. */
    static final class Err extends RuntimeException {
        final int status, code;

        Err(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (s(u, "phoneNumber").equals(phone)) return u;
        return null;
    }

    /** The user id for the request's x-access-token in the given token table; 401 when missing or unknown. */
    private String user(Req r, Map<String, String> tokens, boolean required) {
        String t = r.header("x-access-token");
        if (t == null || t.isEmpty() || "null".equals(t)) {
            if (required) throw new Err(401, 401, "missing x-access-token");
            return null;
        }
        String uid = tokens.get(t);
        if (uid == null || !users.containsKey(uid)) throw new Err(401, 401, "invalid or expired token");
        return uid;
    }

    private String issue(Map<String, String> tokens, String prefix, String uid) {
        String t = prefix + "-" + UUID.randomUUID();
        tokens.put(t, uid);
        return t;
    }

    private JsonObject profile(JsonObject u, String token) {
        JsonObject j = o("userId", s(u, "userId"), "name", s(u, "name"), "iconUrl", s(u, "iconUrl"),
                "background", s(u, "background"), "phoneNumber", s(u, "phoneNumber"));
        if (token != null) j.addProperty("token", token);
        return j;
    }

    private JsonObject chatUser(String uid) {
        JsonObject u = users.get(uid);
        return o("userId", uid, "name", s(u, "name"), "iconUrl", s(u, "iconUrl"));
    }

    private Object smsCodeRequest(Req r) {
        String phone = r.p("phoneNumber", "");
        if (!phone.matches("\\d{11}")) return o("code", 400, "message", "invalid phone number");
        boolean taken = userByPhone(phone) != null;
        if (r.i("type", 0) == 0 && taken) return o("code", 409, "message", "phone number already registered");
        if (r.i("type", 0) != 0 && !taken) return o("code", 404, "message", "phone number not registered");
        smsCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return o("code", 200, "message", "sms code sent");
    }

    private Object register(Req r) {
        String phone = r.p("phoneNumber", ""), password = r.p("password", ""), code = r.p("code", "");
        if (!phone.matches("\\d{11}") || password.length() < 6) return o("code", 422, "message", "invalid phone number or password");
        if (userByPhone(phone) != null) return o("code", 409, "message", "phone number already registered");
        if (!code.equals(smsCodes.get(phone))) return o("code", 400, "message", "wrong sms code");
        smsCodes.remove(phone);
        JsonObject u = o("userId", "u" + ids.incrementAndGet(), "phoneNumber", phone, "password", password,
                "name", "旅行者" + phone.substring(7), "iconUrl", "", "background", "");
        users.put(s(u, "userId"), u);
        return o("code", 200, "message", "registered", "data", profile(u, null));
    }

    private Object login(Req r) {
        JsonObject u = userByPhone(r.p("phoneNumber", ""));
        if (u == null || !s(u, "password").equals(r.p("password"))) throw new Err(401, 401, "wrong phone number or password");
        return o("code", 200, "data", profile(u, issue(ssoTokens, "t", s(u, "userId"))));
    }

    private Object applyToken(Req r) {
        String uid = user(r, ssoTokens, true);
        return o("code", 200, "data", o("token", issue(dataTokens, "d", uid), "userId", uid, "system", r.p("system", "")));
    }

    private Object resetPassword(Req r) {
        String phone = r.p("phoneNumber", ""), password = r.p("password", "");
        JsonObject u = userByPhone(phone);
        if (u == null) return o("code", 404, "message", "phone number not registered");
        if (!r.p("code", "").equals(smsCodes.get(phone))) return o("code", 400, "message", "wrong sms code");
        if (password.length() < 6) return o("code", 422, "message", "password too short");
        smsCodes.remove(phone);
        u.addProperty("password", password);
        String uid = s(u, "userId");
        ssoTokens.values().removeIf(uid::equals);
        dataTokens.values().removeIf(uid::equals);
        return o("code", 200, "message", "password reset");
    }

    private Object modifyPassword(Req r) {
        String uid = user(r, ssoTokens, true);
        JsonObject u = users.get(uid);
        if (r.p("userId") != null && !uid.equals(r.p("userId"))) throw new Err(403, 403, "not your account");
        if (!s(u, "password").equals(r.p("oldPassword"))) throw new Err(400, 400, "wrong old password");
        if (r.p("newPassword", "").length() < 6) throw new Err(400, 422, "new password too short");
        u.addProperty("password", r.p("newPassword"));
        return o("code", 200, "message", "password changed");
    }

    private Object modifyUser(Req r) {
        String uid = user(r, ssoTokens, true);
        if (r.p("userId") != null && !uid.equals(r.p("userId"))) throw new Err(403, 403, "not your account");
        JsonObject u = users.get(uid);
        for (String k : new String[]{"name", "iconUrl", "background"}) {
            if (r.p(k) != null) u.addProperty(k, r.p(k));
        }
        return o("code", 200, "data", profile(u, null));
    }

    private Object oauthLogin(Req r) {
        String platform = r.p("platform", r.p("type", "oauth"));
        String openId = r.p("openId", r.p("uid", r.p("userId", "")));
        if (openId.isEmpty()) return o("code", 400, "message", "missing openId");
        String key = platform + ":" + openId;
        JsonObject u = null;
        for (JsonObject x : users.values()) if (s(x, "oauth").equals(key)) u = x;
        if (u == null) {
            u = o("userId", "u" + ids.incrementAndGet(), "oauth", key, "phoneNumber", "", "password", UUID.randomUUID().toString(),
                    "name", r.p("name", r.p("nickname", "旅行者")), "iconUrl", r.p("iconUrl", r.p("icon", "")), "background", "");
            users.put(s(u, "userId"), u);
        }
        return o("code", 200, "data", profile(u, issue(ssoTokens, "t", s(u, "userId"))));
    }

    private Object usersByIds(Req r) {
        user(r, ssoTokens, true);
        JsonArray out = new JsonArray();
        for (String id : split(r.p("ids", r.p("id", "")))) if (users.containsKey(id)) out.add(chatUser(id));
        return o("code", 200, "users", out);
    }

    private Object uploadToken(Req r) {
        String uid = user(r, ssoTokens, true);
        JsonObject policy = o("scope", "tripguide", "deadline", System.currentTimeMillis() / 1000 + 3600, "uid", uid);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // The middle part is a random UUID in base64, not a signature over the policy as in the
        // real upload service's access-key:signature:policy tokens; the stub never checks it and
        // accepts a token only if it is in uploadTokens.
        String token = "stub-ak:" + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return o("code", 200, "data", o("uploadToken", token, "uploadOrigin", UPLOAD_ORIGIN));
    }

    // ---------------------------------------------------------------- catalogue

    private static JsonObject find(Map<String, JsonObject> table, String id) {
        JsonObject e = table.get(id);
        if (e == null) throw new Err(404, 404, "not found: " + id);
        return e;
    }

    /** The catalogue type of an id: country, city, note, or the POI's type. */
    private String typeOf(String id) {
        if (countries.containsKey(id)) return "country";
        if (cities.containsKey(id)) return "city";
        if (notes.containsKey(id)) return "note";
        return pois.containsKey(id) ? s(pois.get(id), "type") : null;
    }

    private JsonObject entry(String id) {
        String t = typeOf(id);
        if (t == null) return null;
        return "country".equals(t) ? countries.get(id) : "city".equals(t) ? cities.get(id) : "note".equals(t) ? notes.get(id) : pois.get(id);
    }

    private List<JsonObject> entries(String type) {
        if ("country".equals(type)) return new ArrayList<>(countries.values());
        if ("city".equals(type)) return new ArrayList<>(cities.values());
        if ("note".equals(type)) return new ArrayList<>(notes.values());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pois.values()) if (s(p, "type").equals(type)) out.add(p);
        return out;
    }

    private List<JsonElement> values(Map<String, JsonObject> table) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : table.values()) out.add(json(e, null));
        return out;
    }

    private List<JsonElement> citiesOf(JsonObject country) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : cities.values()) if (s(c, "country").equals(s(country, "id"))) out.add(json(c, null));
        return out;
    }

    /** The JSON the app reads for a catalogue entry; one shape per kind, with every field its beans read. */
    private JsonObject json(JsonObject e, String uid) {
        String id = s(e, "id"), type = typeOf(id);
        if ("country".equals(type)) {
            return o("id", id, "type", type, "cn_title", s(e, "cn_title"), "en_title", s(e, "en_title"),
                    "image_urls", images(id, 4), "image_count", 4, "currency", s(e, "currency"), "nation", s(e, "cn_title"));
        }
        if ("city".equals(type)) {
            JsonObject k = countries.get(s(e, "country"));
            return o("id", id, "type", type, "cn_title", s(e, "cn_title"), "en_title", s(e, "en_title"),
                    "image_urls", images(id, 4), "image_count", 4, "nation", s(k, "cn_title"), "country_id", s(k, "id"),
                    "latitude", d(e, "lat"), "longitude", d(e, "lng"), "woeid", s(e, "woeid"),
                    "paths", arr(s(k, "cn_title"), s(e, "cn_title")), "location", s(k, "cn_title"));
        }
        JsonObject c = cities.get(s(e, "city")), k = countries.get(s(c, "country"));
        List<JsonObject> said = commentsOn(id);
        boolean saved = uid != null && bookmarkOf(uid, id) != null;
        int count = 2 + Math.abs(id.hashCode() % 3);
        if ("note".equals(type)) {
            JsonArray places = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("pois")) {
                JsonObject poi = pois.get(p.getAsString());
                if (poi != null) places.add(o("id", s(poi, "id"), "name", s(poi, "cn_title")));
            }
            return o("id", id, "type", type, "cn_title", s(e, "cn_title"), "title", s(e, "cn_title"),
                    "nation", s(k, "cn_title"), "city", s(c, "cn_title"), "image_urls", images(id, count), "image_count", count,
                    "days", n(e, "days"), "month", n(e, "month"), "partner", s(e, "partner"), "play", s(e, "play"),
                    "price", n(e, "price"), "source_url", "notes/" + id, "pois", places, "author", s(users.get(s(e, "author")), "name"),
                    "num_reviews", said.size(), "bookmarked", saved ? 1 : 0, "paths", arr(s(k, "cn_title"), s(c, "cn_title")));
        }
        double star = d(e, "star"), sum = star;
        for (JsonObject m : said) {
            double score = d(m, "score");
            sum += score > 5 ? score / 2 : score;
        }
        String category = CATEGORY.get(type);
        return o("id", id, "type", type, "category", category, "cn_title", s(e, "cn_title"), "en_title", s(e, "en_title"),
                "location", s(c, "cn_title"), "location_id", s(c, "id"), "nation", s(k, "cn_title"),
                "paths", arr(s(k, "cn_title"), s(c, "cn_title")), "image_urls", images(id, count), "image_count", count,
                "latitude", d(e, "lat"), "longitude", d(e, "lng"),
                "address", s(e, "en_title") + ", " + s(c, "en_title") + ", " + s(k, "en_title"),
                "detail", s(e, "cn_title") + "（" + s(e, "en_title") + "）是" + s(c, "cn_title") + "的" + category + "，开放时间 "
                        + s(e, "open_time") + "，" + s(e, "ticket_info") + "。",
                "open_time", s(e, "open_time"), "ticket_info", s(e, "ticket_info"),
                "website", "http://web.tripguide.example/pois/" + id, "source_url", "pois/" + id,
                "num_reviews", said.size(), "star_rating", Math.round(sum / (1 + said.size()) * 10) / 10.0,
                "bookmarked", saved ? 1 : 0);
    }

    private static JsonArray images(String key, int count) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= count; i++) a.add(IMG + key + "-" + i + ".jpg");
        return a;
    }

    private Object hotwords(Req r) {
        List<String> words = new ArrayList<>();
        for (JsonElement w : home.getAsJsonArray("hotwords")) words.add(w.getAsString());
        for (String w : searchCounts.keySet()) if (!words.contains(w)) words.add(w);
        List<String> seedOrder = new ArrayList<>(words);
        words.sort(Comparator.comparing((String w) -> -searchCounts.getOrDefault(w, 0)).thenComparing(seedOrder::indexOf));
        JsonArray out = new JsonArray();
        for (int i = 0; i < words.size() && i < r.i("size", 10); i++) out.add(o("id", "h" + (i + 1), "word", words.get(i)));
        return o("code", 200, "hotwords", out);
    }

    private Object choices(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows(home.getAsJsonObject("choices"))) {
            JsonObject note = notes.get(s(c, "note"));
            out.add(o("id", s(c, "id"), "title", s(c, "title"), "image_url", IMG + s(c, "id") + ".jpg",
                    "source_url", "notes/" + s(note, "id"), "type", "note", "typeId", s(note, "id")));
        }
        return o("code", 200, "choices", out);
    }

    private List<JsonElement> recommendedItems(JsonObject rec, String uid) {
        List<String> itemIds = new ArrayList<>();
        if (!s(rec, "all").isEmpty()) {
            for (JsonObject e : entries(s(rec, "all"))) itemIds.add(s(e, "id"));
        } else {
            for (JsonElement id : rec.getAsJsonArray("items")) itemIds.add(id.getAsString());
        }
        List<JsonElement> out = new ArrayList<>();
        for (String id : itemIds) {
            JsonObject e = entry(id);
            if (e != null) out.add(o("id", s(rec, "id") + "-" + id, "type", typeOf(id), "object", json(e, uid)));
        }
        return out;
    }

    private Object recommendations(Req r) {
        String uid = user(r, dataTokens, false);
        JsonArray out = new JsonArray();
        for (JsonObject rec : rows(home.getAsJsonObject("recommendations"))) {
            List<JsonElement> items = recommendedItems(rec, uid);
            int limit = n(rec, "limit") > 0 ? n(rec, "limit") : items.size();
            out.add(o("id", s(rec, "id"), "title", s(rec, "title"), "subTitle", s(rec, "subTitle"),
                    "recommendedItems", items.subList(0, Math.min(limit, items.size()))));
        }
        return o("code", 200, "recommendations", out);
    }

    private Object recommendationItems(Req r) {
        for (JsonObject rec : rows(home.getAsJsonObject("recommendations"))) {
            if (s(rec, "id").equals(r.g(1))) {
                return o("code", 200, "recommendedItems", page(recommendedItems(rec, user(r, dataTokens, false)), r, Integer.MAX_VALUE));
            }
        }
        throw new Err(404, 404, "no such recommendation: " + r.g(1));
    }

    /** How well an entry matches the keyword: 0 exact title, 1 title prefix, 2 in title, 3 in place names, -1 none. */
    private int score(JsonObject e, String type, String kw) {
        if (kw.isEmpty()) return 3;
        String cn = s(e, "cn_title").toLowerCase(Locale.ROOT), en = s(e, "en_title").toLowerCase(Locale.ROOT);
        if (cn.equals(kw) || en.equals(kw)) return 0;
        if (cn.startsWith(kw) || en.startsWith(kw)) return 1;
        if (cn.contains(kw) || en.contains(kw)) return 2;
        StringBuilder hay = new StringBuilder();
        JsonObject c = cities.get(s(e, "city")), k = countries.get("city".equals(type) ? s(e, "country") : s(c, "country"));
        for (JsonObject x : Arrays.asList(c, k)) if (x != null) hay.append(s(x, "cn_title")).append('|').append(s(x, "en_title")).append('|');
        if (CATEGORY.containsKey(type)) hay.append(CATEGORY.get(type));
        if ("note".equals(type)) {
            hay.append(s(e, "partner")).append(s(e, "play")).append(s(e, "text"));
            for (JsonElement p : e.getAsJsonArray("pois")) hay.append(s(pois.get(p.getAsString()), "cn_title"));
        }
        return hay.toString().toLowerCase(Locale.ROOT).contains(kw) ? 3 : -1;
    }

    /** The search filter of the travel-note tab: day, month and price ranges, companions and themes. */
    private static boolean passes(JsonObject note, JsonElement filter) {
        if (filter == null || !filter.isJsonObject()) return true;
        JsonObject f = filter.getAsJsonObject();
        return inRange(n(note, "days"), f.get("day")) && inRange(n(note, "month"), f.get("month"))
                && inRange(n(note, "price"), f.get("price"))
                && oneOf(s(note, "partner"), f.get("partner")) && oneOf(s(note, "play"), f.get("play"));
    }

    private static boolean inRange(int v, JsonElement range) {
        if (range == null || !range.isJsonArray() || range.getAsJsonArray().size() < 2) return true;
        int lo = range.getAsJsonArray().get(0).getAsInt(), hi = range.getAsJsonArray().get(1).getAsInt();
        return hi <= 0 || (v >= lo && v <= hi);
    }

    private static boolean oneOf(String v, JsonElement options) {
        if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) return true;
        for (JsonElement o : options.getAsJsonArray()) if (o.getAsString().equals(v)) return true;
        return false;
    }

    /**
     * Search: keyword (searchQuery), types (all when absent) and, for notes, the filter; page and size
     * apply to each type, so "page=1&size=1" tells which types have hits.
     */
    private Object search(Req r) {
        String kw = r.p("searchQuery", r.p("keyword", "")).trim().toLowerCase(Locale.ROOT);
        List<String> types = new ArrayList<>();
        JsonElement t = r.body.get("types");
        if (t != null && t.isJsonArray()) {
            for (JsonElement x : t.getAsJsonArray()) types.add(x.getAsString());
        } else {
            types.addAll(split(r.p("types", r.p("type", ""))));
        }
        if (types.isEmpty()) types.addAll(Arrays.asList(TYPES));
        String uid = user(r, dataTokens, false);
        JsonArray out = new JsonArray();
        int total = 0;
        for (String type : TYPES) {
            if (!types.contains(type)) continue;
            List<JsonObject> hits = new ArrayList<>();
            Map<JsonObject, Integer> scores = new HashMap<>();
            for (JsonObject e : entries(type)) {
                int sc = score(e, type, kw);
                if (sc >= 0 && (!"note".equals(type) || passes(e, r.body.get("filter")))) {
                    hits.add(e);
                    scores.put(e, sc);
                }
            }
            hits.sort(Comparator.comparing(scores::get));
            total += hits.size();
            List<JsonElement> objects = new ArrayList<>();
            for (JsonObject e : hits) objects.add(e);
            for (JsonElement e : page(objects, r, 10)) out.add(o("type", type, "object", json(e.getAsJsonObject(), uid)));
        }
        if (!kw.isEmpty() && total > 0) searchCounts.merge(kw, 1, Integer::sum);
        return o("code", 200, "total", total, "searched", out);
    }

    private JsonArray cityGuides(JsonObject c) {
        int[] temps = temps(c);
        StringBuilder best = new StringBuilder();
        for (int m = 0; m < 12; m++) if (temps[m] >= 15 && temps[m] <= 26) best.append(best.length() == 0 ? "" : "、").append(m + 1).append("月");
        JsonArray top = new JsonArray();
        for (String type : POI_TYPES) {
            StringBuilder names = new StringBuilder();
            for (JsonObject p : entries(type)) if (s(p, "city").equals(s(c, "id"))) names.append(names.length() == 0 ? "" : "、").append(s(p, "cn_title"));
            top.add(o("name", CATEGORY.get(type), "data", names.toString(), "img", IMG + s(c, "id") + "-" + type + ".jpg"));
        }
        String id = s(c, "id");
        return arr(
                o("id", id + "-g1", "name", "概况", "guideItems", arr(
                        o("name", "简介", "data", s(c, "intro"), "img", IMG + id + "-1.jpg"),
                        o("name", "气候", "data", "最冷月均温" + Arrays.stream(temps).min().getAsInt() + "°C，最热月均温" + Arrays.stream(temps).max().getAsInt() + "°C", "img", ""),
                        o("name", "最佳季节", "data", best.length() == 0 ? "全年皆宜" : best.toString(), "img", ""))),
                o("id", id + "-g2", "name", "交通", "guideItems", arr(o("name", "交通", "data", s(c, "transport"), "img", ""))),
                o("id", id + "-g3", "name", "玩什么", "guideItems", top));
    }

    private JsonArray countryGuides(JsonObject k) {
        JsonObject rates = services.getAsJsonObject("perUsd");
        String cur = s(k, "currency");
        double perCny = d(rates, cur) / d(rates, "CNY");
        JsonArray places = new JsonArray();
        for (JsonObject c : cities.values()) {
            if (s(c, "country").equals(s(k, "id"))) places.add(o("name", s(c, "cn_title"), "data", s(c, "intro"), "img", IMG + s(c, "id") + "-1.jpg"));
        }
        String id = s(k, "id");
        return arr(
                o("id", id + "-g1", "name", "概况", "guideItems", arr(
                        o("name", "简介", "data", s(k, "intro"), "img", IMG + id + "-1.jpg"),
                        o("name", "货币", "data", String.format(Locale.ROOT, "1 CNY ≈ %.2f %s", perCny, cur), "img", ""))),
                o("id", id + "-g2", "name", "签证", "guideItems", arr(o("name", "签证", "data", s(k, "visa"), "img", ""))),
                o("id", id + "-g3", "name", "城市", "guideItems", places));
    }

    /** A plan of POIs for a stay of "days" days in a city: one list per day, two sights, a meal and one more. */
    private Object cityDayPlan(Req r) {
        JsonObject c = find(cities, r.g(1));
        Map<String, List<JsonObject>> byType = new HashMap<>();
        for (String type : POI_TYPES) {
            byType.put(type, new ArrayList<JsonObject>());
            for (JsonObject p : entries(type)) if (s(p, "city").equals(s(c, "id"))) byType.get(type).add(p);
        }
        JsonArray plan = new JsonArray();
        for (int day = 0; day < Math.max(1, r.i("days", 1)); day++) {
            JsonArray list = new JsonArray();
            String extra = day % 2 == 0 ? "entertaining" : "shop";
            String[][] picks = {{"spot", String.valueOf(2 * day)}, {"spot", String.valueOf(2 * day + 1)}, {"food", String.valueOf(day)}, {extra, String.valueOf(day / 2)}};
            for (String[] pick : picks) {
                List<JsonObject> l = byType.get(pick[0]);
                if (!l.isEmpty()) list.add(json(l.get(Integer.parseInt(pick[1]) % l.size()), null));
            }
            plan.add(list);
        }
        return o("code", 200, "pois", plan);
    }

    private Object nearby(Req r) {
        JsonObject p = find(pois, r.g(1));
        List<JsonObject> others = new ArrayList<>(pois.values());
        others.remove(p);
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject x : others) dist.put(x, meters(d(p, "lat"), d(p, "lng"), d(x, "lat"), d(x, "lng")));
        others.sort(Comparator.comparing(dist::get));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject x : others) {
            JsonObject j = json(x, null);
            j.addProperty("distance", Math.round(dist.get(x)));
            out.add(j);
        }
        return o("code", 200, "pois", page(out, r, 6));
    }

    /** A note as JSON for clients asking for it (Accept: application/json), else its page as HTML. */
    private Object note(Req r) {
        JsonObject n = find(notes, r.g(1));
        String accept = r.header("Accept");
        if (accept != null && accept.contains("json")) return o("code", 200, "notes", arr(json(n, user(r, dataTokens, false))));
        JsonObject j = json(n, null);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(s(n, "cn_title"))).append("</title></head><body><h1>").append(esc(s(n, "cn_title"))).append("</h1><p>")
                .append(esc(s(j, "nation") + " · " + s(j, "city") + " · " + n(n, "days") + "天 · " + n(n, "month") + "月 · "
                        + s(n, "partner") + " · " + s(n, "play") + " · 人均" + n(n, "price") + "元 · " + s(j, "author")))
                .append("</p><p>").append(esc(s(n, "text"))).append("</p><ul>");
        for (JsonElement p : j.getAsJsonArray("pois")) html.append("<li>").append(esc(s(p.getAsJsonObject(), "name"))).append("</li>");
        html.append("</ul>");
        for (JsonElement img : j.getAsJsonArray("image_urls")) html.append("<img src=\"").append(img.getAsString()).append("\"/>");
        return Resp.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    // ---------------------------------------------------------------- comments and bookmarks

    private List<JsonObject> commentsOn(String typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "typeId").equals(typeId)) out.add(c);
        return out;
    }

    private JsonObject newComment(String uid, String typeId, String type, Object score, String content, JsonElement images, long date) {
        JsonObject u = users.get(uid);
        JsonObject c = o("id", "m" + ids.incrementAndGet(), "typeId", typeId, "type", type, "userId", uid, "uName", s(u, "name"),
                "uImg", s(u, "iconUrl"), "content", content, "score", String.valueOf(score),
                "image_urls", images == null ? new JsonArray() : images, "date", String.valueOf(date));
        comments.add(0, c);
        return c;
    }

    private static List<JsonElement> newestFirst(List<JsonObject> list) {
        List<JsonElement> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonElement c) -> -Long.parseLong(s(c.getAsJsonObject(), "date"))));
        return out;
    }

    private Object commentList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : commentsOn(r.p("typeId", ""))) if (r.p("type") == null || r.p("type").equals(s(c, "type"))) list.add(c);
        return o("code", 200, "comments", page(newestFirst(list), r, 10));
    }

    private Object addComment(Req r) {
        String uid = user(r, dataTokens, true), typeId = r.p("typeId", "");
        if (typeOf(typeId) == null) throw new Err(404, 404, "nothing to comment on: " + typeId);
        if (r.p("content", "").trim().isEmpty()) throw new Err(400, 400, "empty comment");
        JsonObject c = newComment(uid, typeId, r.p("type", typeOf(typeId)), r.p("score", "0"), r.p("content").trim(),
                r.body.get("image_urls"), System.currentTimeMillis());
        if (r.p("uName") != null) c.addProperty("uName", r.p("uName"));
        if (r.p("uImg") != null) c.addProperty("uImg", r.p("uImg"));
        return o("code", 200, "comments", arr(c));
    }

    private Object deleteComment(Req r) {
        String uid = user(r, dataTokens, true);
        for (Iterator<JsonObject> it = comments.iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            if (!s(c, "id").equals(r.g(1))) continue;
            if (!s(c, "userId").equals(uid)) throw new Err(403, 403, "not your comment");
            it.remove();
            return o("code", 200, "message", "deleted");
        }
        throw new Err(404, 404, "no such comment");
    }

    private Object userComments(Req r) {
        String uid = user(r, dataTokens, true);
        if (!uid.equals(r.g(1))) throw new Err(403, 403, "not your comments");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (!s(c, "userId").equals(uid)) continue;
            // the user's own list names what each comment is on (the "my comments" rows show its title)
            JsonObject mine = c.deepCopy();
            JsonObject on = entry(s(c, "typeId"));
            if (on != null) mine.add("object", json(on, uid));
            list.add(mine);
        }
        return o("code", 200, "comments", page(newestFirst(list), r, 10));
    }

    private JsonObject bookmarkOf(String uid, String typeId) {
        for (JsonObject b : bookmarks) if (s(b, "userId").equals(uid) && s(b, "typeId").equals(typeId)) return b;
        return null;
    }

    private JsonObject addBookmark(String uid, String typeId) {
        JsonObject b = bookmarkOf(uid, typeId);
        if (b == null) {
            b = o("id", "b" + ids.incrementAndGet(), "userId", uid, "type", typeOf(typeId), "typeId", typeId);
            bookmarks.add(0, b);
        }
        return b;
    }

    private JsonObject bookmarkJson(JsonObject b) {
        return o("id", s(b, "id"), "type", s(b, "type"), "userId", s(b, "userId"), "typeId", s(b, "typeId"),
                "object", json(entry(s(b, "typeId")), s(b, "userId")));
    }

    private Object bookmarkList(Req r) {
        String uid = user(r, dataTokens, true);
        List<String> types = split(r.p("types", r.p("type", "")));
        if (types.isEmpty()) {
            // Without a type, page and size apply within each type: the favourites screen asks for
            // one of each (size=1) to know which tabs to show.
            Map<String, List<JsonElement>> byType = new LinkedHashMap<>();
            for (JsonObject b : bookmarks) {
                if (s(b, "userId").equals(uid)) byType.computeIfAbsent(s(b, "type"), k -> new ArrayList<>()).add(bookmarkJson(b));
            }
            JsonArray all = new JsonArray();
            for (List<JsonElement> ofType : byType.values()) all.addAll(page(ofType, r, Integer.MAX_VALUE));
            return o("code", 200, "bookmarks", all);
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject b : bookmarks) {
            if (s(b, "userId").equals(uid) && (types.isEmpty() || types.contains(s(b, "type")))) out.add(bookmarkJson(b));
        }
        return o("code", 200, "bookmarks", page(out, r, Integer.MAX_VALUE));
    }

    private Object addBookmarkRequest(Req r) {
        String uid = user(r, dataTokens, true), typeId = r.p("typeId", "");
        if (typeOf(typeId) == null) throw new Err(404, 404, "nothing to bookmark: " + typeId);
        return o("code", 200, "bookmarks", arr(bookmarkJson(addBookmark(uid, typeId))));
    }

    private Object deleteBookmark(Req r) {
        String uid = user(r, dataTokens, true);
        for (Iterator<JsonObject> it = bookmarks.iterator(); it.hasNext(); ) {
            JsonObject b = it.next();
            if (s(b, "id").equals(r.g(1)) && s(b, "userId").equals(uid)) {
                it.remove();
                return o("code", 200, "message", "deleted");
            }
        }
        throw new Err(404, 404, "no such bookmark");
    }

    // ---------------------------------------------------------------- trips

    private static boolean member(JsonObject trip, String uid) {
        for (JsonElement p : trip.getAsJsonArray("participants")) if (s(p.getAsJsonObject(), "userId").equals(uid)) return true;
        return false;
    }

    /** The trip named in the path, for a participant holding a data token; 404 or 403 otherwise. */
    private JsonObject tripOf(Req r) {
        String uid = user(r, dataTokens, true);
        JsonObject t = find(trips, r.g(1));
        if (!member(t, uid)) throw new Err(403, 403, "not a member of this trip");
        return t;
    }

    private void fillTrip(JsonObject t, JsonObject body) {
        for (String k : new String[]{"cn_title", "start_city", "end_city", "start_time", "end_time", "dayintrips"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) t.add(k, body.get(k).deepCopy());
        }
        if (s(t, "cn_title").isEmpty()) {
            t.addProperty("cn_title", s(t.getAsJsonObject("start_city"), "cn_title") + " - " + s(t.getAsJsonObject("end_city"), "cn_title"));
        }
        JsonArray days = t.has("dayintrips") && t.get("dayintrips").isJsonArray() ? t.getAsJsonArray("dayintrips") : new JsonArray();
        for (JsonElement d : days) {
            if (d.isJsonObject() && s(d.getAsJsonObject(), "id").isEmpty()) d.getAsJsonObject().addProperty("id", "d" + ids.incrementAndGet());
        }
        t.add("dayintrips", days);
    }

    private Object tripList(Req r) {
        String uid = user(r, dataTokens, true);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : trips.values()) if (member(t, uid)) out.add(0, t);
        return o("code", 200, "trips", page(out, r, Integer.MAX_VALUE));
    }

    private Object createTrip(Req r) {
        String uid = user(r, dataTokens, true), id = "t" + ids.incrementAndGet();
        JsonObject t = o("id", id, "user_id", uid, "conversation_id", "conv-" + id, "status", 0, "participants", arr(chatUser(uid)));
        fillTrip(t, r.body);
        trips.put(id, t);
        chat(t, uid).addMembers(Collections.singletonList(uid), null);
        return o("code", 200, "trips", arr(t));
    }

    private Object updateTrip(Req r) {
        JsonObject t = tripOf(r);
        fillTrip(t, r.body);
        return o("code", 200, "trips", arr(t));
    }

    /**
     * The owner leaving (or deleting) ends the trip for everyone, who all leave its conversation;
     * anyone else just leaves it.
     */
    private Object leaveTrip(Req r) {
        JsonObject t = tripOf(r);
        String uid = user(r, dataTokens, true), owner = s(t, "user_id");
        List<String> gone = new ArrayList<>(Collections.singletonList(uid));
        if (uid.equals(owner)) {
            trips.remove(s(t, "id"));
            todos.remove(s(t, "id"));
            for (JsonElement p : t.getAsJsonArray("participants")) {
                String other = s(p.getAsJsonObject(), "userId");
                if (!other.equals(uid)) {
                    notifyUser(other, "行程已解散", s(t, "cn_title"));
                    gone.add(other);
                }
            }
        } else {
            removeParticipant(t, uid);
            notifyUser(owner, "成员退出行程", s(users.get(uid), "name") + " 退出了 " + s(t, "cn_title"));
        }
        chat(t, uid).kickMembers(gone, null);
        return o("code", 200, "message", "left");
    }

    /**
     * The trip's conversation on the chat service, changed on behalf of uid: a member added by
     * itself is not invited but the others are told it joined; one removed is told it was kicked
     * (also when it left) and the others that it left.
     */
    private static AVIMConversation chat(JsonObject t, String uid) {
        return AVIMClient.getInstance(uid).getConversation(s(t, "conversation_id"));
    }

    private void removeParticipant(JsonObject t, String uid) {
        JsonArray parts = t.getAsJsonArray("participants");
        for (int i = parts.size() - 1; i >= 0; i--) if (s(parts.get(i).getAsJsonObject(), "userId").equals(uid)) parts.remove(i);
    }

    private Object kickOut(Req r) {
        JsonObject t = tripOf(r);
        String uid = user(r, dataTokens, true), who = r.p("user_id", "");
        if (!uid.equals(s(t, "user_id"))) throw new Err(403, 403, "only the owner can remove members");
        if (who.equals(uid) || !member(t, who)) throw new Err(404, 404, "no such member: " + who);
        removeParticipant(t, who);
        notifyUser(who, "你已被移出行程", s(t, "cn_title"));
        chat(t, uid).kickMembers(Collections.singletonList(who), null);
        return o("code", 200, "message", "removed");
    }

    /** Joins the trip with a data token; without one, shows the invitation page. */
    private Object invite(Req r) {
        JsonObject t = find(trips, r.g(1));
        String uid = user(r, dataTokens, false);
        if (uid == null) {
            return Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + esc(s(t, "cn_title")) + "</title></head><body><h1>" + esc(s(t, "cn_title")) + "</h1><p>"
                    + esc(s(users.get(s(t, "user_id")), "name")) + " 邀请你一起规划行程（" + t.getAsJsonArray("participants").size()
                    + " 人）</p></body></html>");
        }
        if (!member(t, uid)) {
            t.getAsJsonArray("participants").add(chatUser(uid));
            notifyUser(s(t, "user_id"), "新成员加入行程", s(users.get(uid), "name") + " 加入了 " + s(t, "cn_title"));
            chat(t, uid).addMembers(Collections.singletonList(uid), null);
        }
        return o("code", 200, "trips", arr(t));
    }

    private JsonArray todosOf(JsonObject trip) {
        JsonArray a = todos.get(s(trip, "id"));
        return a == null ? new JsonArray() : a;
    }

    private Object saveTodos(Req r) {
        JsonObject t = tripOf(r);
        JsonArray a = r.array != null ? r.array : r.body.has("todos") ? r.body.getAsJsonArray("todos") : null;
        if (a == null) throw new Err(400, 400, "expected a JSON array of to-do groups");
        todos.put(s(t, "id"), a);
        return o("code", 200, "todos", a);
    }

    private Object updateDay(Req r) {
        String uid = user(r, dataTokens, true);
        for (JsonObject t : trips.values()) {
            for (JsonElement d : t.getAsJsonArray("dayintrips")) {
                if (!d.isJsonObject() || !s(d.getAsJsonObject(), "id").equals(r.g(1))) continue;
                if (!member(t, uid)) throw new Err(403, 403, "not a member of this trip");
                JsonElement p = r.body.get("pois");
                d.getAsJsonObject().add("pois", p == null || p.isJsonNull() ? new JsonArray() : p);
                return o("code", 200, "dayintrips", arr(d));
            }
        }
        throw new Err(404, 404, "no such day: " + r.g(1));
    }

    private void notifyUser(String uid, String title, String content) {
        if (uid == null || uid.isEmpty()) return;
        notifications.computeIfAbsent(uid, k -> new ArrayList<JsonObject>())
                .add(o("id", "nt" + ids.incrementAndGet(), "title", title, "content", content, "date", String.valueOf(System.currentTimeMillis())));
    }

    // ---------------------------------------------------------------- web services

    private static int[] temps(JsonObject city) {
        int[] t = new int[12];
        JsonArray a = city.getAsJsonArray("temps");
        for (int i = 0; i < 12; i++) t[i] = a.get(i).getAsInt();
        return t;
    }

    /** The place-id query: "select * from geo.places where text='NAME'" answers the city's woeid. */
    private Object placeId(Req r) {
        Matcher m = Pattern.compile("text\\s*=\\s*['\"]([^'\"]*)['\"]").matcher(r.p("q", ""));
        String name = m.find() ? m.group(1).trim() : "";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\"><results>");
        int count = 0;
        for (JsonObject c : cities.values()) {
            if (name.isEmpty() || !(s(c, "cn_title").equals(name) || s(c, "en_title").equalsIgnoreCase(name))) continue;
            count++;
            xml.append("<place><woeid>").append(s(c, "woeid")).append("</woeid><placeTypeName code=\"7\">Town</placeTypeName><name>")
                    .append(esc(s(c, "en_title"))).append("</name><country>").append(esc(s(countries.get(s(c, "country")), "en_title")))
                    .append("</country><centroid><latitude>").append(s(c, "lat")).append("</latitude><longitude>").append(s(c, "lng"))
                    .append("</longitude></centroid></place>");
        }
        xml.append("</results></query>");
        return Resp.text(200, "text/xml; charset=utf-8", xml.toString().replace("<query ", "<query yahoo:count=\"" + count + "\" "));
    }

    /** A weather feed for a woeid: today's condition and five days of forecast from the city's monthly averages. */
    private Object weather(Req r) {
        JsonObject city = null;
        for (JsonObject c : cities.values()) if (s(c, "woeid").equals(r.p("w"))) city = c;
        if (city == null) return Resp.text(404, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><error>unknown woeid</error>");
        Calendar cal = Calendar.getInstance();
        int avg = temps(city)[cal.get(Calendar.MONTH)], wobble = Math.abs(s(city, "id").hashCode());
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US), date = new SimpleDateFormat("d MMM yyyy", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel><title>Weather - ")
                .append(esc(s(city, "en_title"))).append("</title><yweather:location city=\"").append(esc(s(city, "en_title")))
                .append("\" country=\"").append(esc(s(countries.get(s(city, "country")), "en_title")))
                .append("\"/><yweather:units temperature=\"C\"/><item><title>Conditions for ").append(esc(s(city, "en_title"))).append("</title>");
        for (int i = 0; i < 5; i++) {
            int low = avg - 4 - (wobble + i) % 3, high = avg + 3 + (wobble + 2 * i) % 3;
            String text = high >= 30 ? "Sunny" : (wobble + i) % 4 == 0 ? "Showers" : high >= 18 ? "Partly Cloudy" : "Cloudy";
            String code = "Sunny".equals(text) ? "32" : "Showers".equals(text) ? "11" : "Cloudy".equals(text) ? "26" : "30";
            if (i == 0) {
                xml.append("<yweather:condition text=\"").append(text).append("\" code=\"").append(code).append("\" temp=\"").append((low + high) / 2)
                        .append("\" date=\"").append(date.format(cal.getTime())).append("\"/>");
            }
            xml.append("<yweather:forecast day=\"").append(day.format(cal.getTime())).append("\" date=\"").append(date.format(cal.getTime()))
                    .append("\" low=\"").append(low).append("\" high=\"").append(high).append("\" text=\"").append(text).append("\" code=\"").append(code).append("\"/>");
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Resp.text(200, "text/xml; charset=utf-8", xml.append("</item></channel></rss>").toString());
    }

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A route between two "lat,lng" points: distance in metres and duration in seconds, by mode. */
    private Object direction(Req r) {
        double[] a = latLng(r.p("origin")), b = latLng(r.p("destination"));
        if (a == null || b == null) return o("status", 2, "message", "Parameter Invalid");
        String mode = r.p("mode", "driving");
        double factor = "walking".equals(mode) ? 1.25 : "transit".equals(mode) ? 1.3 : 1.4;
        double speed = "walking".equals(mode) ? 1.3 : "transit".equals(mode) ? 6 : 11;
        long distance = Math.round(meters(a[0], a[1], b[0], b[1]) * factor);
        long duration = Math.round(distance / speed) + ("transit".equals(mode) ? 300 : 0);
        JsonObject route = o("distance", distance, "duration", duration);
        JsonObject result = "transit".equals(mode) ? o("routes", arr(o("scheme", arr(route)))) : o("routes", arr(route));
        // Only distance and duration are given for each route, without the steps and other fields
        // the real directions service returns.
        return o("status", 0, "message", "ok", "type", 2, "result", result);
    }

    /** Currency quotes as CSV: s=AAABBB=X gives the price of one AAA in BBB, one line per symbol. */
    private Object quotes(Req r) {
        JsonObject rates = services.getAsJsonObject("perUsd");
        String today = new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date());
        StringBuilder csv = new StringBuilder();
        for (String symbol : split(r.p("s", ""))) {
            String pair = symbol.toUpperCase(Locale.ROOT).replace("=X", "");
            String from = pair.length() == 6 ? pair.substring(0, 3) : "", to = pair.length() == 6 ? pair.substring(3) : "";
            if (!rates.has(from) || !rates.has(to)) {
                csv.append('"').append(symbol).append("\",N/A,\"N/A\",\"N/A\",N/A,N/A\r\n");
            } else {
                double v = d(rates, to) / d(rates, from);
                // The request's column-format parameter, which picks the fields on the real quotes
                // endpoint, is ignored. Every line has the same fixed columns: symbol, rate, date,
                // a fixed time, and bid and ask set 0.1% below and above the rate.
                csv.append(String.format(Locale.US, "\"%s\",%.4f,\"%s\",\"5:00pm\",%.4f,%.4f\r\n", symbol, v, today, v * 0.999, v * 1.001));
            }
        }
        return Resp.text(200, "text/csv; charset=utf-8", csv.toString());
    }

    private static String plain(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[\\s\\p{Punct}。？！，、]+$", "").trim();
    }

    private String phrase(String text, String to) {
        for (JsonElement e : services.getAsJsonArray("phrases")) {
            JsonObject p = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> v : p.entrySet()) {
                if (plain(v.getValue().getAsString()).equals(plain(text)) && p.has(to)) return s(p, to);
            }
        }
        return null;
    }

    /** Translation from the phrase table: the whole text, else word by word (unknown words stay as they are). */
    private Object translate(Req r) {
        String text = r.p("text", ""), to = r.p("to", "en"), out = phrase(text, to);
        if (out == null) {
            StringBuilder sb = new StringBuilder();
            for (String word : text.split("\\s+")) {
                String w = phrase(word, to);
                sb.append(sb.length() == 0 ? "" : " ").append(w == null ? word : w);
            }
            out = sb.toString();
        }
        return Resp.text(200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** The picture upload (multipart form with token, key and file), as the upload SDK sends it. */
    private Object upload(Req r) {
        String type = r.header("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!bm.find()) throw new Err(400, 400, "expected a multipart upload");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(bm.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!nm.find()) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if ("file".equals(nm.group(1))) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(nm.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        String reqId = Long.toHexString(random.nextLong());
        Resp resp;
        if (!uploadTokens.contains(fields.get("token"))) {
            resp = Resp.json(401, o("error", "invalid upload token"));
        } else if (file == null) {
            resp = Resp.json(400, o("error", "no file"));
        } else {
            String key = fields.containsKey("key") ? fields.get("key") : "f" + ids.incrementAndGet();
            uploads.put(key, file);
            // The hash is the hex of Arrays.hashCode of the bytes. It is not the content hash
            // (etag) that the real upload service computes, so it matches the real one for no
            // file.
            resp = Resp.json(200, o("hash", Integer.toHexString(Arrays.hashCode(file)), "key", key, "name", key, "size", file.length));
        }
        resp.headers.put("X-Reqid", reqId);
        return resp;
    }

    private Object uploaded(Req r) {
        byte[] data = uploads.get(r.g(1));
        if (data == null) throw new Err(404, 404, "no such upload");
        // Every upload is served as image/png, whatever bytes were uploaded; the real storage
        // answers with the type it stored for the file.
        return new Resp(200, "image/png", data);
    }

    /** A small picture for any picture URL of the catalogue: one colour, picked from the name. */
    private Object picture(Req r) throws IOException {
        int rgb = r.g(1).hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Resp(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- seed files and JSON helpers

    private void loadSeed() {
        JsonObject places = seed("places.json");
        for (JsonObject c : rows(places.getAsJsonObject("countries"))) countries.put(s(c, "id"), c);
        for (JsonObject c : rows(places.getAsJsonObject("cities"))) cities.put(s(c, "id"), c);
        for (JsonObject p : rows(seed("pois.json"))) pois.put(s(p, "id"), p);
        for (JsonObject n : rows(seed("notes.json"))) notes.put(s(n, "id"), n);
        home = seed("home.json");
        services = seed("services.json");
        JsonObject people = seed("users.json");
        for (JsonObject u : rows(people.getAsJsonObject("users"))) users.put(s(u, "userId"), u);
        List<JsonObject> marks = rows(people.getAsJsonObject("bookmarks"));
        Collections.reverse(marks);
        for (JsonObject b : marks) addBookmark(s(b, "userId"), s(b, "typeId"));
        long now = System.currentTimeMillis();
        for (JsonObject c : rows(people.getAsJsonObject("comments"))) {
            newComment(s(c, "userId"), s(c, "typeId"), typeOf(s(c, "typeId")), n(c, "score"), s(c, "content"), null, now - n(c, "daysAgo") * 86400000L);
        }
    }

    /** A seed file from the directory named by -Dbackendstub.seed (default: the source tree), else from the class path. */
    private static JsonObject seed(String name) {
        Path p = Paths.get(System.getProperty("backendstub.seed", "stubs/com/renrolin/upintech/stub/seed"), name);
        try {
            if (Files.exists(p)) return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
            try (InputStream in = BackendStub.class.getResourceAsStream("seed/" + name)) {
                if (in != null) return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("seed file not found: " + p.toAbsolutePath());
    }

    /** A table {"fields":[...],"rows":[[...]]} as a list of objects. */
    static List<JsonObject> rows(JsonObject table) {
        JsonArray fields = table.getAsJsonArray("fields");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : table.getAsJsonArray("rows")) {
            JsonObject e = new JsonObject();
            for (int i = 0; i < fields.size() && i < row.getAsJsonArray().size(); i++) e.add(fields.get(i).getAsString(), row.getAsJsonArray().get(i));
            out.add(e);
        }
        return out;
    }

    /** One page of a list by the request's page (from 1) and size; without either, def items of page 1. */
    static JsonArray page(List<? extends JsonElement> all, Req r, int def) {
        int size = Math.max(1, r.i("size", def)), first = Math.max(0, r.i("page", 1) - 1);
        JsonArray out = new JsonArray();
        for (long i = (long) first * size; i < all.size() && i < (long) (first + 1) * size; i++) out.add(all.get((int) i));
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], tree(kv[i + 1]));
        return j;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject j, String k) {
        try {
            return Double.parseDouble(s(j, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(JsonObject j, String k) {
        return (int) d(j, k);
    }

    /** "a,b" or "[a, b]" as a list; empty parts dropped. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own and prints its port, e.g. for trying endpoints with curl. */
    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + stub.port() + "/");
        Thread.currentThread().join();
    }
}
