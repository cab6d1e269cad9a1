/*
 * The builder gathers headers and one timeout, and create() turns them into a new OkHttpClient and
 * a request for WebSocketClient2.
 */
package app.socket;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes a web socket client for a ws:// or wss:// address; the socket opens on connect().
 */
public final class WebSocketClientBuilder {
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Defaults to 10 000 ms; create() uses it for both the connect and the read timeout.
     */
    private long timeoutMillis = 10 * 1000L;

    /**
     * A repeated name replaces the earlier value but keeps its first position, so the request gets
     * one header per name.
     */
    public WebSocketClientBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public WebSocketClientBuilder setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Each call builds a separate OkHttpClient from the current settings, so later builder changes
     * do not affect clients already made.
     */
    public WebSocketClient2 create(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return new WebSocketClient2(client, request.build());
    }
}
