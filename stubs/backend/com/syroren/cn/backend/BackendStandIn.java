// Stand-in for the app's backend (the ApiService contract): a small in-memory HTTP server seeded from backend-data.json.
package com.syroren.cn.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every answer is HTTP 200 with {code,msg,data,time}; code 401 where a login is needed and TOKEN-ID is
 * missing or unknown. "{base}" in the seed becomes the address the request reached.
 */
public class BackendStandIn {
    public static final String SALT = "YOUR_SIGN_SALT";

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final int pageSize;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> user_id
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();    // account + "/" + type -> code
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();     // name -> bytes
    public final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;

    public BackendStandIn() {
        InputStream in = BackendStandIn.class.getResourceAsStream("/backend-data.json");
        db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = db.get("page_size").getAsInt();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new BackendStandIn().start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0 = any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live site config answered by api/site/init; tests change it in place. */
    public JsonObject site() {
        return db.getAsJsonObject("site");
    }

    public static String sign(String account) {
        return sha1(sha1(account) + SALT);
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Thrown to answer with a non-zero code. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("static/") || path.startsWith("uploads/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String token = ex.getRequestHeaders().getFirst("TOKEN-ID");
            String user = token == null ? null : tokens.get(token);
            // WeChat's sns/userinfo needs a valid access_token and answers with an errcode
            // otherwise. This one checks no token and gives every caller the same nickname, with a
            // union id made from the open id.
            if (path.equals("sns/userinfo")) {   // WeChat's own answer, no envelope
                JsonObject wx = obj("headimgurl", base + "static/wx-avatar.png", "nickname", "微信用户",
                        "openid", p.get("openid"), "unionid", "u-" + p.get("openid"));
                send(ex, 200, "application/json", gson.toJson(wx).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object data;
            synchronized (this) {
                data = route(ex.getRequestMethod() + " " + path, p, token, user, type, body, base);
            }
            reply(ex, base, 0, "", data);
        } catch (Fail f) {
            reply(ex, base, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {   // a missing or malformed parameter
            reply(ex, base, 1, "参数错误", null);
        }
    }

    private Object route(String call, Map<String, String> p, String token, String user, String contentType, byte[] body, String base) {
        switch (call) {
            case "GET api/site/init":
                return db.get("site");
            case "POST api/content/init":
                return newsPage(p.get("type"), p.get("id"), page(p));
            case "GET api/content/init":
                JsonArray one = new JsonArray();
                one.add(newsPage(p.get("type"), p.get("id"), page(p)));
                return one;
            case "GET api/content/show":
                return detail(p.get("content_id"), user);
            case "GET api/content/space":
                return space(p.get("user_id"), page(p), user);
            case "POST api/member/follow":
                return obj("is_follow", toggle("follows", login(user), p.get("user_id")));
            case "GET api/member/follow": {
                JsonArray list = new JsonArray();
                for (JsonElement id : listOf("follows", login(user))) {
                    JsonObject u = userById(id.getAsString());
                    list.add(obj("user_id", str(u, "user_id"), "avatar", str(u, "avatar"),
                            "nickname", str(u, "nickname"), "description", str(u, "description")));
                }
                return obj("data", pageOf(list, page(p)));
            }
            case "GET api/member/fans": {
                JsonArray list = new JsonArray();
                for (JsonElement u : fansOf(login(user))) {
                    list.add(obj("avatar", str((JsonObject) u, "avatar"), "nickname", str((JsonObject) u, "nickname")));
                }
                return obj("data", pageOf(list, page(p)));
            }
            case "POST api/content/favorites":
                return obj("is_favorite", toggle("favorites", login(user), p.get("content_id")));
            case "GET api/content/favorites": {
                JsonArray list = new JsonArray();
                for (JsonElement id : listOf("favorites", login(user))) {
                    JsonObject n = newsById(id.getAsString());
                    list.add(pick(n, "content_id", "title", "thumb", "author", "published_at"));
                }
                return obj("data", pageOf(list, page(p)));
            }
            case "GET api/coin/marketList":
                return obj("data", coins(user, false));
            case "GET api/coin/favorites":
                return obj("data", coins(login(user), true));
            case "POST api/coin/favorites": {
                JsonArray favs = listOf("coin_favorites", login(user));
                favs.remove(new com.google.gson.JsonPrimitive(p.get("symbol")));
                if ("1".equals(p.get("value"))) favs.add(p.get("symbol"));
                return obj("is_favorite", p.get("value"));
            }
            case "POST api/member/login": {
                checkCaptcha(p);
                for (JsonElement e : db.getAsJsonArray("users")) {
                    JsonObject u = (JsonObject) e;
                    boolean match = p.get("account") != null
                            && (p.get("account").equals(str(u, "account")) || p.get("account").equals(str(u, "email")));
                    if (match && u.has("password") && str(u, "password").equals(p.get("password"))) {
                        return issue(u);
                    }
                }
                throw new Fail(1, "账号或密码错误");
            }
            case "POST api/tools/sendSms": {
                checkCaptcha(p);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("account") + "/" + p.get("type"), code);
                return obj("code", code);
            }
            case "POST api/member/loginByCode": {
                checkCaptcha(p);
                checkSms(p, "2");
                JsonObject u = findUser("account", p.get("account"));
                if (u == null) u = newUser(obj("account", p.get("account"), "mobile", p.get("account"),
                        "nickname", "用户" + p.get("account").substring(Math.max(0, p.get("account").length() - 4))));
                return issue(u);
            }
            case "POST api/member/appSocialLogin": {
                JsonObject u = findUser("union_id", p.get("union_id"));
                if (u == null) u = newUser(obj("union_id", p.get("union_id"), "open_id", p.get("open_id"),
                        "nickname", p.get("nickname"), "avatar", p.get("avatar")));
                return issue(u);
            }
            case "GET api/member/profile": {
                String uid = login(user);
                JsonObject u = userById(uid);
                int posts = 0;
                for (JsonElement n : db.getAsJsonArray("news")) if (uid.equals(str((JsonObject) n, "user_id"))) posts++;
                return obj("nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "remarks", str(u, "remarks"),
                        "mobile", str(u, "mobile"), "posts", "" + posts, "follows", "" + listOf("follows", uid).size(),
                        "fans", "" + fansOf(uid).size());
            }
            case "POST api/member/profile": {
                JsonObject u = userById(login(user));
                for (String k : new String[]{"password", "nickname", "avatar", "remarks"}) {
                    if (p.get(k) != null) u.addProperty(k, p.get(k));
                }
                return userBean(u, token);
            }
            case "POST api/resource/upload": {
                login(user);
                String name = storeUpload(contentType, body);
                return obj("url", base + "uploads/" + name);
            }
            case "POST api/member/bindMobile": {
                JsonObject u = userById(login(user));
                checkCaptcha(p);
                checkSms(p, "4");
                u.addProperty("mobile", p.get("account"));
                return new JsonObject();
            }
            case "GET api/member/logout":
                login(user);
                tokens.remove(token);
                return new JsonObject();
            case "POST api/member/feedback":
                feedback.add(login(user) + ": " + p.get("content"));
                return new JsonObject();
            case "POST api/member/like":
                toggle("likes", login(user), "u" + p.get("user_id"));
                return new JsonObject();
            case "POST api/content/like":
                toggle("likes", login(user), "c" + p.get("content_id"));
                return new JsonObject();
            case "POST api/member/myLikes":
                login(user);
                return new JsonObject();
            case "POST api/content/lives":
                return pageOf(db.getAsJsonArray("lives"), page(p));
            case "GET baseinfo/carInfo/getCarTypes":
                return db.get("car_types");
            case "GET community/post/newPosts": {
                int size = Integer.parseInt(p.get("pageSize"));
                JsonArray posts = db.getAsJsonArray("posts"), out = new JsonArray();
                for (int i = (Integer.parseInt(p.get("pageNo")) - 1) * size; i >= 0 && i < posts.size() && out.size() < size; i++) {
                    out.add(posts.get(i));
                }
                return out;
            }
            default:
                throw new Fail(404, "接口不存在: " + call);
        }
    }

    // ---- news ----

    private JsonObject newsPage(String type, String id, int page) {
        JsonArray rows = new JsonArray();
        if ("space".equals(type)) {
            for (JsonElement e : db.getAsJsonArray("users")) {
                JsonObject u = (JsonObject) e;
                if (u.has("name")) rows.add(pick(u, "user_id", "name", "description", "thumb"));
            }
        } else {
            for (JsonElement e : db.getAsJsonArray("news")) {
                JsonObject n = (JsonObject) e;
                boolean in;
                if ("tag".equals(type)) in = n.has("tags") && n.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(String.valueOf(id)));
                else if ("search".equals(type)) in = id != null && !id.isEmpty() && str(n, "title").contains(id);
                else in = n.getAsJsonArray("channels").contains(new com.google.gson.JsonPrimitive(String.valueOf(id)));
                if (in) rows.add(n);
            }
        }
        JsonObject bean = obj("data", pageOf(rows, page));
        if ("index".equals(type) && page == 1) {
            bean.add("slide", db.get("slides"));
            bean.add("live", db.get("live"));
        }
        return bean;
    }

    private JsonObject detail(String contentId, String user) {
        JsonObject n = newsById(contentId).deepCopy();
        n.addProperty("is_follow", contains("follows", user, str(n, "user_id")));
        n.addProperty("is_favorite", contains("favorites", user, contentId));
        JsonArray related = new JsonArray();
        for (JsonElement id : n.getAsJsonArray("related")) {
            related.add(pick(newsById(id.getAsString()), "content_id", "title", "thumb", "author", "published_at"));
        }
        n.add("related", related);
        n.addProperty("related_name", "相关阅读");
        n.add("ad_info", db.get("detail_ad"));
        return n;
    }

    private JsonObject space(String userId, int page, String user) {
        JsonObject u = userById(userId);
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("news")) {
            if (userId.equals(str((JsonObject) e, "user_id"))) {
                rows.add(pick((JsonObject) e, "content_id", "title", "thumb", "author", "published_at"));
            }
        }
        JsonObject space = obj("is_follow", contains("follows", user, userId), "count", "" + rows.size(),
                "name", u.has("name") ? str(u, "name") : str(u, "nickname"), "description", str(u, "description"),
                "thumb", u.has("thumb") ? str(u, "thumb") : str(u, "avatar"));
        JsonObject bean = obj("data", pageOf(rows, page));
        bean.add("space", space);
        return bean;
    }

    private JsonArray coins(String user, boolean onlyFavorites) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("coins")) {
            JsonObject c = ((JsonObject) e).deepCopy();
            String fav = contains("coin_favorites", user, str(c, "symbol"));
            c.addProperty("is_favorite", fav);
            if (!onlyFavorites || fav.equals("1")) out.add(c);
        }
        return out;
    }

