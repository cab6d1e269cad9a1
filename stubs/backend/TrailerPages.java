// Part of the backend stand-in: the IMDb pages the trailer lookups read (com.king.video.android.imdb,
// census/api.md section 3), played for the trailers and catalogue of data.json. www.imdb.com:
// /video/{id}/ is a trailer's page (id = a "trailers" id), its playback data as the JSON of a
// <script type="application/json">; /title/{tt id}/videogallery/ lists a title's trailers (a
// catalogue video's title id is "tt" + its id in seven digits). v2.sg.media-imdb.com:
// /suggestion/{c}/{Name}.json and /suggestion/titles/{c}/{Name}.json find titles (and, outside
// "titles", cast members) whose name or one of its words starts with Name (underscores for
// spaces). imdb-video.media-imdb.com serves the playback URLs: an HLS playlist of one segment and
// small MP4 files (4 KiB, from a byte on when a Range asks).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class TrailerPages {
    static final String IMDB = "www.imdb.com";
    static final String SUGGEST = "v2.sg.media-imdb.com";
    static final String VIDEO = "imdb-video.media-imdb.com";

    /**
     * The MP4 file every trailer plays: its first box (ftyp), then a free box filling it to 4 KiB:
     * enough for a player that only reads the file's type, and big enough for the app's video
     * cache (AppCache) to keep.
     */
    private static final byte[] MP4 = new byte[4096];

    static {
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        System.arraycopy(ftyp, 0, MP4, 0, ftyp.length);
        byte[] free = {0, 0, 0x0F, (byte) 0xE8, 'f', 'r', 'e', 'e'};
        System.arraycopy(free, 0, MP4, ftyp.length, free.length);
    }

    private final Store store;

    private TrailerPages(Store store) {
        this.store = store;
    }

    static void register(Map<String, HttpHandler> sites, Store store) {
        TrailerPages pages = new TrailerPages(store);
        sites.put(IMDB, pages::imdb);
        sites.put(SUGGEST, pages::suggestion);
        sites.put(VIDEO, pages::video);
    }

    static String titleId(int videoId) {
        return String.format("tt%07d", videoId);
    }

    private JsonObject trailer(String id) {
        for (JsonObject t : store.list("trailers")) if (Store.s(t, "id").equals(id)) return t;
        return null;
    }

    // ---- www.imdb.com ----

    private void imdb(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] part = path.split("/");
        String page = null;
        synchronized (store) {
            if (path.matches("/video/[^/]+/?")) page = videoPage(trailer(part[2]));
            else if (path.matches("/title/tt\\d{1,9}/videogallery/?")) page = gallery(store.video(Integer.parseInt(part[2].substring(2))));
        }
        if (page == null) html(ex, 404, "<html><head><title>404 Error - IMDb</title></head><body>Page not found</body></html>");
        else html(ex, 200, page);
    }

    private static String videoPage(JsonObject t) {
        if (t == null) return null;
        String id = Store.s(t, "id");
        JsonArray urls = new JsonArray();
        urls.add(Store.obj("displayName", Store.obj("value", "AUTO"), "mimeType", "application/x-mpegurl",
                "url", "https://" + VIDEO + "/" + id + "/index.m3u8"));
        for (String q : new String[]{"1080p", "480p"}) {
            urls.add(Store.obj("displayName", Store.obj("value", q), "mimeType", "video/mp4",
                    "url", "https://" + VIDEO + "/" + id + "/" + q + ".mp4"));
        }
        JsonObject video = Store.obj("id", id, "name", Store.obj("value", Store.s(t, "title")),
                "description", Store.obj("value", Store.s(t, "des")),
                "runtime", Store.obj("value", Store.i(t, "runtime")), "playbackURLs", urls,
                "primaryTitle", Store.obj("id", titleId(Store.i(t, "video_id"))));
        JsonObject data = Store.obj("props", Store.obj("pageProps", Store.obj("videoPlaybackData", Store.obj("video", video))));
        return "<html><head><title>" + BackendServer.escapeHtml(Store.s(t, "title")) + " | IMDb</title></head><body><div id=\"__next\"></div>"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + data + "</script></body></html>";
    }

    private String gallery(JsonObject v) {
        if (v == null) return null;
        StringBuilder html = new StringBuilder("<html><head><title>" + BackendServer.escapeHtml(Store.s(v, "title"))
                + " - Video Gallery - IMDb</title></head><body><div class=\"search-results\"><ol>");
        for (JsonObject t : store.list("trailers")) {
            if (Store.i(t, "video_id") != Store.i(v, "id")) continue;
            String id = Store.s(t, "id");
            html.append("<li><a href=\"/video/").append(id).append("/\" class=\"video-modal\" data-video=\"").append(id)
                    .append("\">").append(BackendServer.escapeHtml(Store.s(t, "title"))).append("</a></li>");
        }
        return html.append("</ol></div></body></html>").toString();
    }

    // ---- v2.sg.media-imdb.com ----

    private void suggestion(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.matches("/suggestion/(titles/)?[^/]+/[^/]+\\.json")) {
            html(ex, 404, "<html><body>Not Found</body></html>");
            return;
        }
        boolean titlesOnly = path.startsWith("/suggestion/titles/");
        String q = path.substring(path.lastIndexOf('/') + 1, path.length() - 5).replace('_', ' ').toLowerCase(Locale.ROOT);
        JsonArray d = new JsonArray();
        synchronized (store) {
            for (JsonObject v : store.catalog) {
                if (!matches(Store.s(v, "title"), q)) continue;
                boolean tv = Store.s(v, "type").equals("TV");
                d.add(Store.obj("id", titleId(Store.i(v, "id")), "l", Store.s(v, "title"), "q", tv ? "TV series" : "feature",
                        "qid", tv ? "tvSeries" : "movie", "s", Store.s(v, "casts").replace(",", ", "), "y", Store.year(Store.s(v, "video_year"))));
            }
            List<JsonObject> casts = store.list("casts");
            for (int k = 0; k < casts.size() && !titlesOnly; k++) if (matches(Store.s(casts.get(k), "name"), q)) {
                d.add(Store.obj("id", String.format("nm%07d", k + 1), "l", Store.s(casts.get(k), "name"), "s", "Actor"));
            }
        }
        byte[] body = Store.obj("d", d, "q", q, "v", 1).toString().getBytes(StandardCharsets.UTF_8);
        BackendServer.send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static boolean matches(String name, String q) {
        String n = name.toLowerCase(Locale.ROOT);
        return !q.isEmpty() && (n.startsWith(q) || n.contains(" " + q));
    }

    // ---- imdb-video.media-imdb.com ----

    private void video(HttpExchange ex) throws IOException {
        String[] part = ex.getRequestURI().getPath().split("/");
        boolean known;
        synchronized (store) { known = part.length == 3 && trailer(part[1]) != null; }
        if (known && part[2].equals("index.m3u8")) {
            String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n";
            BackendServer.send(ex, 200, "application/x-mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
        } else if (known && part[2].equals("segment0.ts")) {
            BackendServer.send(ex, 200, "video/mp2t", Media.tsPacket());
        } else if (known && part[2].matches("(1080p|480p)\\.mp4")) {
            // "Range: bytes=N-" gets the file from byte N on, as a video host answers it.
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), MP4.length);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (MP4.length - 1) + "/" + MP4.length);
                BackendServer.send(ex, 206, "video/mp4", Arrays.copyOfRange(MP4, from, MP4.length));
            } else {
                BackendServer.send(ex, 200, "video/mp4", MP4);
            }
        } else {
            BackendServer.send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void html(HttpExchange ex, int status, String page) throws IOException {
        BackendServer.send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
