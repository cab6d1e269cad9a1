package com.king.video.hdtoday.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/** A title's seasons and their episodes, read from the html that /ajax/film/servers answers. */
public class HDSeasonsAndEpiInfo {

    /** One episode: its name, the token its subtitles and servers are asked by, and "season-episode". */
    public static class Episode {
        public String title;
        public String token;
        public String kname;

        @Override
        public String toString() {
            return "Episode{title='" + title + "', token='" + token + "', kname='" + kname + "'}";
        }
    }

    /** Season name to its episodes, both in page order. */
    public LinkedHashMap<String, List<Episode>> seasons = new LinkedHashMap<>();

    /** Each ul.episodes[data-season] is a season; each of its links with a data-id an episode. */
    public static HDSeasonsAndEpiInfo getInstance(String html) {
        HDSeasonsAndEpiInfo info = new HDSeasonsAndEpiInfo();
        for (Element season : Jsoup.parse(html).select("ul.episodes[data-season]")) {
            List<Episode> episodes = new ArrayList<>();
            for (Element link : season.select("a[data-id]")) {
                Episode episode = new Episode();
                episode.title = link.hasAttr("title") ? link.attr("title") : link.text();
                episode.token = link.attr("data-id");
                episode.kname = link.attr("data-kname");
                episodes.add(episode);
            }
            info.seasons.put(season.attr("data-season"), episodes);
        }
        return info;
    }

    @Override
    public String toString() {
        return "HDSeasonsAndEpiInfo{seasons=" + seasons + '}';
    }
}
