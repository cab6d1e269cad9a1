// Part of the backend stand-in: the web-socket endpoints of the hosts it plays, on Java-WebSocket.
// /ws/source (the play-source cloud's WSS sources) answers a source's message, its key, with the
// video's stream; /socket.io/ (the Engine.IO socket the play-source factory opens as a test) opens
// with the server's ping, "2", which the app answers with "3".
package backend;

import java.net.InetSocketAddress;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class SocketServer extends WebSocketServer {
    private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

    SocketServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setDaemon(true);
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (handshake.getResourceDescriptor().startsWith("/socket.io/")) conn.send("2");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getResourceDescriptor().startsWith("/ws/source")) conn.send(PlaySourceApi.socketAnswer(message));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }
}
