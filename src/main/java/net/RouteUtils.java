package net;

import app.device.rpc.ChannelRoute;

/** Builds inet routes for devices found on the local network. */
public final class RouteUtils {

    private RouteUtils() {
    }

    /** A route to the given IPv4 address; the caller sets its ports. */
    public static ChannelRoute createRoute(String ipv4) {
        ChannelRoute route = new ChannelRoute();
        route.ipv4 = ipv4;
        return route;
    }
}
