/*
 * Downloads the text at a given host, port and path and hands it to VideoPlayInfo.parse, returning
 * the parsed result. GetVideoSource builds it from the parts of a source file URI.
 */
package com.king.video.android;

import com.king.video.android.entity.VideoPlayInfo;
import com.king.video.entity.DataMap;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

public class GetVideoPlayerList extends BaseOperation {

    public String _host;
    public String _token;
    public int _port;

    public GetVideoPlayerList(String host, int port, String token) {
        _host = host;
        _token = token;
        _port = port;
    }

    @Override
    public void generateContext() throws IOException {
        // A port of -1, which android.net.Uri.getPort reports when no port is given, means the
        // host is used alone; otherwise it becomes host:port, so a.b with 8080 gives a.b:8080.
        if (_port != -1) {
            _url.setHost(_host + ":" + _port);
        } else {
            _url.setHost(_host);
        }
        _url.setPath(_token);
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            ResponseBody body = execue().body();
            // A null body throws a NullPointerException here, and it escapes getData because only
            // IOException is caught.
            Objects.requireNonNull(body);
            return DataMap.succ(VideoPlayInfo.parse(body.string()));
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }

}
