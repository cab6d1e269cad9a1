/*
 * Loads the detail page of a search result. The path stored in the SearchRelation becomes the
 * request path, and the #main-wrapper section of the response is handed back to that same
 * SearchRelation to read.
 */
package com.king.video.core;

import com.king.video.entity.DataMap;
import com.king.video.entity.SearchRelation;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetVideoInfo extends BaseOperation {
    public SearchRelation _relation;

    public GetVideoInfo(SearchRelation relation) {
        _relation = relation;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath(_relation.path);
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            Elements elementsById = document.select("#main-wrapper");
            // The success value is whatever parseOther returns for the given relation and section.
            return DataMap.succ(_relation.parseOther(elementsById));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
