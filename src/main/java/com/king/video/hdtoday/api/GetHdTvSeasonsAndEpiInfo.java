/*
 * Asks the hdtoday server for the server and episode listing of one film id. It converts the HTML
 * snippet inside the JSON reply into HDSeasonsAndEpiInfo. The constructor already builds the
 * address, so a caller only creates the object and calls getData. getData sends the request and
 * maps every outcome to a DataMap.
 */
package com.king.video.hdtoday.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.net.NetWorkException;
import com.king.net.RequestMethod;
import com.king.video.entity.DataMap;
import com.king.video.hdtoday.entity.HDSeasonsAndEpiInfo;
import com.king.video.videosysdk.utils.SignUtils;

import java.io.IOException;

public class GetHdTvSeasonsAndEpiInfo extends HdToDayBaseSdk {
    public final String _id;

    public GetHdTvSeasonsAndEpiInfo(final String id) {
        super(RequestMethod.GET);
        _id = id;
        try {
            // Building here lets getData be called straight away; an exception thrown at this
            // point is not passed on.
            generateContext();
        } catch (Exception e) {
        }
    }


    @Override
    public void generateContext() throws IOException {
        url.setPath("/ajax/film/servers");
        url.addQueryParam("id", _id);
        // vrf is computed by SignUtils from the same id, so it must follow any change to the id.
        url.addQueryParam("vrf", SignUtils.v_ref(_id));
        // The episode value is fixed at 1-1, and the token is sent empty.
        url.addQueryParam("episode", "1-1");
        url.addQueryParam("token", "");
        request.setAddress(url.build());
    }

    @Override
    public DataMap getData() {
        try {
            String resp = request.sendRequest().getContentStr();
            JSONObject json = (JSONObject) JSON.parse(resp);
            // A JSON object without an html key counts as a server-side failure, and the raw reply
            // is put into the error text.
            if (json.containsKey("html")) {
                return DataMap.succ(HDSeasonsAndEpiInfo.getInstance(json.getString("html")));
            } else {
                return DataMap.fail("server data error :" + resp);
            }
        } catch (NetWorkException e) {
            //参数为负的出错了
            return DataMap.fail("net work error :" + e.getMessage(),-2);
        } catch (Exception e) {
            // A reply that is not a JSON object fails the cast and ends here with status -99, like
            // any other parsing error.
            return DataMap.fail("unknown error :" + e.getMessage());
        }
    }
}
