/*
 * Searches the site by title. The name is appended to /search/, the result page is parsed with
 * Jsoup, and each .flw-item card is read into search results by SearchRelation.parse.
 */
package com.king.video.core;

import com.king.video.entity.DataMap;
import com.king.video.entity.SearchRelation;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SearchByName extends BaseOperation {

    public String _name;

    public SearchByName(String name) {
        _name = name;
    }

    @Override
    public void generateContext() throws IOException {
        // The name is concatenated into the path as given, so it becomes part of the URL path
        // rather than a query parameter.
        _url.setPath("/search/" + _name);
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            final Document document = Jsoup.parse(execue().body().string());
            Elements names = document.select(".flw-item");
            return DataMap.succ(new SearchRelation().parse(names));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
