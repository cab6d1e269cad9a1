/*
 * Plain data holder for a trailer, with its id, name, length, description and play sources, plus a
 * debug string form and a fastjson-based JSON string.
 */
package com.king.video.android.imdb.pojo;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TrailerInfo {
    public String id;
    public String name;
    public long timeLen;
    public String des;
    /**
     * Marked transient, so serializers that honour the modifier (fastjson does by default) leave
     * the play list out.
     */
    public transient List<PlayInfo> plays;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrailerInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", timeLen=").append(timeLen);
        sb.append(", des='").append(des).append('\'');
        sb.append(", plays=").append(plays);
        sb.append('}');
        return sb.toString();
    }

    public String getJson() {
        return JSON.toJSONString(this);
    }
}
