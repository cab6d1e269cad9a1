/*
 * Fetches an IMDb title's video gallery page and collects the data-video value of each result into
 * a list of trailer ids, in page order. The page is parsed with jsoup, and a page without results
 * gives an empty list as success.
 */
package com.king.video.android.imdb;

import com.king.video.entity.DataMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetTrailerList extends IMDBBaseOperation {

    public final String _videoId;

    public GetTrailerList(String id) {
        this._videoId = id;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath("/title/" + _videoId + "/videogallery/");
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() throws IOException {
        // The download happens outside the try, so network errors reach the caller; the catch
        // covers only parsing and returns the raw page in the failure.
        String result = execue().body().string();
        try {
            LinkedList<String> trailerIds = new LinkedList<>();

            Document parse = Jsoup.parse(result);
            Elements select = parse.select(".search-results li");

            Iterator<Element> iterator = select.iterator();

            while (iterator.hasNext()) {
                Element next = iterator.next();
                // An li with no .video-modal element still adds an entry, an empty string, because
                // jsoup's attr gives that for a missing attribute.
                String data = next.select(".video-modal").attr("data-video");

                trailerIds.add(data);
            }
            return DataMap.succ(trailerIds);
        }catch (Throwable t) {
            return DataMap.fail("error parse Data : " + result);
        }

    }
}
