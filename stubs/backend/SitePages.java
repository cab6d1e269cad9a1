// Part of the backend stand-in: the streaming sites the parsers in com.king.video read (census/api.md
// section 4), played for the films and series of data.json. www.movie-site.example is the parsers'
// default host (a placeholder: the real one is not in the tree): the /movie and /filter listings, the
// search page and the live search, detail pages, seasons, episodes, servers, an embed's sources and
// its HLS playlists. myflixer.to gives a server's link; streamlare.com a stream's file (an HLS
// playlist for an episode of a series, for a film a play address that redirects to the MP4);
// hdtoday.ru a title's seasons and episodes (the vrf checked as SignUtils' stand-in signs) and an
// episode's subtitle list behind an encoded url. Subtitle files are the backend's zips (Media).
// Ids: a season is video * 100 + season, an episode video * 100000 + season * 1000 + episode (a film
// is its own season 1, episode 1), a server episode * 10 + kind (1 Streamlare, 2 Hydrax); streams,
// embeds and hdtoday tokens name an episode by its id in base 36.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each host is bound by register to its own handler, which tests the request path against regexes
 * in turn and reads numbers out of the groups that match. Ids reach the store through ep(), which
 * splits an episode id back into its parts (1234502007 gives video 12345, season 2, episode 7). It
 * gives null when that video or episode is missing, so such a request falls on to the later tests.
 * The site, Streamlare and hdtoday handlers end in media(), which serves playlists and subtitle
 * zips or a 404, while the myflixer handler answers an unknown server with its own 404 JSON.
 */
final class SitePages {
    static final String SITE = "www.movie-site.example", FLIXER = "myflixer.to", STREAMLARE = "streamlare.com", HDTODAY = "hdtoday.ru";
    private static final String[] SERVERS = {"Streamlare", "Hydrax"};
    private static final String SUB_INFO = "https://mcloud.to/e/k098o4?sub.info=";
    private static final int PAGE_SIZE = 8;

    private final Store store;

    private SitePages(Store store) {
        this.store = store;
    }

    static void register(Map<String, HttpHandler> sites, Store store) {
        SitePages pages = new SitePages(store);
        sites.put(SITE, pages::site);
        sites.put(FLIXER, pages::flixer);
        sites.put(STREAMLARE, pages::streamlare);
        sites.put(HDTODAY, pages::hdtoday);
    }

    /** One episode of a video. */
    private record Ep(JsonObject video, int season, int episode) {
        long id() { return Store.i(video, "id") * 100_000L + season * 1000L + episode; }
        String key() { return Long.toString(id(), 36); }
        String title() { return Store.seasons(video).get(season - 1).get(episode - 1); }
    }

    private Ep ep(long id) {
        JsonObject v = id > 0 && id / 100_000 <= Integer.MAX_VALUE ? store.video((int) (id / 100_000)) : null;
        int s = (int) (id / 1000 % 100), e = (int) (id % 1000);
        return v != null && Store.hasEpisode(v, s, e) ? new Ep(v, s, e) : null;
    }

    private Ep ep(String key) {
        return key != null && key.matches("[0-9a-z]{1,12}") ? ep(Long.parseLong(key, 36)) : null;
    }

    // ---- www.movie-site.example ----

