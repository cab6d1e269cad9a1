package com.king.video.android.imdb.pojo;

/**
 * A play entry's display name from the page JSON (its "value", e.g. the quality label).
 */
public class DisplayInfo {
    public String value;

    @Override
    public String toString() {
        return "DisplayInfo{value='" + value + "'}";
    }
}
