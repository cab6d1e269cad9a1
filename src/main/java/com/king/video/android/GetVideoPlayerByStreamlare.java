/*
 * Fetches the link record for one server id from myflixer.to's get_link endpoint and maps the JSON
 * reply onto a StreamlareInfo holding type, link and title.
 */
package com.king.video.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.video.android.entity.StreamlareInfo;
import com.king.video.entity.DataMap;

import java.io.IOException;

public class GetVideoPlayerByStreamlare extends BaseOperation {



    private long _serverID;

    public GetVideoPlayerByStreamlare(long serverID) {
        _serverID = serverID;
    }


    @Override
    public void generateContext() throws IOException {
        _url.setHost("myflixer.to");
        _url.setPath("/ajax/get_link/" + _serverID);
        _url.addQueryParam("_token","");
        _build.url(_url.build());
    }
    @Override
    public DataMap getData()  {
        try {
        JSONObject jsonObject = (JSONObject) JSON.parse(execue().body().string());
        // Fields are copied by name from the reply, and absent keys leave the matching field null;
        // a reply that is not a JSON object fails the cast above with a ClassCastException, which
        // is not caught.
        StreamlareInfo streamlareInfo = jsonObject.toJavaObject(StreamlareInfo.class);
        return DataMap.succ(streamlareInfo);
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
