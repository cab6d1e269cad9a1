/*
 * Downloads a subtitle list from a given path on the hdtoday host and maps each element of the
 * JSON array reply onto SubTitle. The constructor sets the address and getData performs the GET.
 * GetVideoSubtitlesByServerToken reaches this class after decoding a path.
 */
package com.king.video.hdtoday.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.net.NetWorkException;
import com.king.net.RequestMethod;
import com.king.video.entity.DataMap;
import com.king.video.entity.SubTitle;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class GetSubtitlesByPath extends HdToDayBaseSdk {
    public final String _path;

    public GetSubtitlesByPath(String path) {
        super(RequestMethod.GET);
        _path = path;
        try {
            generateContext();
        } catch (IOException e) {
        }
    }


    @Override
    public void generateContext() throws IOException {
        // The given path replaces the builder's path, while the host and HTTPS come from
        // HdToDayBaseSdk.
        url.setPath(_path);
        request.setAddress(url.build());
    }

    @Override
    public DataMap getData() {
        try {
            String resp = request.sendRequest().getContentStr();
            JSONArray array = (JSONArray) JSON.parse(resp);
            // An empty array is reported with status -1, so callers can tell missing subtitles
            // apart from network errors (-2) and other failures (-99).
            if (array.size() < 1) {
                return DataMap.fail("not subtitles !",-1);
            } else {
                List<SubTitle> list = new LinkedList<>();
                for (int i = 0; i < array.size(); i++) {
                    // Every element must be a JSON object, otherwise the cast throws and the
                    // generic catch returns status -99.
                    JSONObject item = (JSONObject) array.get(i);
                    list.add(item.toJavaObject(SubTitle.class));
                }
                // The list keeps the array order, so a reply with two entries gives a two-item
                // list.
                return DataMap.succ(list);
            }
        } catch (NetWorkException e) {
            //参数为负的出错了
            return DataMap.fail("net work error : " + e.getMessage(),-2);
        } catch (Exception e) {
            return DataMap.fail("unknown error : " + e.getMessage());
        }
    }
}