    private void site(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = BackendServer.form(ex.getRequestURI().getRawQuery());
        String[] g;
        JsonObject v;
        Ep e;
        if (path.equals("/movie")) {
            html(ex, listing(videos("Movie", ""), q));
        } else if (path.equals("/filter")) {
            String type = q.getOrDefault("type", "all");
            html(ex, listing(videos(type.equals("tv") ? "TV" : type.equals("movie") ? "Movie" : "", ""), q));
        } else if ((g = match("/search/(.+)", path)) != null) {
            html(ex, listing(videos("", g[0].replace('-', ' ')), q));
        } else if (path.equals("/ajax/search")) {
            String keyword = BackendServer.form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getOrDefault("keyword", "");
            StringBuilder sb = new StringBuilder("<div class=\"search-result\">");
            for (JsonObject r : videos("", keyword)) {
                sb.append("<a href=\"").append(path(r)).append("\" class=\"nav-item\"><div class=\"srp-detail\">")
                        .append("<h3 class=\"film-name\">").append(BackendServer.escapeHtml(Store.s(r, "title"))).append("</h3><div class=\"film-infor\">")
                        .append(Store.s(r, "video_year")).append("</div></div></a>");
            }
            html(ex, sb.append("</div>").toString());
        } else if ((g = match("/(?:movie|tv)/[a-z0-9-]*-(\\d{1,9})", path)) != null && (v = store.video(Integer.parseInt(g[0]))) != null) {
            html(ex, detail(v));
        } else if ((g = match("/ajax/v2/tv/seasons/(\\d{1,9})", path)) != null && (v = store.video(Integer.parseInt(g[0]))) != null) {
            StringBuilder sb = new StringBuilder("<div class=\"dropdown-menu\">");
            for (int s = 1; s <= Store.seasons(v).size(); s++) {
                sb.append("<a class=\"dropdown-item\" data-id=\"").append(Store.i(v, "id") * 100L + s).append("\">Season ").append(s).append("</a>");
            }
            html(ex, sb.append("</div>").toString());
        } else if ((g = match("/ajax/v2/season/episodes/(\\d{3,11})", path)) != null && (e = ep(Long.parseLong(g[0]) * 1000 + 1)) != null) {
            List<Ep> eps = new ArrayList<>();
            for (int n = 1; n <= Store.seasons(e.video()).get(e.season() - 1).size(); n++) eps.add(new Ep(e.video(), e.season(), n));
            html(ex, episodes(eps));
        } else if ((g = match("/ajax/movie/episodes/(\\d{1,9})", path)) != null && (v = store.video(Integer.parseInt(g[0]))) != null) {
            html(ex, episodes(List.of(new Ep(v, 1, 1))));
        } else if ((g = match("/ajax/v2/episode/servers/(\\d{1,15})", path)) != null && (e = ep(Long.parseLong(g[0]))) != null) {
            StringBuilder sb = new StringBuilder("<ul class=\"nav\">");
            for (int k = 1; k <= SERVERS.length; k++) {
                sb.append("<li class=\"nav-item\"><a class=\"nav-link\" data-id=\"").append(e.id() * 10 + k)
                        .append("\" title=\"Server ").append(SERVERS[k - 1]).append("\">").append(SERVERS[k - 1]).append("</a></li>");
            }
            html(ex, sb.append("</ul>").toString());
        } else if (path.equals("/ajax/embed-4/getSources") && (e = ep(q.get("id"))) != null) {
            JsonArray sources = new JsonArray();
            sources.add(Store.obj("file", "https://" + SITE + "/hls/" + e.key() + "/master.m3u8", "type", "hls"));
            json(ex, 200, Store.obj("sources", sources, "tracks", tracks(SITE, e), "encrypted", false));
        } else {
            media(ex, SITE, path);
        }
    }

