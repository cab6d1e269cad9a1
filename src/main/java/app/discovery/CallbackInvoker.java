/*
 * Delivers one discovery notification to a remote callback through its DiscoveryService2 client.
 * EndpointDiscoveryService.invokeCallback builds it with a device-refreshed copy of the callback,
 * used here only in log text, and the callback as registered. It then hands it to the cache's
 * DiscoveryCallbackInvoker on that callback's executor. The call type decides whether a services
 * update with the list or a refresh-complete notice is sent.
 */
package app.discovery;

import java.util.List;

import enums.EnumUtil;

import filters.FilterAdapter;

import app.device.rpc.DeviceCallback;
import app.device.rpc.DiscoveryService2;

import connection.ConnectionManager2;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.TException;

public final class CallbackInvoker implements ConnectionManager2.ClientMarker<DiscoveryService2.DiscoveryServiceIface> {
    public final EndpointDiscoveryService discovery;
    public final int callType;
    public final DeviceCallback targetCallback;
    public final FilterAdapter filter;
    public final List services;
    public final DeviceCallback originalCallback;

    public CallbackInvoker(EndpointDiscoveryService discovery, int callType, DeviceCallback cb, FilterAdapter f, List services, DeviceCallback originalCallback) {
        this.discovery = discovery;
        this.callType = callType;
        this.targetCallback = cb;
        this.filter = f;
        this.services = services;
        this.originalCallback = originalCallback;
    }

    public boolean invoke(DiscoveryService2.DiscoveryServiceIface client) throws TException {
        boolean accepted = false;
        // The raw type goes through EnumUtil.ordinal: ordinal 0 sends the services list, ordinal 1
        // sends only the filter map, and any other ordinal throws TException.
        switch (EnumUtil.ordinal(callType)) {
            case 1:
                WhisperLog.logInfo("EndpointDiscoveryService", String.format("refreshComplete cb:%s, filter:%s", WhisperLinkUtil.describeCallback(targetCallback), filter), null);
                // Returns the client's boolean answer unchanged; the services list is not read on
                // this path, so it may be null.
                accepted = client.refreshComplete(filter.filterMap);
                break;
            case 0:
                WhisperLog.logInfo("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d", WhisperLinkUtil.describeCallback(targetCallback),
                        filter, services.size()), null);
                accepted = client.servicesUpdate(filter.filterMap, services);
                break;
            default:
                throw new TException("Method is not found: " + callType);
        }
        return accepted;
    }

    /**
     * Only error code 1006 changes state; every other code is just logged.
     */
    public void onError(int eCode) throws TException {
        WhisperLog.logError("EndpointDiscoveryService", "Failed to connect to service updated callback: " + eCode, null);
        if (eCode == 1006) {
            // Uses the callback as registered, not the device-refreshed copy, so the registry
            // entry for this filter is the one removed.
            discovery.unsubscribe(filter, originalCallback);
        }
    }

}
