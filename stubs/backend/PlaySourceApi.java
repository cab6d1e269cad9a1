// Part of the backend stand-in: the play-source cloud that com.k.p.frame.VideoPlaySourceFactory
// talks to (census/api.md section 2), played for the videos and live channels of data.json.
// www.video-api.example: /api/auth/150 gives a device its user token; /api/source/150 gives the
// sources of a video as SourceConfig JSON, of the kinds data.json's "play_sources" names for it;
// /api/relay/150 takes what the app fetched from a source, decodes it (none, AES with the key sent
// as passwd, RSA with the private half of the key the source config gave; an RSA source relays
// the page's headers, as RSA takes short data) and answers the video's stream, or 403 with new
// sources for a "MOVED" source and with none for a "GONE" one. source.video-api.example serves the source pages,
// stream.video-api.example the playlists and their segments, and the web-socket endpoint /ws/source answers a WSS
// source's message.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PlaySourceApi {
    static final String API = "www.video-api.example";
    static final String SOURCE = "source.video-api.example";
    static final String STREAM = "stream.video-api.example";

    private static final KeyPair RSA_KEYS = rsaKeys();

    private final Store store;
    private final Set<String> tokens = new HashSet<>();

    private PlaySourceApi(Store store) {
        this.store = store;
    }

    static void register(Map<String, HttpHandler> sites, Store store) {
        PlaySourceApi api = new PlaySourceApi(store);
        sites.put(API, api::api);
        sites.put(SOURCE, api::page);
        sites.put(STREAM, api::playlist);
    }

    // ---- www.video-api.example ----

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body = JsonParser.parseString(readBody(ex)).getAsJsonObject();
        JsonObject reply;
        synchronized (store) {
            switch (path) {
                case "/api/auth/150" -> reply = auth(body);
                case "/api/source/150" -> reply = sources(ex, body);
                case "/api/relay/150" -> reply = relay(ex, body);
                default -> reply = mapping(404, "no such endpoint: " + path, null);
            }
        }
        BackendServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Body: the device info (Df); a token for any device that names its package. */
    private JsonObject auth(JsonObject device) {
        if (Store.s(device, "pk").isEmpty()) return mapping(400, "no package", null);
        String token = "u-" + Long.toHexString(store.random.nextLong());
        tokens.add(token);
        return mapping(200, "OK", Store.obj("u_token", token).toString());
    }

    /** Query id: the video or live source; body: the PlayInfo (season, episode, type). */
    private JsonObject sources(HttpExchange ex, JsonObject playInfo) {
        if (!tokens.contains(ex.getRequestHeaders().getFirst("uk"))) return mapping(401, "unknown user key", null);
        String id = BackendServer.form(ex.getRequestURI().getRawQuery()).get("id");
        if (id == null || !known(id)) return mapping(404, "no such video: " + id, null);
        String key = id + "-" + num(playInfo, "season") + "-" + num(playInfo, "episode");
        JsonObject kinds = store.data.getAsJsonObject("play_sources");
        JsonArray list = new JsonArray();
        for (JsonElement kind : kinds.has(id) ? kinds.getAsJsonArray(id) : kinds.getAsJsonArray("default")) {
            list.add(source(kind.getAsString(), key));
        }
        return mapping(200, "OK", list.toString());
    }

    private boolean known(String id) {
        for (JsonObject live : store.list("live")) if (String.valueOf(Store.i(live, "source_id")).equals(id)) return true;
        return id.matches("\\d+") && store.video(Integer.parseInt(id)) != null;
    }

    /** One SourceConfig: a page to fetch and the relay to hand it to, in the given kind. */
    private JsonObject source(String kind, String key) {
        boolean rsa = kind.equals("RSA");
        JsonObject relay = Store.obj("host", passwd(kind), "path", API, "url", "/api/relay/150",
                "method", "POST", "protocolType", "HTTPS", "tag", kind + ":" + key, "bodyType", 1,
                "encryption", kind.equals("AES") || rsa ? kind : "NONE", "compression", true, "redirect", true);
        JsonObject src = Store.obj("host", SOURCE, "path", "/page/" + key, "method", "GET", "protocolType", "HTTPS",
                "headers", new JsonObject(), "resItem", rsa ? 3 : 1, "compression", false, "redirect", true,
                "operation", relay);
        if (kind.equals("WSS")) {
            src = Store.obj("host", API, "path", "/ws/source", "method", "GET", "protocolType", "WSS",
                    "headers", new JsonObject(), "resItem", 1, "queryParam", Store.obj("value", "v=" + key),
                    "body", bytes(key), "operation", relay);
        }
        return src;
    }

    private String passwd(String kind) {
        if (kind.equals("RSA")) return Base64.getEncoder().encodeToString(RSA_KEYS.getPublic().getEncoded());
        if (kind.equals("AES")) return Long.toHexString(store.random.nextLong() | Long.MIN_VALUE);
        return "";
    }

    /** Body: {code, type, passwd, data}; data is Base64 of the JSON {context, cookie, headers, data}. */
    private JsonObject relay(HttpExchange ex, JsonObject req) {
        if (!tokens.contains(ex.getRequestHeaders().getFirst("uk"))) return mapping(401, "unknown user key", null);
        JsonObject fetched;
        try {
            byte[] data = Base64.getDecoder().decode(Store.s(req, "data"));
            String type = Store.s(req, "type");
            if ("AES".equals(type)) {
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Store.s(req, "passwd").getBytes(StandardCharsets.UTF_8), "AES"));
                data = aes.doFinal(data);
            } else if ("RSA".equals(type)) {
                Cipher rsa = Cipher.getInstance("RSA");
                rsa.init(Cipher.DECRYPT_MODE, RSA_KEYS.getPrivate());
                data = rsa.doFinal(data);
            }
            fetched = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            return mapping(400, "undecodable data: " + e, null);
        }
        String[] tag = Store.s(fetched, "context").split(":", 2);
        String page = fetched.has("data") ? new String(bytes(fetched.getAsJsonArray("data")), StandardCharsets.UTF_8) : "";
        String headers = String.valueOf(fetched.get("headers"));
        if (tag.length < 2 || !(page.contains("\"key\":\"" + tag[1] + "\"") || headers.contains("\"" + tag[1] + "\""))) {
            return mapping(400, "the relayed page is not the source's", null);
        }
        if (tag[0].equals("MOVED")) {
            JsonArray moved = new JsonArray();
            moved.add(source("AES", tag[1]));
            return mapping(403, "moved", moved.toString());
        }
        if (tag[0].equals("GONE")) {
            return mapping(403, "gone", new JsonArray().toString());
        }
        return mapping(200, "OK", video(tag[1]));
    }

    private static JsonObject video(String key) {
        return Store.obj("playUrl", "https://" + STREAM + "/hls/" + key + "/index.m3u8", "subjects", new JsonArray());
    }

    /** The answer a WSS source's message (its key) gets on the web-socket endpoint. */
    static String socketAnswer(String key) {
        return mapping(200, "OK", video(key)).toString();
    }

    // ---- source.video-api.example and stream.video-api.example ----

    private void page(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().replaceFirst("^/page/", "");
        ex.getResponseHeaders().add("Source-Key", key);
        BackendServer.send(ex, 200, "application/json", Store.obj("key", key).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A stream's playlist of one segment, and that segment. */
    private void playlist(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().endsWith(".ts")) {
            BackendServer.send(ex, 200, "video/mp2t", Media.tsPacket());
            return;
        }
        String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n";
        BackendServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static JsonObject mapping(int code, String name, Object data) {
        JsonObject o = Store.obj("state", code == 200 ? "ok" : "fail",
                "code", Store.obj("code", code, "name", name, "platform", "stand-in"));
        if (data instanceof String s) o.addProperty("data", s);
        else if (data instanceof JsonElement e) o.add("data", e);
        return o;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return s.isBlank() ? "{}" : s;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static JsonArray bytes(String s) {
        JsonArray a = new JsonArray();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) a.add(b);
        return a;
    }

    private static byte[] bytes(JsonArray a) {
        byte[] out = new byte[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsByte();
        return out;
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(4096);
            return g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
