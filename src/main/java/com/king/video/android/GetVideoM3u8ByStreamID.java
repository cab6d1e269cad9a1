/*
 * Asks the streamlare.com stream API for the playable file address of one stream id and returns it
 * as a URI inside a DataMap. generateContext prepares a JSON POST with an X-Requested-With header
 * on the shared request builder. getData sends it through execue(), reads the JSON reply and picks
 * the address from it.
 */
package com.king.video.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.video.entity.DataMap;

import util.StringUtils;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetVideoM3u8ByStreamID extends BaseOperation {

    private String _streamID;

    public GetVideoM3u8ByStreamID(String streamID) {
        _streamID = streamID;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setHost("streamlare.com");
        _url.setPath("/api/video/stream/get");
        
        // The id is placed straight into the JSON text, so for id abc the body is {"id":"abc"}.
        String data = "{\"id\":\"" + _streamID + "\"}";
        RequestBody requestBody = RequestBody.create(data.getBytes(StandardCharsets.UTF_8), MediaType.get("application/json;charset=UTF-8"));
        
        _build.post(requestBody);

        _build.addHeader("X-Requested-With","XMLHttpRequest");
        
        _build.url(_url.build());
    }

    @Override
    public DataMap getData() {
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(execue().body().string());
            String status = jsonObject.getString("status");
            // Only a status of success is looked at further; any other status, or a missing one,
            // fails with the reply's message.
            if ("success".equals(status)) {

                // A reply without result makes result null and the next call throws a
                // NullPointerException, which escapes because only IOException is caught.
                JSONObject result = jsonObject.getJSONObject("result");
                String fileUri = result.getString("file");
                if (!StringUtils.isEmpty(fileUri)) {
                    return DataMap.succ(URI.create(fileUri));
                }

                // Fallback: when result.file is empty or absent, a non-empty Original.file is used
                // instead; when both are empty the call fails with the top-level message.
                JSONObject Original = result.getJSONObject("Original");
                if (Original != null) {
                    fileUri = Original.getString("file");
                    if (!StringUtils.isEmpty(fileUri)) {
                        return DataMap.succ(URI.create(fileUri));
                    }
                }

                return DataMap.fail(jsonObject.getString("message"));
            } else {
                return DataMap.fail(jsonObject.getString("message"));
            }
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
