/*
 * Requests the season list of a TV title from the ajax seasons endpoint and converts the returned
 * .dropdown-item elements into seasons via TVSeasons.parse.
 */
package com.king.video.core;

import com.king.video.android.entity.TVSeasons;
import com.king.video.entity.DataMap;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetVideoSeasons extends BaseOperation {
    public long _page;

    public GetVideoSeasons() {
        _page = 0;
    }

    public GetVideoSeasons(long page) {
        _page = page;
    }


    @Override
    public void generateContext() throws IOException {
        // The stored number is appended as the last path segment, so 42 gives
        // /ajax/v2/tv/seasons/42; the no-argument constructor sends 0.
        _url.setPath("/ajax/v2/tv/seasons/" + _page);
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            Elements names = document.select(".dropdown-item");
            return DataMap.succ(TVSeasons.parse(names));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
