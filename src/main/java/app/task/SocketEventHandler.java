package app.task;

import app.support.PlayCloudUtil;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Events of the test socket (Engine.IO 4): each is logged, and the server's ping ("2") is
 * answered with a pong ("3") so the server keeps the socket open.
 */
public final class SocketEventHandler extends WebSocketListener {
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        PlayCloudUtil.logMessage("socket open : " + response.code());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        PlayCloudUtil.logMessage("socket message : " + text);
        if ("2".equals(text)) {
            webSocket.send("3");
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        PlayCloudUtil.logMessage("socket closed : " + code + " " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        PlayCloudUtil.logToCloud("socket failure : " + t.getMessage(), t);
    }
}
