// Stand-in for the app's own backend server: its store. The catalogue is read once from
// data.json; users, tokens, e-mail codes, orders, device sides, feedback and events are kept in
// memory for the life of the server. Requests are answered holding this store's lock.
package backend;

import backend.BackendServer.ApiError;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;

final class Store {

    static final class User {
        int id;
        String username = "", password = "", email = "", loginType = "", token = "", pushToken = "";
        long vipEnd;
    }

    static final class Order {
        String orderNo, imei;
        JsonObject plan;
        User user;
        boolean paid, granted;
    }

    final JsonObject data;
    final List<JsonObject> catalog;          // films and series
    final int newestYear;
    /** The A side given by getDeviceCampaign (0) after getAndConfig left the choice to it (s "4"). */
    static final String A_BY_CAMPAIGN = "A BY CAMPAIGN";
    private String freshSide;
    private final Map<String, String> deviceSides = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    final Map<String, Long> deviceVip = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> events = new ArrayList<>();
    private String captcha;
    final Random random = new SecureRandom();
    private int nextUserId = 1001, nextOrder = 1;

    private Store(JsonObject data) {
        this.data = data;
        catalog = list("movies");
        newestYear = catalog.stream().mapToInt(m -> year(s(m, "video_year"))).max().orElse(0);
        setFreshSide(s(data.getAsJsonObject("start"), "fresh_device_side"));
    }

    /** Reads the class-path resource backend/data.json, or else the file stubs/backend/data.json. */
    static Store load() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/data.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/backend/data.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---- reading the data ----

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject byId(String key, int id) {
        for (JsonObject o : list(key)) if (i(o, "id") == id) return o;
        return null;
    }

    void addTitle(String title, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", catalog.stream().mapToInt(o -> i(o, "id")).max().orElse(0) + 1);
        m.addProperty("title", title);
        m.addProperty("type", type);
        catalog.add(m);
    }

    /** A film or series by id. */
    JsonObject video(int id) {
        for (JsonObject m : catalog) if (i(m, "id") == id) return m;
        return null;
    }

    /** The seasons of a video as lists of episode titles; a film is one season holding itself. */
    static List<List<String>> seasons(JsonObject v) {
        List<List<String>> out = new ArrayList<>();
        if (!v.has("seasons")) out.add(List.of(s(v, "title")));
        else for (JsonElement season : v.getAsJsonArray("seasons")) {
            List<String> eps = new ArrayList<>();
            for (JsonElement ep : season.getAsJsonArray()) eps.add(ep.getAsString());
            out.add(eps);
        }
        return out;
    }

    static boolean hasEpisode(JsonObject v, int season, int episode) {
        List<List<String>> ss = seasons(v);
        return season >= 1 && season <= ss.size() && episode >= 1 && episode <= ss.get(season - 1).size();
    }

