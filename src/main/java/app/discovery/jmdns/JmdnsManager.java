/*
 * Announces the local device as an mDNS service of type SERVICE_TYPE and listens for other devices
 * of that type, all through the state object. Every public method of JmdnsState is synchronized on
 * that object, so searching, announcing, cache clearing and release never interleave. The client
 * and listener must be set before search does anything, and the client before addDiscoveryRecord
 * does; otherwise they log and return. Each announcement replaces the one registered before it,
 * and release lets go of the multicast lock and forgets the announced record.
 */
package app.discovery.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceService3;
import app.device.rpc.ServiceInfo;
import app.discovery.DeviceStore;
import app.discovery.Discoverer;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import mdnsimpl.MdnsClient;

/**
 * Owns the mDNS client of one explorer. The tasks check started and then work on the state: the
 * client, the listener that turns announcements into devices, the multicast lock and the record
 * this device announces.
 */
public final class JmdnsManager {
    public static final String SERVICE_TYPE = "_devmgr._tcp.local.";

    /**
     * Volatile so a change made on one thread is seen by tasks on others without taking the
     * state's lock.
     */
    public volatile boolean started;
    public final JmdnsState state;

    public JmdnsManager(Context context, DiscoveryTransport transport) {
        // The state keeps a back-reference to this manager in its cache field.
        this.state = new JmdnsState(context, transport, this);
    }

    public static final class JmdnsState {
        public final Context context;
        public final DiscoveryTransport transport;
        public final JmdnsManager cache;
        public Discoverer discoverer;
        public DeviceStore deviceStore;
        public DeviceService3 sink;
        public JmdnsServiceListener listener;
        public WifiManager.MulticastLock multicastLock;
        public MdnsClient jmdns;
        public Device searchDevice;
        public String searchFilter;
        /**
         * Wall-clock time of the last search call, in milliseconds.
         */
        public long lastSearch;
        public javax.jmdns.ServiceInfo announced;
        /**
         * Counts announcements; it starts at 0, so the first announced name ends in 1.
         */
        public int sequence;

        public JmdnsState(Context context, DiscoveryTransport transport, JmdnsManager manager) {
            this.context = context;
            this.transport = transport;
            this.cache = manager;
        }

        /** Listens again for the service type, for the local device as it is now. */
        public final synchronized void search() {
            if (this.jmdns == null || this.listener == null) {
                WhisperLog.logError("JmdnsManager", "search called before start", null);
                return;
            }
            // Removing first keeps the listener from being added twice for the same type.
            this.jmdns.removeServiceListener(SERVICE_TYPE, this.listener);
            this.searchDevice = WhisperLinkUtil.getLocalDevice();
            this.searchFilter = SERVICE_TYPE;
            this.lastSearch = System.currentTimeMillis();
            this.jmdns.addServiceListener(SERVICE_TYPE, this.listener);
        }

        /** Stops listening; the records found so far are kept. */
        public final synchronized void resetState() {
            if (this.jmdns != null && this.listener != null) {
                this.jmdns.removeServiceListener(SERVICE_TYPE, this.listener);
            }
            this.searchDevice = null;
            this.searchFilter = null;
        }

