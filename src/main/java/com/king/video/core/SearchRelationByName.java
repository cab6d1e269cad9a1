/*
 * Runs the ajax search with the name as a keyword parameter. Results are extracted from the raw
 * response text with the SEARCH_RELATION regular expression rather than by parsing HTML.
 */
package com.king.video.core;

import com.king.video.entity.DataMap;
import com.king.video.entity.RegexStr;
import com.king.video.entity.SearchRelation;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchRelationByName extends BaseOperation {
    public String _name;

    public SearchRelationByName(String name) {
        _name = name;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath("/ajax/search");
        _build.url(_url.build());
        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("keyword", _name);
        // The keyword travels as a request parameter through the base class's addParam, not inside
        // the URL.
        addParam(postParams);
    }

    @Override
    public DataMap getData() {
        try {
            final String content = execue().body().string();
            // The pattern is compiled on each call, and the Matcher is passed unconsumed, so
            // SearchRelation.parse decides how to walk the matches.
            Pattern p = Pattern.compile(RegexStr.SEARCH_RELATION);
            Matcher m = p.matcher(content);
            return DataMap.succ(new SearchRelation().parse(m));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
