// Stand-in for the app's own backend server: the /movie/* endpoints, computed from the catalogue
// in data.json. Filtering (genre, type, title, country, year), sorting ("new", "rank"), paging
// (page from 1, limit default 20), columns and their home sections, banners, search, seasons,
// subtitles, casts, likes, trailers, topics and live channels.
package backend;

import backend.BackendServer.*;

import com.google.gson.*;

import java.util.*;

import static backend.Store.*;

final class CatalogApi {

    static final int SECTIONS_PER_PAGE = 4;

    static void register(Map<String, Route> r, Store st) {
        r.put("/movie/getGenres", q -> copies(st.list("genres")));
        r.put("/movie/getCountries", q -> copies(st.list("countries")));
        r.put("/movie/getColumns", q -> {
            JsonArray out = copies(st.list("columns"));
            out.forEach(c -> c.getAsJsonObject().remove("sections"));
            return out;
        });
        r.put("/movie/getMain", q -> sectionReplies(st,
                page(sections(column(st, q.need("column_id"))), q.num("page", 1), SECTIONS_PER_PAGE), q.base()));
        r.put("/movie/getColumnData", q -> {
            // A genre id (the app sends a tab's genre_id when it is 100 or more) or a column id.
            JsonObject genre = st.byId("genres", q.num("column_id", 0));
            if (genre == null) return sectionReplies(st, sections(column(st, q.need("column_id"))), q.base());
            int id = i(genre, "id");
            return sectionReplies(st, List.of(obj("name", "New " + s(genre, "name"), "genre_id", id, "sort", "new"),
                    obj("name", "Top rated " + s(genre, "name"), "genre_id", id, "sort", "rank")), q.base());
        });
        r.put("/movie/getBanners", q -> {
            int columnId = i(column(st, q.need("column_id")), "id");
            List<JsonObject> banners = st.list("banners");
            banners.removeIf(b -> i(b, "column_id") != columnId || st.video(i(b, "video_id")) == null);
            return array(banners, b -> {
                JsonObject m = st.movieJson(st.video(i(b, "video_id")), q.base());
                m.addProperty("img_path", q.base() + s(b, "img"));
                m.addProperty("value", s(b, "video_id"));   // the app opens the video named by value
                return m;
            });
        });
        r.put("/movie/getBannerTxt", q -> {
            // The column's five best-rated titles, shaped both as adv.Episode (what ApiService
            // declares) and as adv.Movie (what the caller reads); open_type 1 opens the video.
            Map<String, String> f = scope(column(st, q.need("column_id")));
            f.put("sort", "rank");
            return array(page(query(st, f), 1, 5), m -> {
                JsonObject o = st.movieJson(m, q.base());
                o.addProperty("name", s(m, "title"));
                o.addProperty("open_type", 1);
                o.addProperty("open_value", s(m, "id"));
                return o;
            });
        });
        r.put("/movie/getMovies", q -> movies(st, page(query(st, q.form()), q.num("page", 1), q.num("limit", 20)), q.base()));
        r.put("/movie/searchLucene", q -> movies(st,
                page(query(st, Map.of("title", q.need("title"), "sort", "rank")), 1, 20), q.base()));
        r.put("/movie/getTopSearchData", q -> {
            List<JsonObject> anima = new ArrayList<>();
            for (JsonObject m : top(st, Map.of())) if (parts(s(m, "genres")).contains("Animation")) anima.add(m);
            JsonArray keys = st.data.getAsJsonArray("hot_keys");
            return obj("movieTop", topItems(top(st, Map.of("type", "Movie"))), "tvTop", topItems(top(st, Map.of("type", "TV"))),
                    "animaTop", topItems(anima),
                    "keyTop", array(keys, k -> obj("id", keys.asList().indexOf(k) + 1, "title", k.getAsString())));
        });
        r.put("/movie/getMovieByID", q -> {
            int id = q.num("id", 0);
            JsonObject m = st.video(id), live = st.byId("live", id);
            if (m == null && live == null) throw new ApiError(1, "No video with id " + id);
            if (m == null) return st.movieJson(live, q.base());
            JsonObject o = st.movieJson(m, q.base());
            if (!m.has("seasons")) o.add("subTitle", tracks(st, id, 1, 1, q.base()));
            return o;
        });
        r.put("/movie/getVideoPart", q -> {
            JsonObject v = videoOf(st, q);
            int id = i(v, "id");
            boolean series = v.has("seasons");
            List<List<String>> seasons = Store.seasons(v);
            JsonArray data = new JsonArray();
            for (int sn = 1; sn <= seasons.size(); sn++) {
                JsonArray eps = new JsonArray();
                for (int e = 1; e <= seasons.get(sn - 1).size(); e++)
                    eps.add(obj("id", String.valueOf(id * 10_000 + sn * 100 + e), "path", "", "title", seasons.get(sn - 1).get(e - 1),
                            "list", new JsonArray(), "name", series ? "Episode " + e : s(v, "title"), "num", e, "key", ""));
                data.add(obj("id", id * 100 + sn, "name", series ? "Season " + sn : s(v, "title"), "num", sn, "list", eps));
            }
            return obj("video_id", id, "data", data, "update_time", s(v, "video_year"),
                    "subTitle", String.join(",", st.data.getAsJsonObject("subtitle_lines").keySet()));
        });
        r.put("/movie/getSubtitle", q -> {
            JsonObject v = videoOf(st, q);
            int season = q.num("season_num", 1), episode = q.num("episodes_num", 1);
            return hasEpisode(v, season, episode) ? tracks(st, i(v, "id"), season, episode, q.base()) : new JsonArray();
        });
        r.put("/movie/getVideoLike", q -> {
            // Titles sharing the most genres with the video, then the best rated; with no video,
            // the best rated.
            List<JsonObject> all = top(st, Map.of());
            if (q.str("video_id") == null) return movies(st, page(all, 1, 12), q.base());
            JsonObject v = videoOf(st, q);
            List<String> genres = parts(lower(s(v, "genres")));
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject m : all) if (m != v && shared(genres, m) > 0) liked.add(m);
            liked.sort(Comparator.comparingInt(m -> -shared(genres, m)));
            return movies(st, page(liked, 1, 12), q.base());
        });
        r.put("/movie/getVideoCasts", q -> array(parts(s(videoOf(st, q), "casts")), name -> {
            String bio = "";
            for (JsonObject c : st.list("casts")) if (s(c, "name").equalsIgnoreCase(name)) bio = s(c, "minibio");
            return obj("avatar", q.base() + "/img/cast/" + lower(name).replaceAll("[^a-z0-9]+", "-") + ".jpg", "name", name, "minibio", bio);
        }));
        r.put("/movie/getVideosByCast", q -> {
            String cast = lower(q.need("cast"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : query(st, Map.of("sort", "new"))) if (parts(lower(s(m, "casts"))).contains(cast)) found.add(m);
            return movies(st, page(found, q.num("page", 1), q.num("limit", 20)), q.base());
        });
        r.put("/movie/getRandomTrailer", q -> {
            List<String> seen = parts(q.str("ids") == null ? "" : q.str("ids"));
            List<JsonObject> left = st.list("trailers");
            left.removeIf(t -> seen.contains(s(t, "id")));
            Collections.shuffle(left, st.random);
            return trailers(st, page(left, 1, q.num("limit", 10)), q.base());
        });
        r.put("/movie/getTrailerByVideo", q -> {
            int id = i(videoOf(st, q), "id");
            List<JsonObject> found = st.list("trailers");
            found.removeIf(t -> i(t, "video_id") != id);
            return trailers(st, found, q.base());
        });
        r.put("/movie/getLiveList", q -> array(page(st.list("live"), q.num("page", 1), q.num("limit", 20)), c ->
                obj("id", i(c, "id"), "genres", s(c, "genres"), "img_path", q.base() + "/img/live/" + i(c, "id") + ".jpg",
                        "type", s(c, "type"), "title", s(c, "title"), "description", s(c, "description"))));
        r.put("/movie/getTopic", q -> {
            JsonObject t = st.byId("topics", q.num("id", 0));
            return t == null ? null
                    : obj("id", i(t, "id"), "img", q.base() + s(t, "img"), "remark", s(t, "remark"), "title", s(t, "title"));
        });
        r.put("/movie/getTopicVideos", q -> {
            JsonObject t = st.byId("topics", q.num("id", 0));
            List<JsonObject> found = new ArrayList<>();
            if (t != null) for (JsonElement id : t.getAsJsonArray("video_ids")) found.add(st.video(id.getAsInt()));
            found.removeIf(Objects::isNull);
            return movies(st, page(found, q.num("page", 1), q.num("limit", 20)), q.base());
        });
    }

