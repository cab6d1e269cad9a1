package device;

import app.transport.WhisperLinkTransport;

/**
 * The transport of the request being served on this thread, for handlers that ask who called
 * them. The server sets it around each request and clears it after; unset, it is null.
 */
public final class RequestContext {
    public static final ThreadLocal<WhisperLinkTransport> currentTransport = new ThreadLocal<>();

    private RequestContext() {
    }
}
