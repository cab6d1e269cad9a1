package app.socket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One web socket on OkHttp. Events go to the current event handler, which may be set after
 * connect(); events that arrive while none is set are dropped.
 */
public final class WebSocketClient2 {
    private final OkHttpClient client;
    private final Request request;
    private volatile WebSocketListener eventHandler;
    private volatile WebSocket socket;

    WebSocketClient2(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /** Starts opening the socket in the background and returns at once. */
    public void connect() {
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onOpen(webSocket, response);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onClosed(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                WebSocketListener h = eventHandler;
                if (h != null) h.onFailure(webSocket, t, response);
            }
        });
    }

    public void setEventHandler(WebSocketListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Queues a text frame; false when the socket is not connected or already closing. */
    public boolean send(String text) {
        WebSocket s = socket;
        return s != null && s.send(text);
    }

    public void close() {
        WebSocket s = socket;
        if (s != null) {
            s.close(1000, null);
        }
    }
}
