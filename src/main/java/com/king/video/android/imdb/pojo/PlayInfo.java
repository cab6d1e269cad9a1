/*
 * Holds one playable source, its address and a display-name object, with a toString that prints
 * both fields for logging.
 */
package com.king.video.android.imdb.pojo;

public class PlayInfo {
    public String url;

    public DisplayInfo displayName;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayInfo{");
        sb.append("url='").append(url).append('\'');
        sb.append(", displayName=").append(displayName);
        sb.append('}');
        return sb.toString();
    }
}
