/*
 * Resolves a media address to the location it redirects to and returns that location as a URI.
 * generateContext turns off redirect following on the client builder, so getData sees the 302
 * reply itself and not the target.
 */
package com.king.video.android;

import com.king.video.entity.DataMap;

import util.StringUtils;

import java.io.IOException;
import java.net.URI;

import okhttp3.Response;

public class GetVideoMP4PlayAdd extends BaseOperation {

    private String _uriAdd;

    private String _host;
    private String _path;
    private String _token;

    public GetVideoMP4PlayAdd(URI uri) {
        _uriAdd = uri.toString();
    }


    @Override
    public void generateContext() throws IOException {
        _build.url(_uriAdd);
        _client.followRedirects(false);
    }

    @Override
    public DataMap getData() {
        try {
            Response response = execue();
            // Only 302 counts; any other code, including other redirect codes or a 302 without a
            // Location header, fails with the code and the body text.
            if (response.code() == 302) {
                String location = response.header("Location");
                if (!StringUtils.isEmpty(location)) {
                    // The body is not read on this path, so the response is closed here to release
                    // the connection.
                    response.close();
                    return DataMap.succ(URI.create(location));
                }
            }
            return DataMap.fail("Response code[" + response.code() + "]  : " + response.body().string());
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
