/*
 * Resolves an episode's subtitles from a server token in two requests. First the episode info
 * endpoint returns a url value, which is decoded, stripped of a fixed prefix, URL-decoded and
 * parsed as an address. Then the path of that address is fetched through GetSubtitlesByPath, whose
 * DataMap is returned unchanged. Each failure, including a malformed address, comes back as a
 * failed DataMap.
 */
package com.king.video.hdtoday.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.net.NetWorkException;
import com.king.net.RequestMethod;
import com.king.video.entity.DataMap;
import com.king.video.videosysdk.utils.SignUtils;

import util.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class GetVideoSubtitlesByServerToken extends HdToDayBaseSdk {

    public final String _token;

    public GetVideoSubtitlesByServerToken(String token) {
        super(RequestMethod.GET);
        _token = token;
        try {
            generateContext();
        } catch (IOException e) {
        }
    }

    @Override
    public void generateContext() throws IOException {
        url.setPath("/ajax/episode/info");
        url.addQueryParam("id", _token);
        request.setAddress(url.build());
    }

    @Override
    public DataMap getData() {
        try {
            String resp = request.sendRequest().getContentStr();
            JSONObject json = (JSONObject) JSON.parse(resp);
            if (json.containsKey("url")) {
                final String url = json.getString("url");
                // SignUtils.decodeUrl turns the url value into an address string, and an empty
                // result stops here with the raw reply in the message.
                final String eUrl = SignUtils.decodeUrl(url);
                if (StringUtils.isEmpty(eUrl)) {
                    return DataMap.fail("decode url param error :" + resp);
                }
                // Removing the fixed prefix leaves the URL-encoded address carried in its sub.info
                // parameter; if the prefix is absent, the whole string is decoded instead.
                String replace = eUrl.replace("https://mcloud.to/e/k098o4?sub.info=", "");
                // String.valueOf on the charset yields its name, UTF-8, which is the form
                // URLDecoder.decode expects.
                final String save = URLDecoder.decode(replace, String.valueOf(StandardCharsets.UTF_8));
                // A malformed address throws MalformedURLException, an IOException, which lands in
                // the generic catch with status -99.
                final URL url1 = new URL(save);
                if (StringUtils.isEmpty(url1.getPath())) {
                    return DataMap.fail("decode url param error :" + resp);
                }
                // Only the path is kept, so the host and query of the decoded address are dropped
                // and the request goes to this client's own host.
                return new GetSubtitlesByPath(url1.getPath()).getData();
            } else {
                return DataMap.fail("server data error :" + resp);
            }
        } catch (NetWorkException e) {
            //参数为负的出错了
            return DataMap.fail("net work error :" + e.getMessage(),-2);
        } catch (Exception e) {
            return DataMap.fail("unknown error :" + e.getMessage());
        }
    }
}