    /** The films and series of the given type ("" for both) whose title holds the words. */
    private List<JsonObject> videos(String type, String words) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.catalog) {
            if ((type.isEmpty() || type.equals(Store.s(v, "type"))) && Store.lower(Store.s(v, "title")).contains(Store.lower(words))) out.add(v);
        }
        return out;
    }

    private static String path(JsonObject v) {
        String slug = Store.lower(Store.s(v, "title")).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return ("TV".equals(Store.s(v, "type")) ? "/tv/" : "/movie/") + slug + "-" + Store.i(v, "id");
    }

    private static String listing(List<JsonObject> all, Map<String, String> q) {
        int last = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        String p = q.getOrDefault("page", "1");
        int page = p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
        StringBuilder sb = new StringBuilder("<html><body><section class=\"block_area block_area_category\"><div class=\"film_list-wrap\">");
        for (JsonObject v : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))) {
            String title = BackendServer.escapeHtml(Store.s(v, "title"));
            sb.append("<div class=\"flw-item\"><div class=\"film-detail\"><h2 class=\"film-name\"><a href=\"").append(path(v))
                    .append("\" title=\"").append(title).append("\">").append(title).append("</a></h2><div class=\"fd-infor\">")
                    .append("<span class=\"fdi-item\">").append(Store.s(v, "video_year")).append("</span><span class=\"fdi-item\">")
                    .append(Store.s(v, "duration")).append("</span><span class=\"fdi-type\">").append(Store.s(v, "type")).append("</span></div></div></div>");
        }
        sb.append("</div><ul class=\"pagination\">");
        for (int n = 1; n <= last; n++) {
            sb.append("<li class=\"page-item").append(n == page ? " active" : "").append("\"><a class=\"page-link\" href=\"?page=")
                    .append(n).append("\">").append(n).append("</a></li>");
        }
        return sb.append("</ul></section></body></html>").toString();
    }

    private static String detail(JsonObject v) {
        StringBuilder sb = new StringBuilder("<html><body><div id=\"main-wrapper\"><div class=\"detail_page-watch\" data-id=\"")
                .append(Store.i(v, "id")).append("\"><h2 class=\"heading-name\"><a href=\"").append(path(v)).append("\">")
                .append(BackendServer.escapeHtml(Store.s(v, "title"))).append("</a></h2><div class=\"description\">").append(BackendServer.escapeHtml(Store.s(v, "description"))).append("</div>");
        String[][] lines = {{"Released", "video_year"}, {"Genre", "genres"}, {"Casts", "casts"}, {"Duration", "duration"}, {"Country", "country"}};
        for (String[] line : lines) {
            sb.append("<div class=\"row-line\"><span class=\"type\"><strong>").append(line[0]).append(": </strong></span>")
                    .append(BackendServer.escapeHtml(Store.s(v, line[1]).replace(",", ", "))).append("</div>");
        }
        return sb.append("</div></div></body></html>").toString();
    }

    private static String episodes(List<Ep> eps) {
        StringBuilder sb = new StringBuilder("<ul class=\"nav\">");
        for (Ep e : eps) {
            sb.append("<li class=\"nav-item\"><a class=\"nav-link\" data-id=\"").append(e.id()).append("\" title=\"").append(BackendServer.escapeHtml(e.title()))
                    .append("\" href=\"").append(path(e.video())).append("?ep=").append(e.id()).append("\">Episode ").append(e.episode())
                    .append(": ").append(BackendServer.escapeHtml(e.title())).append("</a></li>");
        }
        return sb.append("</ul>").toString();
    }

    /** The episode's subtitle tracks, one per language of data.json, as the backend's zips on this host. */
    private JsonArray tracks(String host, Ep e) {
        return Store.array(store.data.getAsJsonObject("subtitle_lines").keySet(), lan -> Store.obj("file",
                Media.subtitleUrl("https://" + host, Store.i(e.video(), "id"), e.season(), e.episode(), lan), "label", lan, "kind", "captions"));
    }

    /** HLS playlists (a master of three definitions, relative except on the embed host) and subtitle zips. */
    private void media(HttpExchange ex, String host, String path) throws IOException {
        String[] g = match("/hls/([0-9a-z]{1,12})/(master|1080/index|720/index|360/index)\\.m3u8", path);
        byte[] zip = path.startsWith("/subtitle/") ? Media.subtitleZip(store, path) : null;
        if (g != null && ep(g[0]) != null && g[1].equals("master")) {
            String base = host.equals(SITE) ? "https://" + host + "/hls/" + g[0] + "/" : "";
            StringBuilder m = new StringBuilder("#EXTM3U\n");
            for (int[] r : new int[][]{{1920, 1080, 5_000_000}, {1280, 720, 2_800_000}, {640, 360, 800_000}}) {
                m.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(r[2]).append(",RESOLUTION=").append(r[0]).append('x').append(r[1])
                        .append('\n').append(base).append(r[1]).append("/index.m3u8\n");
            }
            BackendServer.send(ex, 200, "application/vnd.apple.mpegurl", m.toString().getBytes(UTF_8));
        } else if (g != null && ep(g[0]) != null) {
            String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n";
            BackendServer.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(UTF_8));
        } else if (zip != null) {
            BackendServer.send(ex, 200, "application/zip", zip);
        } else {
            BackendServer.send(ex, 404, "text/plain", ("no such page: " + path).getBytes(UTF_8));
        }
    }

    // ---- myflixer.to, streamlare.com, hdtoday.ru ----

    private void flixer(HttpExchange ex) throws IOException {
        String[] g = match("/ajax/get_link/(\\d{1,15})", ex.getRequestURI().getPath());
        long server = g == null ? 0 : Long.parseLong(g[0]);
        Ep e = ep(server / 10);
        int kind = (int) (server % 10);
        if (e == null || kind < 1 || kind > SERVERS.length) {
            json(ex, 404, Store.obj("type", "error", "link", ""));
        } else {
            String link = kind == 1 ? "https://" + STREAMLARE + "/e/" + e.key() : "https://" + SITE + "/embed-4/" + e.key() + "?z=";
            json(ex, 200, Store.obj("type", "iframe", "link", link, "title", SERVERS[kind - 1]));
        }
    }

    private void streamlare(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] g = match("/v/([0-9a-z]{1,12})", path);
        if (path.equals("/api/video/stream/get")) {
            JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            String id = body.isJsonObject() ? Store.s(body.getAsJsonObject(), "id") : "";
            Ep e = ep(id);
            String base = "https://" + STREAMLARE;
            if (e == null) json(ex, 200, Store.obj("status", "error", "message", "Video not found: " + id));
            else if ("TV".equals(Store.s(e.video(), "type"))) json(ex, 200, Store.obj("status", "success", "message", "",
                    "result", Store.obj("file", base + "/hls/" + e.key() + "/master.m3u8")));
            else json(ex, 200, Store.obj("status", "success", "message", "",
                    "result", Store.obj("file", "", "Original", Store.obj("file", base + "/v/" + e.key(), "label", "Original"))));
        } else if (g != null && ep(g[0]) != null) {
            ex.getResponseHeaders().set("Location", "https://" + STREAMLARE + "/files/" + g[0] + "/video.mp4");
            BackendServer.send(ex, 302, "text/plain", new byte[0]);
        } else {
            media(ex, STREAMLARE, path);
        }
    }

    private void hdtoday(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = BackendServer.form(ex.getRequestURI().getRawQuery());
        String[] g = match("/ajax/episode/subtitles/([0-9a-z]{1,12})", path);
        String id = q.getOrDefault("id", "");
        if (path.equals("/ajax/film/servers")) {
            JsonObject v = id.matches("\\d{1,9}") ? store.video(Integer.parseInt(id)) : null;
            if (v == null || !sign(id).equals(q.get("vrf"))) {
                json(ex, 200, Store.obj("status", 400, "message", "unknown id or wrong vrf"));
                return;
            }
            StringBuilder html = new StringBuilder("<div class=\"episodes-wrap\">");
            for (int s = 1; s <= Store.seasons(v).size(); s++) {
                html.append("<ul class=\"episodes\" data-season=\"").append(s).append("\">");
                for (int n = 1; n <= Store.seasons(v).get(s - 1).size(); n++) {
                    Ep e = new Ep(v, s, n);
                    html.append("<li><a data-id=\"").append(e.key()).append("\" data-kname=\"").append(s).append('-').append(n)
                            .append("\" title=\"").append(BackendServer.escapeHtml(e.title())).append("\">Episode ").append(n).append("</a></li>");
                }
                html.append("</ul>");
            }
            json(ex, 200, Store.obj("html", html.append("</div>").toString()));
        } else if (path.equals("/ajax/episode/info")) {
            Ep e = ep(id);
            if (e == null) json(ex, 200, Store.obj("status", 404, "message", "no such episode: " + id));
            else json(ex, 200, Store.obj("url", sign(SUB_INFO + URLEncoder.encode("https://" + HDTODAY + "/ajax/episode/subtitles/" + e.key(), UTF_8))));
        } else if (g != null) {
            Ep e = ep(g[0]);
            json(ex, 200, e == null ? new JsonArray() : tracks(HDTODAY, e));
        } else {
            media(ex, HDTODAY, path);
        }
    }

    // ---- helpers ----

    /** The stand-in's own signing (SignUtils' stand-in undoes it): reversed, then URL-safe Base64 without padding. */
    static String sign(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(new StringBuilder(s).reverse().toString().getBytes(UTF_8));
    }

    private static String[] match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return null;
        String[] groups = new String[m.groupCount()];
        for (int k = 0; k < groups.length; k++) groups[k] = m.group(k + 1);
        return groups;
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        BackendServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        BackendServer.send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }
}
