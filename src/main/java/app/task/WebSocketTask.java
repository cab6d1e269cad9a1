/*
 * The source config drives one socket exchange: call() builds the address, copies the headers,
 * sets a listener and connects, then blocks on a latch that the first text or a failure releases.
 * The socket is closed and finished set however the wait ends.
 */
package app.task;

import com.k.p.frame.pojo.VContext;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.net.SourceConfig;
import app.socket.WebSocketClient2;
import app.socket.WebSocketClientBuilder;
import app.support.PlayCloudUtil;
import com.king.net.Pojo.HttpUrlUtils;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WSS source: opens a socket to the source's address with its headers, sends its body as text
 * and returns the first text message, or null when none arrives within the connect timeout.
 */
public final class WebSocketTask<T> extends ConfigTask<String, T> {
    public WebSocketTask(VContext context, SourceConfig config) {
        super(context, config);
    }

    @Override
    public String call() throws Exception {
        checkInterrupted();
        HttpUrlUtils url = new HttpUrlUtils();
        url.setProtocolType(taskConfig.protocolType);
        url.setHost(taskConfig.host);
        url.setPath(taskConfig.path);
        // A null queryParam leaves the address without a query.
        if (taskConfig.queryParam != null) {
            url.addQueryParam((String) taskConfig.queryParam.value);
        }
        // connectTimeout bounds connecting, each read and the wait below.
        WebSocketClientBuilder builder = new WebSocketClientBuilder().setTimeout(context.connectTimeout);
        for (Map.Entry<String, String> header : taskConfig.headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        final CountDownLatch received = new CountDownLatch(1);
        final AtomicReference<String> message = new AtomicReference<>();
        WebSocketClient2 client = builder.create(url.build());
        // Set before connect(), because WebSocketClient2 drops events that arrive while no handler
        // is set.
        client.setEventHandler(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                if (taskConfig.body != null) {
                    webSocket.send(new String(taskConfig.body, StandardCharsets.UTF_8));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Only the first text is kept; later texts neither replace it nor count down
                // again.
                if (message.compareAndSet(null, text)) {
                    received.countDown();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                PlayCloudUtil.logToCloud("WSS source failure : " + t.getMessage(), t);
                // A failure ends the wait early, so call() returns null unless a text came first.
                received.countDown();
            }
        });
        client.connect();
        try {
            // The await result is ignored: on timeout call() returns null unless a text has
            // arrived.
            received.await(context.connectTimeout, TimeUnit.MILLISECONDS);
        } finally {
            client.close();
            // In finally, so it turns true after a message, a failure, a timeout or an
            // interruption.
            finished = true;
        }
        return message.get();
    }
}
