/*
 * Asks myflixer.to's get_link endpoint about one id and returns only the link field of the JSON
 * reply, as a string.
 */
package com.king.video.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.video.entity.DataMap;

import util.StringUtils;

import java.io.IOException;

public class GetVideoSourceHydrax  extends BaseOperation {

    public String _id;

    public GetVideoSourceHydrax(String id) {
        _id = id;
    }

    @Override
    public void generateContext() throws IOException {
        _url.setHost("myflixer.to");
        _url.setPath("/ajax/get_link/" + _id);
        String fullUrl = _url.build();

        _build.url(fullUrl);
    }

    @Override
    public DataMap getData() {
        try {
            String resData = execue().body().string();
            JSONObject jsonObj = JSON.parseObject(resData);
            String link = jsonObj.getString("link");
            // An empty or absent link fails with the whole raw reply attached, so the caller can
            // see what came back.
            if (!StringUtils.isEmpty(link)) {
                return DataMap.succ(link);
            }

            return DataMap.fail("unknown data parse : " + resData);
        } catch (IOException e) {
            return DataMap.fail(e.getMessage());
        }
    }
}
