/*
 * Base of the hdtoday clients: each instance owns a request and a URL builder preset to HTTPS and
 * a fixed host. Subclasses fill in the path and query in generateContext and store the address in
 * the request. They then send it in getData, so generateContext has to run first.
 */
package com.king.video.hdtoday.api;

import com.king.net.Pojo.HttpProtocolType;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestItem;
import com.king.net.RequestMethod;
import com.king.video.entity.DataMap;

import java.io.IOException;

public abstract class HdToDayBaseSdk {
    public final RequestItem request;
    public final HttpUrlUtils url;


    public HdToDayBaseSdk(RequestMethod method) {
        request = new RequestItem(method);
        url = new HttpUrlUtils();
        url.setProtocolType(HttpProtocolType.HTTPS);
        url.setHost("hdtoday.ru");
    }

    public abstract void generateContext() throws IOException ;

    public abstract DataMap getData();

}
