/*
 * Copies the route, port and both timeouts from a Builder when constructed, so later changes to
 * the builder do not affect a built instance; builder fields left unset arrive as null or 0.
 */
package app.transport;

import app.device.rpc.ChannelRoute;

/**
 * Immutable transport creation parameters.
 *
 */
public final class TransportParams {

    public final ChannelRoute address;
    public final int port;
    public final int connectTimeout;
    public final int readTimeout;

    public TransportParams(Builder builder) {
        this.address = builder.address;
        this.port = builder.port;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    /**
     * The builder of parameters.
     */
    public static final class Builder {

        public ChannelRoute address;
        public int port;
        public int connectTimeout;
        public int readTimeout;

    }

}
