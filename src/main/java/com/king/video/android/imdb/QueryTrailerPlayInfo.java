/*
 * Loads an IMDb video page, pulls out the JSON embedded in its application/json script tag and
 * turns the video entry into a TrailerInfo. The TrailerInfo holds the id, name, description,
 * runtime and the playback URLs as PlayInfo objects.
 */
package com.king.video.android.imdb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.video.android.imdb.pojo.PlayInfo;
import com.king.video.android.imdb.pojo.TrailerInfo;
import com.king.video.entity.DataMap;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryTrailerPlayInfo extends IMDBBaseOperation {

    public final String videoId;

    public QueryTrailerPlayInfo(String videoId) {
        this.videoId = videoId;
    }


    @Override
    public void generateContext() throws IOException {
        _url.setPath("/video/" + videoId + "/");
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() throws IOException {
        String result = execue().body().string();


        // The non-greedy group stops at the first </script> after the match, so <script
        // type="application/json">{"a":1}</script> yields {"a":1}. Without DOTALL the dot does not
        // cross line breaks, so JSON spanning several lines does not match and the call fails with
        // the raw page.
        String pattern = "type=\"application/json\">(.*?)</script>";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(result);
        if (m.find()) {
            JSONObject jsonObject = (JSONObject) JSON.parse(m.group(1));
            // A reply without props or pageProps throws a NullPointerException here, and it is not
            // caught.
            JSONObject pageProps = jsonObject.getJSONObject("props").getJSONObject("pageProps");

            if (!pageProps.containsKey("videoPlaybackData")) {
                return DataMap.fail("Not found source : " + videoId);
            }

            JSONObject video = pageProps.getJSONObject("videoPlaybackData").getJSONObject("video");

            TrailerInfo trailerInfo = new TrailerInfo();
            trailerInfo.id = video.getString("id");
            trailerInfo.name = video.getJSONObject("name").getString("value");
            trailerInfo.des = video.getJSONObject("description").getString("value");
            // getIntValue gives 0 when runtime.value is missing.
            trailerInfo.timeLen = video.getJSONObject("runtime").getIntValue("value");
            List<PlayInfo> plays = video.getJSONArray("playbackURLs").toJavaList(PlayInfo.class);
            trailerInfo.plays = plays;
            return DataMap.succ(trailerInfo);
        } else {
            return DataMap.fail("error parse Data : " + result);
        }

    }
}
