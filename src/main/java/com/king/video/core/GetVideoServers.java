/*
 * Fetches the playback servers for one id from the ajax servers endpoint. VideoServers.parse reads
 * the .nav-item links of the reply, and the result is wrapped in DataMap.
 */
package com.king.video.core;

import com.king.video.android.entity.VideoServers;
import com.king.video.android.entity.VideoType;
import com.king.video.entity.DataMap;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetVideoServers extends BaseOperation {
    public VideoType _type;
    public long _videoID;//电影或电视剧的ID

    public GetVideoServers(VideoType type, long videoID) {
        _type = type;
        _videoID = videoID;
    }

    @Override
    public void generateContext() throws IOException {
        // The path is built from the id alone, whatever the type, so 77 gives
        // /ajax/v2/episode/servers/77.
        _url.setPath("/ajax/v2/episode/servers/" + _videoID);
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            Elements names = document.select(".nav-item").select("a");
            return DataMap.succ(VideoServers.parse(names));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
