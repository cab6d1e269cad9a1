/*
 * Loads the sources of one embed id and turns them into a VideoSource holding the play list and
 * the subtitle tracks. generateContext builds the getSources request with id, _token and _number
 * query parameters. getData sends it, then makes a second request through GetVideoPlayerList on
 * the first source's file address and reads the tracks array into SubTitle objects. A failure from
 * the second request is returned unchanged, so callers get either a full VideoSource or the first
 * error.
 */
package com.king.video.android;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.video.android.entity.VideoSource;
import com.king.video.entity.DataMap;
import com.king.video.entity.SubTitle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.LinkedHashMap;
import java.util.List;

public class GetVideoSource extends BaseOperation {

    public String _id;
    public String _token;
    public int _number;

    public GetVideoSource(String id, String token, int number) {
        _id = id;
        _token = token;
        _number = number;
    }

    /**
     * Splits the file address into host, path and port and fetches it at once; for an address with
     * no explicit port, getPort gives -1 and GetVideoPlayerList uses the host alone.
     */
    private DataMap getVideoPlayList(JSONObject jsonObject) throws MalformedURLException {
        Uri uri = Uri.parse(jsonObject.getString("file"));
        String host = uri.getHost();
        String path = uri.getPath();
        int port = uri.getPort();

        GetVideoPlayerList getVideoPlayList = new GetVideoPlayerList(host, port, path);
        return getVideoPlayList.getData();

    }

    @Override
    public void generateContext() throws IOException {
        _url.setPath("ajax/embed-4/getSources");
        _url.addQueryParam("id", _id);
        _url.addQueryParam("_token", _token);
        _url.addQueryParam("_number", _number);
        String fullUrl = _url.build();

        _build.url(fullUrl);
        _build.addHeader("X-Requested-With","XMLHttpRequest");

    }

    @Override
    public DataMap getData() {
        try {
            VideoSource videoSource = new VideoSource();
            JSONObject jsonObj = JSON.parseObject(execue().body().string());

            JSONArray playList = jsonObj.getJSONArray("sources");
            // Only the first source is used; a reply without sources, or with an empty array,
            // throws here instead of returning a failure.
            JSONObject musicObject = playList.getJSONObject(0);

            DataMap dataMap = getVideoPlayList(musicObject);
            if (!dataMap.state) {
                return dataMap;
            }

            // The payload of GetVideoPlayerList's result is cast to LinkedHashMap without a check,
            // so it must be of that type.
            videoSource.videoList = (LinkedHashMap) dataMap.mapObj;

            // 字幕资料
            JSONArray tracks = jsonObj.getJSONArray("tracks");
            List<SubTitle> subTitleList = tracks.toJavaList(SubTitle.class);
            videoSource.subTitles = subTitleList;


            return DataMap.succ(videoSource);
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