    // ---- the getMovies filter, also behind home sections and lists ----

    /** The catalogue filtered by genre_id, type, title, country_code and video_year, sorted by sort. */
    static List<JsonObject> query(Store st, Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        int genreId = number(v(f, "genre_id"), "genre_id");
        JsonObject genre = st.byId("genres", genreId);
        if (genreId != 0 && genre == null) return out;
        String type = v(f, "type"), title = v(f, "title"), country = v(f, "country_code");
        for (JsonObject c : st.list("countries")) if (s(c, "code").equalsIgnoreCase(lower(country))) country = s(c, "name");
        int[] years = years(v(f, "video_year"));
        for (JsonObject m : st.catalog) {
            int y = year(s(m, "video_year"));
            if ((genre == null || inGenre(m, genre))
                    && (type == null || type.trim().equalsIgnoreCase(s(m, "type")))
                    && (title == null || lower(s(m, "title")).contains(lower(title)))
                    && (country == null || country.trim().equalsIgnoreCase(s(m, "country")))
                    && y >= years[0] && y <= years[1]) out.add(m);
        }
        String sort = v(f, "sort");
        if ("new".equals(sort)) out.sort(Comparator.comparingInt((JsonObject m) -> -year(s(m, "video_year"))).thenComparingInt(m -> -i(m, "id")));
        else if ("rank".equals(sort)) out.sort(Comparator.comparingDouble((JsonObject m) -> -f(m, "imdb")).thenComparingInt(m -> i(m, "id")));
        else if (sort != null) throw new ApiError(1, "Unknown sort: " + sort);
        return out;
    }