    // ---- users ----

    private String login(String user) {
        if (user == null) throw new Fail(401, "请先登录");
        return user;
    }

    private void checkCaptcha(Map<String, String> p) {
        if (p.get("account") == null || !sign(p.get("account")).equals(p.get("captcha"))) throw new Fail(1, "签名校验失败");
    }

    private void checkSms(Map<String, String> p, String type) {
        String code = smsCodes.get(p.get("account") + "/" + type);
        if (code == null || !code.equals(p.get("code"))) throw new Fail(1, "验证码错误");
        smsCodes.remove(p.get("account") + "/" + type);
    }

    private JsonObject issue(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "user_id"));
        return userBean(u, token);
    }

    private JsonObject userBean(JsonObject u, String token) {
        return obj("user_id", str(u, "user_id"), "token_id", token, "session_id", "s-" + token,
                "nickname", str(u, "nickname"), "avatar", str(u, "avatar"));
    }

    private JsonObject newUser(JsonObject u) {
        u.addProperty("user_id", "" + (1000 + db.getAsJsonArray("users").size()));
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (value != null && value.equals(str((JsonObject) e, key))) return (JsonObject) e;
        }
        return null;
    }

    private JsonObject userById(String id) {
        JsonObject u = findUser("user_id", id);
        if (u == null) throw new Fail(1, "用户不存在");
        return u;
    }

    private JsonArray fansOf(String uid) {
        JsonArray fans = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (contains("follows", str((JsonObject) e, "user_id"), uid).equals("1")) fans.add(e);
        }
        return fans;
    }

    private JsonObject newsById(String id) {
        for (JsonElement e : db.getAsJsonArray("news")) {
            if (String.valueOf(id).equals(str((JsonObject) e, "content_id"))) return (JsonObject) e;
        }
        throw new Fail(1, "内容不存在");
    }

    // ---- per-user sets ("follows", "favorites", "coin_favorites", "likes") ----

    private JsonArray listOf(String set, String user) {
        if (!db.has(set)) db.add(set, new JsonObject());
        JsonObject sets = db.getAsJsonObject(set);
        if (!sets.has(user)) sets.add(user, new JsonArray());
        return sets.getAsJsonArray(user);
    }

    private String contains(String set, String user, String value) {
        if (user == null) return "0";
        return listOf(set, user).contains(new com.google.gson.JsonPrimitive(String.valueOf(value))) ? "1" : "0";
    }

    private String toggle(String set, String user, String value) {
        JsonArray list = listOf(set, user);
        com.google.gson.JsonPrimitive v = new com.google.gson.JsonPrimitive(String.valueOf(value));
        if (list.remove(v)) return "0";
        list.add(v);
        return "1";
    }

    // ---- helpers ----

    private int page(Map<String, String> p) {
        return p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
    }

    /** Page n (from 1) of a fixed size; past the last one the page is empty. */
    private JsonArray pageOf(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < all.size() && i < page * pageSize; i++) out.add(all.get(i));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Keeps the multipart part named "file" and returns the name it is served under. */
    private String storeUpload(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!b.find()) throw new Fail(1, "没有上传文件");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher f = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
            if (headEnd > 0 && f.find() && f.start() < headEnd) {
                String name = (uploads.size() + 1) + "-" + f.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(name, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return name;
            }
        }
        throw new Fail(1, "没有上传文件");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        JsonObject files = db.getAsJsonObject("static");
        if (path.startsWith("uploads/") && uploads.containsKey(name)) {
            send(ex, 200, "application/octet-stream", uploads.get(name));
        } else if (path.startsWith("static/") && files.has(name)) {
            String type = name.endsWith(".css") ? "text/css" : name.endsWith(".html") ? "text/html" : "application/octet-stream";
            send(ex, 200, type + "; charset=utf-8", files.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("news-") && name.endsWith(".html")) {
            JsonObject n = newsById(name.substring(5, name.length() - 5));
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + str(n, "title") + "</h1>"
                    + str(n, "content") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("static/") && name.endsWith(".png")) {
            send(ex, 200, "image/png", Base64.getDecoder().decode(db.get("image_png").getAsString()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(HttpExchange ex, String base, int code, String msg, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", data == null ? null : gson.toJsonTree(data));
        env.addProperty("time", System.currentTimeMillis() / 1000);
        String json = gson.toJson(env).replace("{base}", base);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
