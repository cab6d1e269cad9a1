/*
 * Scrapes the site's filter listing. generateContext builds a /filter address from a page number
 * and a content type. getData fetches that page, parses the HTML with Jsoup and hands the category
 * blocks to PageVideo. Both results and failures come back wrapped in DataMap.
 */
package com.king.video.core;

import com.king.video.entity.DataMap;
import com.king.video.entity.PageVideo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class FilterMovies extends BaseOperation {
    public int _page;
    public String _type = null;

    public FilterMovies() {
        _page = 0;
    }
    public FilterMovies(int page) {
        _page = page;
    }

    public FilterMovies(int page, String type) {
        _page = page;
        _type = type;
    }

    public FilterMovies(String type) {
        _page = 0;
        _type = type;

    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath("/filter");
        // Page 0 stands for the first page, so no page parameter is sent for it.
        if (_page != 0) {
            _url.addQueryParam("page", _page);
        }
        // Only the exact strings tv and movie narrow the type, and null or any other value falls
        // back to all; new FilterMovies(2, "tv") asks for page 2 of type tv, with the four other
        // filters set to all.
        if ("tv".equals(_type)) {
            _url.addQueryParam("type", "tv");
        } else if ("movie".equals(_type)) {
            _url.addQueryParam("type", "movie");
        } else {
            _url.addQueryParam("type", "all");
        }
        _url.addQueryParam("quality", "all");
        _url.addQueryParam("release_year", "all");
        _url.addQueryParam("genre", "all");
        _url.addQueryParam("country", "all");

        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            Elements selects = document.select(".block_area_category");
            return DataMap.succ(new PageVideo().parse(selects));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