        /**
         * Announces the local device under "sid:uuid:hash:sequence" with the TXT values the
         * listener side reads back.
         */
        public final synchronized void addDiscoveryRecord(ServiceInfo description) {
            Device device = WhisperLinkUtil.getLocalDevice();
            if (this.jmdns == null || device == null || description == null) {
                WhisperLog.logError("JmdnsManager", "Unable to announce, not started", null);
                return;
            }
            // The announced port comes from the inet route; without one there is nothing to
            // advertise.
            ChannelRoute route = device.routes != null ? device.routes.get("inet") : null;
            if (route == null) {
                WhisperLog.logError("JmdnsManager", "Unable to announce, no inet route", null);
                return;
            }
            // putIfSet leaves out absent or empty values, so a missing key means that device field
            // was not set.
            HashMap<String, String> txt = new HashMap<>();
            txt.put("dpv", "1");
            txt.put("u", device.uuid);
            putIfSet(txt, "n", device.friendlyName);
            txt.put("t", String.valueOf(device.deviceType));
            putIfSet(txt, "at", device.accountHint);
            putIfSet(txt, "c", device.cdsId);
            putIfSet(txt, "fy", device.familyHint);
            txt.put("pv", String.valueOf(device.extProtocolVersion));
            txt.put("sp", String.valueOf(route.securePort));
            txt.put("i", description.serviceId);
            txt.put("a", String.valueOf(description.accessLevel));
            txt.put("v", String.valueOf(description.version));
            txt.put("s", String.valueOf(description.security));
            txt.put("f", String.valueOf(description.flags));
            txt.put("mv", String.valueOf(description.minVersion));
            // Wraps below a million, so 999999 is followed by 0 and this part of the name stays at
            // most six digits.
            this.sequence = (this.sequence + 1) % 1000000;
            // A changed service set or sequence gives a new instance name; for serviceId svc and
            // uuid abc the name reads svc:abc:, then the hex digest, a colon and the sequence.
            String name = description.serviceId + ":" + device.uuid + ":" + servicesHash() + ":" + this.sequence;
            javax.jmdns.ServiceInfo info = javax.jmdns.ServiceInfo.create(SERVICE_TYPE, name, route.unsecurePort, 0, 0, txt);
            try {
                // The earlier record is unregistered first so only the newest name stays
                // announced; announced is set only after registration succeeds.
                if (this.announced != null) {
                    this.jmdns.unregisterService(this.announced);
                }
                this.jmdns.registerService(info);
                this.announced = info;
            } catch (IOException e) {
                WhisperLog.logError("JmdnsManager", "Failed to announce " + name, e);
            }
        }

        /** Forgets every record seen, so each service is resolved again. */
        public final synchronized void clearDiscoveredCache() {
            if (this.listener != null) {
                // Locks the record cache itself as well, since it is a separate object from this
                // state.
                RecordCache recordCache = this.listener.manager.recordCache;
                synchronized (recordCache) {
                    recordCache.records.clear();
                }
            }
        }

        /** Forgets the results already handed to the discovery manager, so each is handed again. */
        public final synchronized void clearCache() {
            if (this.listener != null) {
                this.listener.manager.results.clear();
            }
        }

        /** Releases the multicast lock and drops what was announced. */
        public final synchronized void release() {
            this.announced = null;
            // Only a held lock is released; the field is cleared either way.
            if (this.multicastLock != null && this.multicastLock.isHeld()) {
                this.multicastLock.release();
                WhisperLog.logFine("JmdnsManager", "Multicast Lock released", null);
            }
            this.multicastLock = null;
        }

        private static void putIfSet(HashMap<String, String> txt, String key, String value) {
            if (value != null && !value.isEmpty()) {
                txt.put(key, value);
            }
        }

        /** A digest of the ids of the services registered on this device. */
        private String servicesHash() {
            List<String> ids = new ArrayList<>();
            // Without a DiscoveryManager2 the list stays empty and the digest is of the empty
            // string.
            if (this.discoverer instanceof DiscoveryManager2) {
                ids.addAll(((DiscoveryManager2) this.discoverer).host.localServices.keySet());
            }
            // Sorting makes the digest independent of the map's key order.
            Collections.sort(ids);
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                // The signum of 1 reads the SHA-1 bytes as a positive number; hex output drops
                // leading zeros, so the length varies.
                return new BigInteger(1, digest.digest(String.join(",", ids).getBytes("UTF-8"))).toString(16);
            } catch (Exception e) {
                // Any failure, such as a missing algorithm, falls back to the list's hash code in
                // hex.
                return Integer.toHexString(ids.hashCode());
            }
        }
    }
}
