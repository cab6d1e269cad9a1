// Stand-in for the app's own backend server (the real one can't be had): a small HTTP server on
// 127.0.0.1 (the JDK's com.sun.net.httpserver) answering every endpoint of ApiService in the
// envelope {code, msg, data}, from the catalogue in data.json and the users, codes and orders it
// keeps in memory. It also serves placeholder images, the captcha image and subtitle zip files.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public final class BackendServer {

    /** One endpoint: computes the reply's data from the request, or throws ApiError. */
    interface Route {
        Object answer(Req req);
    }

    /** An answer with a non-zero code; code 9 tells the app its token is invalid (log out). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The form fields (body and query string), the headers and this server's base URL. */
    record Req(Map<String, String> form, Headers headers, String base) {

        /** The field, or null when it is missing or blank. */
        String str(String key) {
            String v = form.get(key);
            return v == null || v.isBlank() ? null : v;
        }

        String need(String key) {
            String v = str(key);
            if (v == null) throw new ApiError(1, key + " is required");
            return v;
        }

        int num(String key, int def) {
            return str(key) == null ? def : Store.number(str(key), key);
        }

        String header(String key) {
            String v = headers.getFirst(key);
            return v == null ? "" : v;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** The outside hosts played here, by host name; requests for them come through the proxy. */
    private final Map<String, HttpHandler> sites = new HashMap<>();
    private final SocketServer sockets;
    private final SiteProxy proxy;

    private BackendServer(int port) throws IOException {
        store = Store.load();
        CatalogApi.register(routes, store);
        AccountApi.register(routes, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        registerSites(sites, store);
        sockets = new SocketServer();
        proxy = new SiteProxy(sites.keySet(), server.getAddress().getPort(), sockets.getPort(), pool);
    }

    /** Starts the server on 127.0.0.1 at a free port. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT", the base URL to point the app at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The port of the HTTPS proxy through which the outside hosts are played (SiteProxy). */
    public int proxyPort() {
        return proxy.port();
    }

    /** Every outside host played here, with its handler. */
    private static void registerSites(Map<String, HttpHandler> sites, Store store) {
        PlaySourceApi.register(sites, store);
        SitePages.register(sites, store);
        TrailerPages.register(sites, store);
        sites.put("ws1.rapid-cloud.co", ex -> send(ex, 404, "text/plain", new byte[0]));
    }

    /**
     * The PKCS12 trust store (password "stand-in") holding the certificate of the played hosts,
     * made once per process; it can be had before any server starts, as a JVM's trust settings
     * must be given before its first TLS connection.
     */
    public static String trustStore() {
        try {
            if (SiteProxy.madeCertificate() != null) return SiteProxy.madeCertificate().toString();
            Map<String, HttpHandler> sites = new HashMap<>();
            registerSites(sites, Store.load());
            return SiteProxy.makeCertificate(sites.keySet()).toString();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not make its certificate", e);
        }
    }

    public void stop() {
        try {
            proxy.stop();
            sockets.stop();
        } catch (IOException | InterruptedException ignored) {
            // already stopped
        }
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- for tests: what was kept, and the outside services (mail, billing) the tests play ----

    /** Every saveFeedback call, oldest first: packageName, email, content, params. */
    public List<Map<String, String>> feedback() {
        return store.copy(store.feedback);
    }

    /** Every saveEvent call, oldest first: event, info. */
    public List<Map<String, String>> events() {
        return store.copy(store.events);
    }

    /** The last e-mail code sent to this address, as the mail service would deliver it; null if none. */
    public String lastEmailCode(String email) {
        return store.emailCode(email);
    }

    /** The push token the user's app uploaded (savePushToken); "" if none, null if no such user. */
    public String pushToken(String username) {
        return store.pushToken(username);
    }

    /** The code drawn on the last captcha image served; null before any. */
    public String lastCaptcha() {
        return store.captcha();
    }

    /** Makes a user (by username or e-mail) or else a device (by imei) VIP for the given days. */
    public void makeVip(String userOrImei, int days) {
        store.grantVip(userOrImei, days);
    }

    /** Billing reports the order paid, so googlePayCallback accepts it; false if there is no such order. */
    public boolean markPaid(String orderNo) {
        return store.markPaid(orderNo);
    }

    /** Changes a setting (data.json's "settings", by type and key), as the operator's admin panel would. */
    public void setSetting(String type, String key, String value) {
        store.setSetting(type, key, value);
    }

    /** Adds a title ("Movie" or "TV") at the catalogue's end under the next free id, as the operator's admin panel would. */
    public void addTitle(String title, String type) {
        store.addTitle(title, type);
    }

    /**
     * The side, "A" or "B", given to devices not seen before (data.json: start.fresh_device_side);
     * "A by campaign" gives A through getDeviceCampaign, as B is given, instead of getAndConfig.
     */
    public void setFreshDeviceSide(String side) {
        store.setFreshSide(side);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            try {
                if (sites.containsKey(host)) {
                    sites.get(host).handle(ex);
                } else if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", Media.placeholderPng());
                } else if (path.equals("/login/captcha")) {
                    send(ex, 200, "image/png", Media.captchaPng(store.newCaptcha()));
                } else if (path.startsWith("/subtitle/")) {
                    byte[] zip = Media.subtitleZip(store, path);
                    if (zip == null) send(ex, 404, "text/plain", "no such subtitle".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "application/zip", zip);
                } else if (!routes.containsKey(path)) {
                    sendJson(ex, 404, envelope(404, "no such endpoint: " + path, null));
                } else {
                    Req req = new Req(parseForm(ex), ex.getRequestHeaders(), url());
                    JsonElement reply;
                    try {
                        Object data;
                        synchronized (store) {
                            data = routes.get(path).answer(req);
                        }
                        reply = envelope(0, "success", data);
                    } catch (ApiError e) {
                        reply = envelope(e.code, e.getMessage(), null);
                    }
                    sendJson(ex, 200, reply);
                }
            } catch (RuntimeException e) {
                sendJson(ex, 500, envelope(500, String.valueOf(e), null));
            }
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        return Store.obj("code", code, "msg", msg, "data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
    }

    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        form.putAll(form(query));
        form.putAll(form(body));
        return form;
    }

    /** The fields of a form-encoded text (a query string or a body); a key without "=" has "". */
    static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null) return form;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Text made safe inside HTML, attribute values included. */
    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Runs the server until the process ends: args[0] = port (default: any free port). */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + s.url());
        Thread.currentThread().join();
    }
}
