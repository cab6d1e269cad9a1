package app.devicesource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.rpc.Device;
import app.core.ComponentRegistry;
import app.transport.SecureChannelFactory;
import util.StringUtils;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import device.DeviceServer;

/**
 * Devices for one list of service IDs, keyed by UUID with the service ID they matched, or empty
 * when no IDs were given. Instances are shared through DeviceDataSourceCache.
 */
public final class DefaultDeviceDataSource implements DeviceDataSource {

    public RegistrarCallback serviceCallback;
    public DeviceServer server;
    public boolean includeLocalDevice;
    public final List<String> serviceIds;
    public final CopyOnWriteArrayList<DeviceListener> listeners;
    public final ConcurrentHashMap<String, String> devices;
    public final HashSet<String> allowedTransports;
    /**
     * Written by tasks on the main thread and read by requestFill from other threads.
     */
    public volatile boolean running;
    public volatile boolean pendingFill;

    /**
     * Creates new instance. To be used by {@link DeviceDataSourceCache}.
     *
     * @param sids the service IDs to be used.
     */
    public DefaultDeviceDataSource(List<String> sids) {
        serviceIds = sids;
        listeners = new CopyOnWriteArrayList<>();
        devices = new ConcurrentHashMap<>();
        allowedTransports = new HashSet<>();
        allowedTransports.add("inet");
        allowedTransports.add("cloud");
        running = false;
        // Starts true so the first setUp always runs a fill.
        pendingFill = true;
    }

    @Override
    public final List<Device> getDevices() {
        // UUIDs are resolved at call time and those that no longer resolve are skipped. Order
        // follows HashSet iteration, except that the local device comes first.
        ArrayList<Device> result = new ArrayList<>();
        Set<String> keys = devices.keySet();
        // try to remove duplicates (though likely will not happen)
        HashSet<Device> listDevices = new HashSet<>();
        for (String uuid : keys) {
            Device device = WhisperLinkUtil.getDeviceByUuid(uuid);
            if (device != null) {
                listDevices.add(device);
            }
        }
        result.addAll(listDevices);

        // move the local device to top
        int ldIndex = -1;
        for (int i = 0; i < result.size(); i++) {
            if (WhisperLinkUtil.isLocalDevice(result.get(i))) {
                ldIndex = i;
                break;
            }
        }

        if (ldIndex >= 0) {
            // For example [a, b, L] becomes [L, a, b].
            result.add(0, result.remove(ldIndex));
        }


        return result;
    }

    @Override
    public final void addListener(DeviceListener listener) {
        // Each listener is registered at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Maps a route name to a transport type and checks it against the allowed set. "mdns" and
     * "tclocal" both count as "inet" and "tcomm" counts as "cloud"; empty, null or unknown names
     * give a null type.
     */
    public final boolean isTransportEnabled(String tcomm) {
        String tcommType = null;

        if (!StringUtils.isEmpty(tcomm)) {
            if ("mdns".equals(tcomm)) {
                tcommType = "inet";
            } else if ("tcomm".equals(tcomm)) {
                tcommType = "cloud";
            } else if ("bt".equals(tcomm)) {
                tcommType = "bt";
            } else if ("dial".equals(tcomm)) {
                tcommType = "dial";
            } else if ("tclocal".equals(tcomm)) {
                tcommType = "inet";
            } else if ("ssdp".equals(tcomm)) {
                tcommType = "ssdp";
            }
        }

        return allowedTransports.contains(tcommType);
    }

    public final void notifyDeviceFound(Device device) {
        // for all listeners
        for (DeviceListener listener : listeners) {
            listener.onDeviceAdded(device);
        }
    }

    public final List<String> getServiceIds() {
        // A copy, with null kept as null; DeviceDataSourceCache uses this value as its lookup key.
        return serviceIds == null ? null : new ArrayList<>(serviceIds);
    }

    /**
     * requestFill will ask the datasource object to post a fill request
     * to be executed. If the datasource is not yet running
     * requestFill will set pendingFill to true, so the fill is executed
     * as soon as the setUp call runs.
     * <p/>
     * This call is thread safe.
     */
    public final synchronized void requestFill() {
        // Posted under the same key that SetUpTask uses for its pending fill.
        if (running) {
            String key = "DefaultDeviceDataSource_fill";
            ThreadUtils.postToMainThread(key,
                    new FillDeviceListTask(this));
        } else {
            pendingFill = true;
        }
    }

    public final synchronized void setAllowedTransports(Set<String> transports) {
        // null restores the defaults inet and cloud; an empty set allows no transport.
        allowedTransports.clear();
        if (transports == null) {
            allowedTransports.add("inet");
            allowedTransports.add("cloud");
        } else {
            allowedTransports.addAll(transports);
        }
    }

    /**
     * Eligible when not already in the cache and at least one route key is an allowed transport
     * whose channel factory is registered and secure. Route keys are compared as they are, without
     * the mapping in isTransportEnabled.
     */
    public final boolean isNewDeviceEligible(Map<String, String> cache, Device d) {

        String uuid = d.uuid;
        if (cache.containsKey(uuid)) {
            return false; // device already in the cache, return false
        }
        boolean ret = false;
        if (d.getRouteCount() != 0) { // device has routes, find secure enabled route and match the
            // allowed transport
            for (String tcomm : d.routes.keySet()) {
                if (allowedTransports.contains(tcomm)) {
                    // Without a registry or a factory the route does not count.
                    ComponentRegistry registry = ComponentRegistry.getInstance();
                    final SecureChannelFactory factory;
                    if (registry != null &&
                            (factory = registry.getChannelFactory(tcomm)) != null &&
                            factory.isSecure()) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }

}
