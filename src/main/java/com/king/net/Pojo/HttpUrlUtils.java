package com.king.net.Pojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an address from protocol, host (which may carry ":port"), path and query parameters:
 * HTTPS, "example.com", "/movie" and page=2 give "https://example.com/movie?page=2". Keys and
 * values added in pairs are URL-encoded as UTF-8; a raw query string is appended as given.
 */
public class HttpUrlUtils {
    private HttpProtocolType protocolType = HttpProtocolType.HTTPS;
    private String host = "";
    private String path = "";
    private final List<String> query = new ArrayList<>();

    public void setProtocolType(HttpProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public HttpUrlUtils addQueryParam(String key, Object value) {
        query.add(encode(key) + "=" + encode(value == null ? "" : String.valueOf(value)));
        return this;
    }

    /**
     * Appends an already formed query string such as "a=1&b=2".
     */
    public HttpUrlUtils addQueryParam(String rawQuery) {
        if (rawQuery != null && !rawQuery.isEmpty()) {
            query.add(rawQuery.startsWith("?") ? rawQuery.substring(1) : rawQuery);
        }
        return this;
    }

    public String build() {
        return buildAddressStr();
    }

    public String buildAddressStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(protocolType == null ? "https" : protocolType.getScheme()).append("://");
        sb.append(host == null ? "" : host);
        if (path != null && !path.isEmpty()) {
            if (!path.startsWith("/")) {
                sb.append('/');
            }
            sb.append(path);
        }
        if (!query.isEmpty()) {
            sb.append('?');
            for (int i = 0; i < query.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(query.get(i));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
