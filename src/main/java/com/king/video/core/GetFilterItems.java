/*
 * Fetches one page of the /movie listing and turns its category blocks into a PageVideo. The
 * result, or the error message, is returned inside a DataMap.
 */
package com.king.video.core;

import com.king.video.entity.DataMap;
import com.king.video.entity.PageVideo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetFilterItems extends BaseOperation {
    public int _page;


    public GetFilterItems(int page) {
        _page = page;
    }

    public GetFilterItems() {
        _page = 0;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath("/movie");
        // Page 0 stands for the first page and sends no page parameter; page 3 adds page=3.
        if (_page != 0) {
            _url.addQueryParam("page", _page);
        }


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
