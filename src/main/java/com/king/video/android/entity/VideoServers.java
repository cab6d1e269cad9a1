/*
 * Builds one VideoServers per jsoup element, in element order; id comes from the data-id attribute
 * and title from the element's visible text.
 */
package com.king.video.android.entity;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoServers {
    public String title;
    public String id;

    public static VideoServers[] parse(Elements elements) {
        // The array is sized to the element list, so every slot is filled and an empty list yields
        // an empty array; a missing data-id leaves an empty id.
        VideoServers[] videoServers = new VideoServers[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            videoServers[i] = new VideoServers();
            Element element = elements.get(i);
            videoServers[i].id = element.attr("data-id");
            videoServers[i].title = element.text();

        }
        return videoServers;
    }

    @Override
    public String toString() {
        return "VideoServers{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
