/*
 * Fetches the episode list of one title through the site's ajax endpoints and turns each
 * navigation link into a VideoEpisodes entry. generateContext picks the endpoint from the video
 * type and id, and getData parses the returned HTML fragment into an array.
 */
package com.king.video.core;

import com.king.video.android.entity.VideoEpisodes;
import com.king.video.android.entity.VideoType;
import com.king.video.entity.DataMap;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetEpisodes extends BaseOperation {
    public VideoType _type;
    public long _videoID;//电影或电视剧的ID

    public GetEpisodes(VideoType type, long videoID) {
        _type = type;
        _videoID = videoID;
    }

    @Override
    public void generateContext() throws IOException {
        // Only VideoType.TV uses the season episodes path, and every other type goes to the movie
        // episodes path; _type must not be null here.
        if (_type.equals(VideoType.TV)) {
            _url.setPath("/ajax/v2/season/episodes/" + _videoID);
        } else {
            _url.setPath("/ajax/movie/episodes/" + _videoID);
        }
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            // Each anchor inside a .nav-item is one episode, and its data-id, title and href
            // attributes become id, title and path; three links give an array of three.
            Elements names = document.select(".nav-item").select("a");
            VideoEpisodes[] episodes;
            if (names.size() > 0) {
                int size = names.size();
                episodes = new VideoEpisodes[size];
                for (int i = 0; i < size; i++) {
                    episodes[i] = new VideoEpisodes();
                    episodes[i].id = names.get(i).attr("data-id");
                    episodes[i].title = names.get(i).attr("title");
                    episodes[i].path = names.get(i).attr("href");
                }
            } else {
                // No links yields an empty array rather than null, so callers can iterate the
                // success value directly.
                episodes = new VideoEpisodes[0];
            }
            return DataMap.succ(episodes);
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