    /** A genre holds the titles naming it, of the genre's type when it has one. */
    static boolean inGenre(JsonObject m, JsonObject genre) {
        String type = s(genre, "type");
        return (type.isEmpty() || type.equalsIgnoreCase(s(m, "type"))) && parts(s(m, "genres")).contains(s(genre, "name"));
    }

    /** "2021" that year; "-2018" earlier than 2018; "2015-2019" those years. */
    static int[] years(String y) {
        if (y == null) return new int[]{Integer.MIN_VALUE, Integer.MAX_VALUE};
        String t = y.trim();
        int dash = t.indexOf('-', 1);
        if (t.startsWith("-")) return new int[]{Integer.MIN_VALUE, number(t.substring(1), "video_year") - 1};
        if (dash > 0) return new int[]{number(t.substring(0, dash), "video_year"), number(t.substring(dash + 1), "video_year")};
        return new int[]{number(t, "video_year"), number(t, "video_year")};
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int l = limit < 1 ? 20 : limit, from = (int) Math.min((long) (Math.max(page, 1) - 1) * l, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + l, all.size())));
    }

    static List<JsonObject> top(Store st, Map<String, String> f) {
        Map<String, String> ranked = new HashMap<>(f);
        ranked.put("sort", "rank");
        return query(st, ranked);
    }

    static String v(Map<String, String> f, String key) {
        String s = f.get(key);
        return s == null || s.isBlank() ? null : s;
    }

    // ---- columns and sections ----

    static JsonObject column(Store st, String id) {
        JsonObject c = st.byId("columns", number(id, "column_id"));
        if (c == null) throw new ApiError(1, "No column with id " + id);
        return c;
    }

    static List<JsonObject> sections(JsonObject column) {
        List<JsonObject> out = new ArrayList<>();
        column.getAsJsonArray("sections").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** What a column shows: a genre column (genre_id 100+) its genre, "Movie"/"TV" that type, else all. */
    static Map<String, String> scope(JsonObject column) {
        Map<String, String> f = new HashMap<>();
        String title = s(column, "title");
        if (i(column, "genre_id") >= 100) f.put("genre_id", s(column, "genre_id"));
        else if (title.equalsIgnoreCase("movie") || title.equalsIgnoreCase("tv")) f.put("type", title);
        return f;
    }

    /** adv.GenreMovies per section: the section as adv.Episode and its titles; empty ones left out. */
    static JsonArray sectionReplies(Store st, List<JsonObject> specs, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject spec : specs) {
            Map<String, String> f = new HashMap<>();
            for (String k : spec.keySet()) f.put(k, spec.get(k).getAsString());
            // A "live_list" section shows the live channels; each item opens the channel list.
            boolean live = "live_list".equals(f.get("type"));
            List<JsonObject> found = live ? st.list("live") : page(query(st, f), 1, spec.has("limit") ? i(spec, "limit") : 20);
            JsonObject g = st.byId("genres", i(spec, "genre_id"));
            if (!found.isEmpty())
                out.add(obj("genre", obj("id", i(spec, "genre_id"), "name", s(spec, "name"), "sort", s(spec, "sort"),
                        "year", s(spec, "video_year"), "country_code", s(spec, "country_code"),
                        "type", g != null ? s(g, "type") : s(spec, "type"), "show_type", spec.has("show_type") ? i(spec, "show_type") : 1),
                        "list", live ? array(found, c -> {
                            JsonObject o = st.movieJson(c, base);
                            o.addProperty("type", "live_list");
                            return o;
                        }) : movies(st, found, base)));
        }
        return out;
    }

    // ---- shapes ----

    static JsonArray movies(Store st, List<JsonObject> list, String base) {
        return array(list, m -> st.movieJson(m, base));
    }

    /** adv.VideoTrack per subtitle language of one episode; src and path are the zip's URL. */
    static JsonArray tracks(Store st, int videoId, int season, int episode, String base) {
        return array(st.data.getAsJsonObject("subtitle_lines").keySet(), lan -> {
            String url = Media.subtitleUrl(base, videoId, season, episode, lan);
            return obj("src", url, "path", url, "lan", lan);
        });
    }

    /** adv.VideoSummary per trailer, with its video's title and score. */
    static JsonArray trailers(Store st, List<JsonObject> list, String base) {
        return array(list, t -> obj("id", s(t, "id"), "title", s(t, "title"), "video_title", s(st.video(i(t, "video_id")), "title"),
                "des", s(t, "des"), "video_id", i(t, "video_id"), "shortUrl", base + "/trailer/" + s(t, "id") + ".mp4",
                "video_picture", base + "/img/trailer/" + s(t, "id") + ".jpg", "imdb", f(st.video(i(t, "video_id")), "imdb")));
    }

    static JsonArray topItems(List<JsonObject> list) {
        return array(page(list, 1, 10), m -> obj("id", i(m, "id"), "title", s(m, "title")));
    }

    static JsonArray copies(List<JsonObject> list) {
        return array(list, JsonObject::deepCopy);
    }

    static JsonObject videoOf(Store st, Req q) {
        JsonObject v = st.video(q.num("video_id", 0));
        if (v == null) throw new ApiError(1, "No film or series with id " + q.str("video_id"));
        return v;
    }

    static int shared(List<String> genres, JsonObject m) {
        int n = 0;
        for (String g : parts(lower(s(m, "genres")))) if (genres.contains(g)) n++;
        return n;
    }
}