    // A field of a data object; "" or 0 when the object or field is missing.
    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) ? "" : o.get(key).getAsString();
    }

    static int i(JsonObject o, String key) {
        return o == null || !o.has(key) ? 0 : o.get(key).getAsInt();
    }

    static float f(JsonObject o, String key) {
        return o == null || !o.has(key) ? 0f : o.get(key).getAsFloat();
    }

    static int year(String y) {
        return y.trim().matches("\\d{1,6}") ? Integer.parseInt(y.trim()) : 0;
    }

    static int number(String s, String key) {
        if (s != null && !s.trim().matches("-?\\d{1,9}")) throw new ApiError(1, key + " must be a number");
        return s == null ? 0 : Integer.parseInt(s.trim());
    }

    static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Comma list (genres, casts) as trimmed parts. */
    static List<String> parts(String commaList) {
        List<String> out = new ArrayList<>();
        for (String p : commaList.split(",")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** Each item shaped into JSON, as an array. */
    static <T> JsonArray array(Iterable<T> items, java.util.function.Function<T, JsonElement> shape) {
        JsonArray out = new JsonArray();
        items.forEach(t -> out.add(shape.apply(t)));
        return out;
    }

    // ---- reply shapes (keys and types as the app's Moshi adapters read them) ----

    private static final String[] MOVIE_TEXT_KEYS = {"title", "casts", "genres", "country", "description",
            "duration", "type", "tag", "video_path", "video_year", "value", "uburl"};

    /** adv.Movie for a film, a series or a live channel (whose uburl is its live source id). */
    JsonObject movieJson(JsonObject m, String base) {
        JsonObject o = m.deepCopy();
        o.remove("seasons");
        o.remove("source_id");
        if (m.has("source_id")) o.addProperty("uburl", s(m, "source_id"));
        for (String k : MOVIE_TEXT_KEYS) if (!o.has(k)) o.addProperty(k, "");
        if (!o.has("imdb")) o.addProperty("imdb", 0);
        o.addProperty("img_path", base + "/img/video/" + i(m, "id") + ".jpg");
        o.addProperty("isNew", newestYear > 0 && year(s(m, "video_year")) == newestYear ? 1 : 0);
        return o;
    }

    /** adv.UserAccount. */
    static JsonObject account(User u) {
        return obj("id", u.id, "token", u.token, "username", u.username, "email", u.email,
                "login_type", u.loginType, "vip_end_time", u.vipEnd);
    }

    // ---- accounts, codes, VIP, orders, sides ----

    User newUser(String username, String password, String email, String loginType) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.password = password;
        u.email = email;
        u.loginType = loginType;
        users.add(u);
        return login(u);
    }

    /** "IMID" and 20 digits: a generated account name, which the app reads as "account not set". */
    String generatedName() {
        StringBuilder sb = new StringBuilder("IMID");
        for (int k = 0; k < 20; k++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    User byUsername(String username) {
        for (User u : users) if (u.username.equalsIgnoreCase(username.trim())) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users) if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** Issues a fresh token, which replaces the user's previous one. */
    User login(User u) {
        tokens.remove(u.token);
        u.token = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(u.token, u);
        return u;
    }

    /** The user the request's token header names; code 9 when it is missing or unknown. */
    User user(BackendServer.Req req) {
        User u = tokens.get(req.header("token"));
        if (u == null) throw new ApiError(9, "Token invalid, please log in again");
        return u;
    }

    void sendCode(String email) {
        emailCodes.put(lower(email), String.format("%06d", random.nextInt(1_000_000)));
    }

    synchronized String pushToken(String username) {
        User u = byUsername(username);
        return u == null ? null : u.pushToken;
    }

    synchronized String emailCode(String email) {
        return emailCodes.get(lower(email));
    }

    /** Checks the code last sent to the address; a spent code is gone. */
    void checkCode(String email, String code, boolean spend) {
        if (!code.trim().equals(emailCodes.get(lower(email)))) throw new ApiError(1, "Verification code is wrong");
        if (spend) emailCodes.remove(lower(email));
    }

    synchronized String newCaptcha() {
        return captcha = String.format("%04d", random.nextInt(10_000));
    }

    synchronized String captcha() {
        return captcha;
    }

    static long extend(long vipEnd, int days) {
        return Math.max(vipEnd, System.currentTimeMillis()) + days * 86_400_000L;
    }

    synchronized void grantVip(String userOrImei, int days) {
        User u = byUsername(userOrImei);
        if (u == null) u = byEmail(userOrImei);
        if (u != null) u.vipEnd = extend(u.vipEnd, days);
        else deviceVip.put(userOrImei, extend(deviceVip.getOrDefault(userOrImei, 0L), days));
    }

    JsonObject newOrder(JsonObject plan, User user, String imei) {
        Order o = new Order();
        o.orderNo = String.format("NO%tY%<tm%<td%06d", new Date(), nextOrder++);
        o.plan = plan;
        o.user = user;
        o.imei = imei;
        orders.put(o.orderNo, o);
        return obj("orderNo", o.orderNo);   // adv.OrderNo
    }

    synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null) o.paid = true;
        return o != null;
    }

    synchronized void setSetting(String type, String key, String value) {
        for (JsonObject o : list("settings"))
            if (s(o, "type").equals(type) && s(o, "key").equals(key)) o.addProperty("value", value);
    }

    synchronized void setFreshSide(String side) {
        String s = side == null ? "" : side.trim().toUpperCase(Locale.ROOT);
        if (!s.equals("A") && !s.equals("B") && !s.equals(A_BY_CAMPAIGN))
            throw new IllegalArgumentException("side must be A, B or " + A_BY_CAMPAIGN + ": " + side);
        freshSide = s;
    }

    /** The side a device was first given under any of its ids; else the fresh side, which it keeps. */
    String sideOf(String... deviceIds) {
        for (String id : deviceIds) if (deviceSides.containsKey(id)) return deviceSides.get(id);
        for (String id : deviceIds) if (id != null && !id.isBlank()) deviceSides.put(id, freshSide);
        return freshSide;
    }

    synchronized List<Map<String, String>> copy(List<Map<String, String>> kept) {
        return List.copyOf(kept);   // the kept maps are unmodifiable
    }
}
