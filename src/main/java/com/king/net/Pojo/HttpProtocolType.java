package com.king.net.Pojo;

/**
 * URL scheme of an address built by HttpUrlUtils; WSS sources are served over a web socket.
 */
public enum HttpProtocolType {
    HTTP("http"),
    HTTPS("https"),
    WSS("wss");

    private final String scheme;

    HttpProtocolType(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }
}
