/*
 * Builds one TVSeasons per jsoup element, in element order, taking id from the data-id attribute
 * and title from the element's text.
 */
package com.king.video.android.entity;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TVSeasons {
    public String title;
    public String id;

    public static TVSeasons[] parse(Elements elements) {
        // An empty Elements list gives an empty array; an element without data-id gets an empty
        // id, because jsoup's attr returns an empty string for a missing attribute.
        TVSeasons[] tvSeasons = new TVSeasons[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            tvSeasons[i] = new TVSeasons();
            Element element = elements.get(i);
            tvSeasons[i].id = element.attr("data-id");
            tvSeasons[i].title = element.text();

        }
        return tvSeasons;
    }

    @Override
    public String toString() {
        return "TVSeasons{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
