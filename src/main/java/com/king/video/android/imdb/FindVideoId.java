/*
 * Looks a title up in the IMDb suggestion service and returns the id of the first matching entry
 * as a string. generateContext turns the title and optional year into a suggestion file path.
 * getData sends the request, walks the d array in order and matches entries by title or by year.
 */
package com.king.video.android.imdb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.video.entity.DataMap;

import util.StringUtils;

import java.io.IOException;
import java.util.Locale;

public class FindVideoId extends IMDBBaseOperation {


    private final String _title;


    private final String _year;

    public FindVideoId(String title, String year) {
        _title = title;
        _year = year;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setHost("v2.sg.media-imdb.com");

        // Spaces become underscores and the lowercased first character picks the folder: The
        // Matrix with year 1999 gives /suggestion/titles/t/The_Matrix.json, and with no year
        // /suggestion/t/The_Matrix.json. An empty title makes substring(0, 1) throw.
        String name = _title.replaceAll(" ", "_");

        if (StringUtils.isEmpty(_year)) {
            _url.setPath("/suggestion/" + name.substring(0, 1).toLowerCase(Locale.ROOT) + "/" + name + ".json");
        } else {
            _url.setPath("/suggestion/titles/" + name.substring(0, 1).toLowerCase(Locale.ROOT) + "/" + name + ".json");
        }
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() throws IOException {
        // The request runs before the try, so an IOException reaches the caller, while any parse
        // error below, of any kind, turns into a failure carrying the raw reply.
        String result = execue().body().string();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray d = jsonObject.getJSONArray("d");

            if (d == null || d.size() < 1) {
                return DataMap.fail("not found video trailer source !");
            }

            for (Object element : d) {
                JSONObject o = (JSONObject) element;
                String title = o.getString("l");
                String year = o.getString("y");

                // Titles match when they are equal after all colons are removed from both,
                // case-sensitively, so an entry Alien: Covenant matches the title Alien Covenant.
                // A title match with no id moves on to the year check.
                if (!StringUtils.isEmpty(title) && title.replaceAll(":", "").equals(_title.replaceAll(":", ""))) {
                    String id = o.getString("id");
                    if (!StringUtils.isEmpty(id)) {
                        return DataMap.succ(id);
                    }
                }

                // The first entry, in response order, whose title or year matches wins. With no
                // year given, entries are matched by title only.
                if (!StringUtils.isEmpty(year)) {
                    if (year.equals(_year)) {
                        String id = o.getString("id");
                        if (!StringUtils.isEmpty(id)) {
                            return DataMap.succ(id);
                        }
                    }
                }

            }

            return DataMap.fail("not found video trailer source !");
        } catch (Throwable t) {
            return DataMap.fail("error parse Data : " + result);
        }
    }
}
