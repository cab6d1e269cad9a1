/*
 * Describes the item to play and is passed, together with a callback, to getPlaySource.
 */
package com.k.p.frame.pojo.video;

public class PlayInfo {
    /**
     * Transient, so Java serialization skips it.
     */
    public transient long id;
    public long episodeID; // 章节ID
    public long seasonID; // 季ID

    public String type;
    public String ssName;

    // 季
    public int season;

    public int episode; // 章节序号
    public String epName;

    public PlayInfo() {
        // Callers that do not set type get "video".
        this.type = "video";
    }
}
