package com.king.video.entity;

import com.king.video.android.entity.VideoType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * A title a site lists: its id (the number that ends its path), name, path ("/movie/..." or
 * "/tv/..."), year and type; its detail page adds the description and the info lines.
 */
public class SearchRelation {
    public String id;
    public String title;
    public String path;
    public String year;
    public VideoType type;
    public String description;
    /** The detail page's "Name: value" lines (Released, Genre, Casts, ...), in page order. */
    public LinkedHashMap<String, String> info = new LinkedHashMap<>();

    /** One entry per .flw-item card, from its .film-name link and its first .fdi-item (the year). */
    public List<SearchRelation> parse(Elements cards) {
        List<SearchRelation> list = new ArrayList<>();
        for (Element card : cards) {
            Element link = card.selectFirst(".film-name a");
            if (link == null) {
                continue;
            }
            SearchRelation relation = of(link.attr("href"), link.hasAttr("title") ? link.attr("title") : link.text());
            Element year = card.selectFirst(".fdi-item");
            relation.year = year == null ? "" : year.text();
            list.add(relation);
        }
        return list;
    }

    /** One entry per match of RegexStr.SEARCH_RELATION. */
    public List<SearchRelation> parse(Matcher m) {
        List<SearchRelation> list = new ArrayList<>();
        while (m.find()) {
            list.add(of(m.group(1), Parser.unescapeEntities(m.group(2).trim(), false)));
        }
        return list;
    }

    /** Fills this title from its detail page's #main-wrapper section and returns it. */
    public SearchRelation parseOther(Elements wrapper) {
        String heading = wrapper.select(".heading-name").text();
        if (!heading.isEmpty()) {
            title = heading;
        }
        description = wrapper.select(".description").text();
        for (Element line : wrapper.select(".row-line")) {
            String text = line.text();
            int colon = text.indexOf(':');
            if (colon > 0) {
                info.put(text.substring(0, colon).trim(), text.substring(colon + 1).trim());
            }
        }
        return this;
    }

    private static SearchRelation of(String path, String title) {
        SearchRelation relation = new SearchRelation();
        relation.path = path;
        relation.title = title;
        relation.id = path.matches(".*\\d") ? path.replaceFirst("^.*?(\\d+)$", "$1") : "";
        relation.type = path.startsWith("/tv/") ? VideoType.TV : VideoType.MOVIE;
        return relation;
    }

    @Override
    public String toString() {
        return "SearchRelation{id='" + id + "', title='" + title + "', path='" + path + "', year='" + year
                + "', type=" + type + ", description='" + description + "', info=" + info + '}';
    }
}
