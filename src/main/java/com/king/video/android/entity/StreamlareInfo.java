/*
 * Holds the type, link and title of one link record; getVideoID cuts the id out of the link.
 */
package com.king.video.android.entity;

public class StreamlareInfo {

    public String type;
    public String link;   
    public String title;

    public String getVideoID() {
        // The id is everything after the first /e/, so x/e/abc123 gives abc123; without /e/,
        // indexOf is -1 and only the first two characters are dropped.
        int index = link.indexOf("/e/");
        return link.substring(index + 3);
    }

    @Override
    public String toString() {
        return "StreamlareInfo{" +
                "type='" + type + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
