/*
 * Works in two ways depending on the constructor. One keeps a context provider and two time-source
 * factories, and get builds a new TransportContextFactory from them on each call. The other takes
 * a channel route and a context, reads the current Wi-Fi SSID, and stores a local endpoint URI
 * string in fullChannelProvider, or null when the route or SSID is unusable. Each constructor puts
 * different types in the same three fields, so get relies on the provider constructor having
 * filled them.
 */
package app.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.device.rpc.ChannelRoute;

import app.support.AppUtils;

import connection.WhisperLog;

import inject.InstanceProvider;

import util.StringUtils;

import time.TimeSource;
import time.UptimeSourceFactory;
import time.WallTimeSourceFactory;

import transport.TransportContextFactory;

public final class RouteProvider implements InstanceProvider {
    public final Object ssidProvider;
    public final Object dev2Provider;
    public final Object fullChannelProvider;

    /**
     * ssidProvider gets the wall-clock factory and dev2Provider the uptime factory; get passes
     * them to the factory in that order, after the context.
     */
    public RouteProvider(InstanceProvider contextProvider) {
        WallTimeSourceFactory wallTimeFactory = WallTimeSourceFactory.InstanceHolder.INSTANCE;
        UptimeSourceFactory uptimeFactory = UptimeSourceFactory.InstanceHolder.INSTANCE;
        this.fullChannelProvider = contextProvider;
        this.ssidProvider = wallTimeFactory;
        this.dev2Provider = uptimeFactory;
    }

    public RouteProvider(ChannelRoute route, Context context) {
        this.ssidProvider = route;
        this.dev2Provider = context;
        String ssid = currentSsid();
        String uri = null;
        if (route.ipv4 == null) {
            WhisperLog.logInfo("RouteUtil", "Incomplete or null inet route", null);
        } else {
            boolean[] issetFlags = route.issetFlags;
            // At least one port must be usable, meaning its isset flag is true and it is not
            // negative. Example: an unsecure port flagged as 8008 with the secure port unflagged
            // still gives a URI, but with both unflagged it logs and leaves the URI null.
            if ((!issetFlags[0] || route.unsecurePort < 0) && (!issetFlags[1] || route.securePort < 0)) {
                WhisperLog.logInfo("RouteUtil", "Incomplete or null inet route", null);
            } else {
                String escapedSsid = AppUtils.escapeSpecialChars(ssid);
                if (StringUtils.isEmpty(escapedSsid)) {
                    WhisperLog.logInfo("RouteUtil", "Invalid local SSID", null);
                } else {
                    String mac = AppUtils.escapeSpecialChars(route.macAddress);
                    String ipv4 = route.ipv4;
                    int unsecurePort = route.unsecurePort;
                    int securePort = route.securePort;
                    WhisperLog.logFine("RouteUtil", "Created uri for local inet route", null);
                    uri = "uri:urn:inet-endpoint:ssid:" + escapedSsid + ":mac:" + mac + ":ipv4:" + ipv4 + ":unsec:" + unsecurePort + ":sec:" + securePort;
                }
            }
        }
        this.fullChannelProvider = uri;
    }

    public final String currentSsid() {
        // Needs dev2Provider to hold a Context, which the route constructor sets before calling
        // this; null connection info yields a null SSID.
        WifiInfo connectionInfo = ((WifiManager) ((Context) this.dev2Provider).getSystemService("wifi")).getConnectionInfo();
        String ssid = null;
        if (connectionInfo != null) {
            ssid = connectionInfo.getSSID();
        }
        return ssid;
    }

    @Override
    public final Object get() {
        return new TransportContextFactory(((Context) ((InstanceProvider) this.fullChannelProvider).get()), ((TimeSource) ((InstanceProvider) this.ssidProvider).get()), ((TimeSource) ((InstanceProvider) this.dev2Provider).get()));
    }
}
