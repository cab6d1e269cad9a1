/*
 * Gathers everything for one HTTP request and converts it into a RequestItem. Callers fill the
 * public fields. toRequestItem then builds the URL from host, path, an optional query and the
 * protocol, and copies headers and the gzip and redirect flags. It attaches the body only for
 * POST. toString dumps every field, showing resItem by name.
 */
package app.net;

import com.king.net.NetWorkException;
import com.king.net.Pojo.HttpProtocolType;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestItem;
import com.king.net.RequestMethod;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import query.QueryParams;

public final class SourceConfig {
    public boolean redirect, compression;
    public String host, path;
    public RequestMethod method;
    public HttpProtocolType protocolType;
    public byte[] body;
    public RequestOperation operation;
    /**
     * Starts as an empty map, so addHeaders gets a map even when no header was set.
     */
    public HashMap<String, String> headers = new HashMap<>();  //请求头
    public int resItem;
    public QueryParams queryParam;

    public SourceConfig() {
        super();
        new LinkedList<>();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SourceConfig{compression=");
        builder.append(compression);
        builder.append(", redirect=");
        builder.append(redirect);
        builder.append(", host='");
        builder.append(host);
        builder.append('\'');
        builder.append(", path='");
        builder.append(path);
        builder.append('\'');
        builder.append(", method=");
        builder.append(method);
        builder.append(", protocolType=");
        builder.append(protocolType);
        builder.append(", body=");
        builder.append(Arrays.toString(body));
        builder.append(", operation=");
        builder.append(operation);
        builder.append(", resItem=");
        // Codes 1 to 5 print as names, for example 4 as BODY_AND_COOKIE; any other value,
        // including the default 0, prints "null".
        builder.append((resItem == 1) ? "BODY" :
                (resItem == 2) ? "COOKIE" :
                        (resItem == 3) ? "ALL_HEADER" :
                                (resItem == 4) ? "BODY_AND_COOKIE" :
                                        (resItem == 5) ? "BODY_AND_ALL_HEADER" : "null");
        builder.append(", headers=");
        builder.append(headers);
        builder.append('}');
        return builder.toString();
    }

    public final RequestItem toRequestItem() throws NetWorkException, IOException {
        RequestItem request = new RequestItem(method);
        HttpUrlUtils requestAddress = new HttpUrlUtils();
        requestAddress.setHost(host);
        requestAddress.setPath(path);
        // The query is optional; when present, its value must be a String or the cast throws
        // ClassCastException.
        if (queryParam != null) {
            requestAddress.addQueryParam((String) queryParam.value);
        }
        requestAddress.setProtocolType(protocolType);
        request.setAddress(requestAddress.build());
        request.addHeaders(headers);
        request.setIsGZIP(compression);
        request.setRedirects(redirect);
        // The body is attached only for POST; with any other method a set body is ignored.
        if (method == RequestMethod.POST) {
            request.setSendData(body);
        }
        return request;
    }
}
