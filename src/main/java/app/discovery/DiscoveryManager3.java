/*
 * Keeps one cache entry per device uuid, holding the merged device and its services, and tells an
 * EndpointDiscoveryService through refreshCachedFilters what each update changed. mergeService
 * wraps one update in a list and, unless the transport's name is in removedServiceNames, passes it
 * to ServiceCache.mergeAll. mergeAll calls mergeDevice for each device, which uses ServiceMerger
 * to diff services, merge device fields and merge routes, and replaces the entry only when
 * something changed. removeServices and stripAll instead edit the routes of existing entries in
 * place. Locks are taken in the order lock, writeLock, readLock, and readLock is only ever taken
 * while writeLock is held.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceServices;
import app.device.rpc.ExtendedInfo;
import app.device.rpc.ServiceInfo;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import util.StringUtils;

/**
 * Manages discovery. Holds all known devices, services, etc. Provides thread-safe access to and updating
 * of that data.
 */
public final class DiscoveryManager3 {
    /**
     * Device uuid to merged device and services; every merge, lookup and route sweep below goes
     * through it.
     */
    public final ServiceCache cache = new ServiceCache();
    /**
     * Transport names whose routes removeServices strips from every entry and whose updates
     * mergeService drops; it starts empty and its elements are read back as String.
     */
    public ArrayList removedServiceNames;
    public final EndpointDiscoveryService listener;
    /**
     * Serializes mergeService calls, including the listener callback, so the change reports of two
     * updates never interleave.
     */
    public final Object lock;
    public String serviceName;

    public DiscoveryManager3(EndpointDiscoveryService listener) {
        this.removedServiceNames = new ArrayList();
        this.lock = new Object();
        this.serviceName = null;
        this.listener = listener;
    }

    /**
     * Builds a one-element batch and notifies the listener while lock is still held; an update
     * that changes nothing yields an empty list and no callback.
     */
    public final void mergeService(DiscoveryTransport transport, DeviceServices deviceServices) {
        ArrayList<DeviceServices> updates = new ArrayList<DeviceServices>();
        updates.add(deviceServices);
        synchronized (this.lock) {
            if (!this.removedServiceNames.contains(transport.getName())) {
                List<MergeResult> results = this.cache.mergeAll(transport, updates);
                if (!results.isEmpty()) {
                    this.listener.refreshCachedFilters(results);
                }
            }
        }
    }

    /**
     * For every entry, deletes each name in removedServiceNames from the device's route map in
     * place, without replacing the entry. Only entries that lost at least one route are reported,
     * each with a fresh snapshot. Example: names ["inet"] and an entry with routes {inet, cloud}
     * give routesChanged ["inet"] and a record with only the cloud route. The listener is called
     * after both cache locks are released.
     */
    public final void removeServices() {
        if (!this.removedServiceNames.isEmpty()) {
            ServiceCache cache = this.cache;
            ArrayList names = this.removedServiceNames;
            ArrayList<MergeResult> changedRoutes = new ArrayList<MergeResult>();
            // Same lock order as mergeDevice, so the two cannot deadlock against each other.
            synchronized (cache.writeLock) {
                synchronized (cache.readLock) {
                    for (Object obj : cache.entries.values()) {
                        ServiceCache.CacheEntry entry = (ServiceCache.CacheEntry) obj;
                        MergeResult result = new MergeResult();
                        Iterator iterator2 = names.iterator();
                        while (iterator2.hasNext()) {
                            String name = (String) iterator2.next();
                            if (entry.device.routes.remove(name) != null) {
                                MergeResult.addRouteChanged(result, name);
                            }
                        }
                        // routesChanged stays null unless addRouteChanged ran, so it tells whether
                        // this entry lost a route.
                        if (result.routesChanged != null) {
                            result.deviceServices = cache.toRecord(entry);
                            changedRoutes.add(result);
                        }
                    }
                }
            }
            if (!changedRoutes.isEmpty()) {
                this.listener.refreshCachedFilters(changedRoutes);
            }
        }
    }

    /**
     * Change report for one device. Each collection stays null when empty, and the getters turn
     * null into an empty collection. deviceServices is the snapshot taken after the change.
     */
    public static final class MergeResult {
        public ArrayList routesChanged;
        public Map<String, ServiceInfo> servicesFound;
        public Map<String, ServiceInfo> servicesLost;
        public Map<String, ServiceInfo> servicesChanged;
        public DeviceServices deviceServices;
        public boolean deviceChanged;

        public MergeResult() {
            this.routesChanged = null;
            this.servicesFound = null;
            this.servicesLost = null;
            this.servicesChanged = null;
        }

        /**
         * Creates the list on first use, so null keeps meaning "no route changed". Duplicates are
         * kept: a name added twice appears twice.
         */
        public static void addRouteChanged(MergeResult result, String serviceName) {
            ArrayList<Object> list;
            if (result.routesChanged == null) {
                list = new ArrayList<Object>();
                result.routesChanged = list;
            } else {
                list = result.routesChanged;
            }
            list.add(serviceName);
        }

        public final List<String> getRoutesChanged() {
            return (this.routesChanged == null) ? Collections.emptyList() : this.routesChanged;
        }

        public final Map<String, ServiceInfo> getServicesChanged() {
            return (this.servicesChanged == null) ? Collections.emptyMap() : this.servicesChanged;
        }

        public final Map<String, ServiceInfo> getServicesFound() {
            return (this.servicesFound == null) ? Collections.emptyMap() : this.servicesFound;
        }

        /**
         * Dereferences deviceServices, so it must only be called once that field is set, as
         * mergeDevice does before logging.
         */
        @Override
        public final String toString() {
            StringBuffer sb = new StringBuffer("MergeResult");
            sb.append(" uuid=");
            sb.append(this.deviceServices.device.uuid);
            sb.append(" acct=");
            sb.append(this.deviceServices.device.accountHint);
            sb.append(" deviceChanged=");
            sb.append(this.deviceChanged);
            sb.append(" routesChanged=");
            sb.append(this.getRoutesChanged());
            sb.append(" svcFound=");
            sb.append(this.getServicesFound().keySet());
            sb.append(" svcLost=");
            sb.append(((this.servicesLost == null) ? Collections.emptyMap() : this.servicesLost).keySet());
            sb.append(" svcs=[");
            // Only the sizes are compared. For a new device whose services were all found, the
            // service ids are not printed a second time.
            if (this.deviceServices.services == null || this.getServicesFound().size() == this.deviceServices.services.size()) {
                sb.append("<same_as_found>]");
            } else {
                for (ServiceInfo serviceInfo : this.deviceServices.services) {
                    sb.append(serviceInfo.serviceId);
                    sb.append(" ");
                }
                sb.append("]");
            }
            sb.append(" svcChanged=");
            sb.append(this.getServicesChanged().keySet());
            return sb.toString();
        }
    }

    /**
     * writeLock serializes merges and lookups. readLock is taken inside writeLock only around
     * changes to entries and whole-map sweeps.
     */
    public static final class ServiceCache {
        public HashMap entries;
        public final Object readLock;
        public final Object writeLock;

        public ServiceCache() {
            this.entries = new HashMap();
            this.readLock = new Object();
            this.writeLock = new Object();
        }

        /**
         * Builds a new Device from the entry's device and puts the entry's ServiceInfo objects
         * into a list. The list stays null when the entry has no services.
         */
        public final DeviceServices toRecord(CacheEntry entry) {
            DeviceServices services = new DeviceServices();
            services.device = new Device(entry.device);
            for (ServiceInfo serviceInfo : entry.services.values()) {
                if (services.services == null) {
                    services.services = new ArrayList();
                }
                services.services.add(serviceInfo);
            }
            return services;
        }

        /**
         * Returns one DeviceServices per device that offers the service, each with a one-element
         * list. It returns an empty list when no device has the service.
         */
        public final List<DeviceServices> findByService(String serviceName) {
            ArrayList<DeviceServices> record = new ArrayList<DeviceServices>();
            synchronized (this.writeLock) {
                for (CacheEntry cacheEntry : (Collection<CacheEntry>) entries.values()) {
                    if (cacheEntry.services.containsKey(serviceName)) {
                        ArrayList serviceInfos = new ArrayList(1);
                        serviceInfos.add(cacheEntry.services.get(serviceName));
                        record.add(new DeviceServices(new Device(cacheEntry.device), serviceInfos));
                    }
                }
                return record;
            }
        }

        /**
         * Holds writeLock across the whole batch so no other merge lands between its devices;
         * mergeDevice takes the same monitor again. Results keep input order and leave out devices
         * with no changes.
         */
        public final List<MergeResult> mergeAll(DiscoveryTransport transport, List<DeviceServices> backdrop) {
            ArrayList<MergeResult> results = new ArrayList<MergeResult>();
            synchronized (this.writeLock) {
                for (DeviceServices deviceRecord : backdrop) {
                    final MergeResult mergeDevice = this.mergeDevice(transport, deviceRecord.device, deviceRecord.services);
                    if (mergeDevice != null) {
                        results.add(mergeDevice);
                    }
                }
                return results;
            }
        }

        /**
         * Keeps only the services that pass matchesPriority for the device's rank, then either
         * creates an entry or merges into the existing one. A new CacheEntry replaces the old one.
         * It returns null when nothing changed.
         */
        public final MergeResult mergeDevice(DiscoveryTransport transport, Device device, List<ServiceInfo> services) {
            MergeResult mergeResult = new MergeResult();

            // The rank is held in a variable named log; it is used only as the priority filter
            // below.
            int log = WhisperLinkUtil.getDeviceRank(device);
            HashMap<String, ServiceInfo> hashMap = new HashMap<String, ServiceInfo>();
            // Keyed by serviceId, so a later duplicate id overwrites an earlier one.
            for (ServiceInfo info : services) {
                if (WhisperLinkUtil.matchesPriority(info, log)) {
                    hashMap.put(info.serviceId, info);
                }
            }
            Device merged = new Device();
            synchronized (this.writeLock) {
                CacheEntry cacheEntry = (CacheEntry) this.entries.get(device.uuid);
                boolean work;
                // First sighting: every filtered service counts as found, deviceChanged is true,
                // and only this transport's route is stored and reported.
                if (cacheEntry == null) {
                    ServiceMerger.diffServices(null, hashMap, mergeResult);
                    mergeResult.deviceChanged = true;
                    ServiceMerger.copyInto(device, merged);
                    MergeResult.addRouteChanged(mergeResult, transport.getName());
                    ChannelRoute route = new ChannelRoute(device.routes.get(transport.getName()));
                    // For "inet" routes, path is set to "" and id to null before caching.
                    // mergeServiceEntry does the same for new routes.
                    if (transport.getName().equals("inet")) {
                        route.path = "";
                        route.id = null;
                    }
                    merged.putRoute(transport.getName(), route);
                    work = true;
                } else {
                    // Diffs the cached service map against the filtered update.
                    ServiceMerger.diffServices(cacheEntry.services, hashMap, mergeResult);
                    mergeResult.deviceChanged = ServiceMerger.mergeInto(cacheEntry.device, device, merged);
                    // Copies every cached route, except that cloud is dropped and reported when
                    // the merged device has no account hint. Example: cached routes {cloud, inet}
                    // and an update with a null accountHint leave merged.accountHint null (see
                    // mergeInto), so routesChanged gets "cloud" and only inet is carried over.
                    for (Map.Entry<String, ChannelRoute> entry : cacheEntry.device.routes.entrySet()) {
                        if (merged.accountHint == null && entry.getKey().equals("cloud")) {
                            MergeResult.addRouteChanged(mergeResult, "cloud");
                        } else {
                            merged.putRoute(entry.getKey(), entry.getValue());
                        }
                    }
                    // Merges this transport's route from the update after the cached routes are in
                    // place, so it updates the carried-over route rather than adding one.
                    if (ServiceMerger.mergeServiceEntry(merged, device, transport.getName())) {
                        MergeResult.addRouteChanged(mergeResult, transport.getName());
                    }

                    // The entry is rewritten only if some part of the report is set.
                    work = (mergeResult.servicesFound != null
                            || mergeResult.servicesLost != null
                            || mergeResult.deviceChanged
                            || mergeResult.routesChanged != null
                            || mergeResult.servicesChanged != null);
                }
                if (work) {
                    CacheEntry cacheEntry2 = new CacheEntry(merged, hashMap);
                    mergeResult.deviceServices = this.toRecord(cacheEntry2);
                    // readLock covers just the map write.
                    synchronized (this.readLock) {
                        this.entries.put(merged.uuid, cacheEntry2);
                    }
                    WhisperLog.logInfo("DiscoveryManager2", "merge() " + transport.getId() + " " + mergeResult.toString(), null);
                } else {
                    WhisperLog.logInfo("DiscoveryManager2", "merge() " + transport.getId() + " noChanges uuid=" + device.uuid, null);
                    // A null return tells mergeAll to leave this device out.
                    mergeResult = null;
                }
            }
            return mergeResult;
        }

        /**
         * For every entry, removes the cloud route and the tcommDeviceSerial capability in place.
         * Every device is reported with deviceChanged true, even when nothing was removed;
         * routesChanged lists cloud only if that route existed. It returns the reports and does
         * not notify the listener itself.
         */
        public final List<MergeResult> stripAll() {
            ArrayList<MergeResult> list;
            synchronized (this.writeLock) {
                synchronized (this.readLock) {
                    list = new ArrayList<MergeResult>(this.entries.size());
                    for (CacheEntry cacheEntry : (Collection<CacheEntry>) this.entries.values()) {
                        MergeResult mergeResult = new MergeResult();
                        mergeResult.deviceChanged = true;
                        if (cacheEntry.device.routes.remove("cloud") != null) {
                            MergeResult.addRouteChanged(mergeResult, "cloud");
                        }
                        if (cacheEntry.device.exInfo != null && cacheEntry.device.exInfo.capabilities != null && cacheEntry.device.exInfo.capabilities.entries != null) {
                            cacheEntry.device.exInfo.capabilities.entries.remove("tcommDeviceSerial");
                        }
                        mergeResult.deviceServices = this.toRecord(cacheEntry);
                        list.add(mergeResult);
                    }
                }
            }
            return list;
        }

        /**
         * Pairs a merged Device with its serviceId-to-ServiceInfo map.
         */
        public static final class CacheEntry {
            public Device device;
            public Map<String, ServiceInfo> services;

            public CacheEntry(Device device, Map<String, ServiceInfo> services) {
                this.device = device;
                this.services = services;
            }
        }
    }

    public static final class ServiceMerger {
        /**
         * True only when the new value is non-empty and not equal to the old one, so an empty or
         * null update never overwrites. Examples: ("A","") is false, ("A","B") is true, (null,"B")
         * is true.
         */
        public static boolean differs(String s1, String s2) {
            return !StringUtils.isEmpty(s2) && !StringUtils.isEqual(s1, s2);
        }

        /**
         * lost is the old keys minus the new, found is the new keys minus the old, and changed is
         * the shared keys whose version, minVersion or appData differ. Example: old {a,b} and new
         * {b,c}, where b's version differs, give found {c}, lost {a} and changed {b}. A null old
         * map makes every new service found. An empty map leaves its field null.
         */
        public static void diffServices(Map<String, ServiceInfo> oldServices, Map<String, ServiceInfo> newServices, MergeResult mergeResult) {
            HashMap<String, ServiceInfo> lost = new HashMap<String, ServiceInfo>();
            HashMap<String, ServiceInfo> found = new HashMap<String, ServiceInfo>();
            HashMap<String, ServiceInfo> changed = new HashMap<String, ServiceInfo>();

            if (oldServices != null) {
                lost.putAll(oldServices);
            }
            found.putAll(newServices);

            if (oldServices != null) {
                for (String key : oldServices.keySet()) {
                    found.remove(key);
                }
            }

            for (Map.Entry<String, ServiceInfo> entry : newServices.entrySet()) {
                String svcName = entry.getKey();
                // The removal both narrows lost to truly missing services and yields the old info
                // to compare against.
                ServiceInfo oldInfo = lost.remove(svcName);
                if (oldInfo != null) {
                    ServiceInfo newInfo = entry.getValue();
                    if (newInfo.version != oldInfo.version || newInfo.minVersion != oldInfo.minVersion || !StringUtils.isEqual(newInfo.appData, oldInfo.appData)) {
                        WhisperLog.logInfo("DiscoveryManager2", "service changed; old=" + oldInfo + " new=" + newInfo, null);
                        changed.put(svcName, newInfo);
                    }
                }
            }

            if (!found.isEmpty()) {
                mergeResult.servicesFound = found;
            }
            if (!lost.isEmpty()) {
                mergeResult.servicesLost = lost;
            }
            if (!changed.isEmpty()) {
                mergeResult.servicesChanged = changed;
            }
        }

        /**
         * Fills merged field by field: index 1 (current) is taken when that field's rule reports a
         * change, otherwise index 0 (previous). It returns true if any field, including extended
         * info, changed.
         */
        public static boolean mergeInto(Device previous, Device current, Device merged) {
            boolean changed = false;
            Device[] candidates = new Device[]{previous, current};

            // The uuid always comes from current and never counts as a change.
            merged.uuid = current.uuid;

            final boolean differs = differs(previous.friendlyName, current.friendlyName);
            changed |= differs;

            merged.friendlyName = candidates[differs ? 1 : 0].friendlyName;

            // Unlike the other strings, this uses plain inequality, so a null or empty accountHint
            // in current replaces the previous one and counts as a change.
            boolean accountChanged = !StringUtils.isEqual(previous.accountHint, current.accountHint);
            changed |= accountChanged;
            merged.accountHint = candidates[accountChanged ? 1 : 0].accountHint;

            boolean familyChanged = differs(previous.familyHint, current.familyHint);
            changed |= familyChanged;
            merged.familyHint = candidates[familyChanged ? 1 : 0].familyHint;

            boolean cdsChanged = differs(previous.cdsId, current.cdsId);
            changed |= cdsChanged;
            merged.cdsId = candidates[cdsChanged ? 1 : 0].cdsId;

            // Zero in current never replaces a value. Example: previous 5 and current 0 keep 5
            // with no change; previous 5 and current 7 take 7.
            boolean mergedDeviceType = previous.deviceType != current.deviceType && current.deviceType != 0;
            changed |= mergedDeviceType;
            merged.setDeviceType(candidates[mergedDeviceType ? 1 : 0].deviceType);

            boolean protocolChanged = previous.extProtocolVersion != current.extProtocolVersion && current.extProtocolVersion != 0;
            changed |= protocolChanged;
            merged.setExtProtocolVersion(candidates[protocolChanged ? 1 : 0].extProtocolVersion);

            // Starts from a copy of the previous extended info and then overlays the non-empty,
            // differing fields from current.
            merged.exInfo = new ExtendedInfo(previous.exInfo);
            if (current.exInfo != null) {
                boolean infoChanged = false;

                if (differs(merged.exInfo.deviceClassMajor, current.exInfo.deviceClassMajor)) {
                    merged.exInfo.deviceClassMajor = current.exInfo.deviceClassMajor;
                    infoChanged = true;
                }
                if (differs(merged.exInfo.deviceClassMinor, current.exInfo.deviceClassMinor)) {
                    merged.exInfo.deviceClassMinor = current.exInfo.deviceClassMinor;
                    infoChanged = true;
                }
                if (differs(merged.exInfo.manufacturer, current.exInfo.manufacturer)) {
                    merged.exInfo.manufacturer = current.exInfo.manufacturer;
                    infoChanged = true;
                }
                if (differs(merged.exInfo.model, current.exInfo.model)) {
                    merged.exInfo.model = current.exInfo.model;
                    infoChanged = true;
                }
                if (differs(merged.exInfo.osMajor, current.exInfo.osMajor)) {
                    merged.exInfo.osMajor = current.exInfo.osMajor;
                    infoChanged = true;
                }
                if (differs(merged.exInfo.osMinor, current.exInfo.osMinor)) {
                    merged.exInfo.osMinor = current.exInfo.osMinor;
                    infoChanged = true;
                }

                // If merged has no capabilities, current's capabilities object is assigned
                // directly. Otherwise each key is overwritten only with a non-empty, differing
                // value, and keys missing from current are kept.
                Map<String, String> map = (current.exInfo.capabilities != null) ? current.exInfo.capabilities.entries : null;
                if (map != null && !map.isEmpty()) {
                    if (merged.exInfo.capabilities == null || merged.exInfo.capabilities.entries == null || merged.exInfo.capabilities.entries.isEmpty()) {
                        merged.exInfo.capabilities = current.exInfo.capabilities;
                        infoChanged = true;
                    } else {
                        Map<String, String> caps = merged.exInfo.capabilities.entries;
                        for (String capKey : map.keySet()) {
                            String capValue = map.get(capKey);
                            String capCurrent = caps.get(capKey);
                            if (differs(capCurrent, capValue)) {
                                if (merged.exInfo.capabilities.entries == null) {
                                    merged.exInfo.capabilities.entries = new HashMap<String, String>();
                                }
                                merged.exInfo.capabilities.entries.put(capKey, capValue);
                                infoChanged = true;
                            }
                        }
                    }
                }

                changed |= infoChanged;
            }

            return changed;
        }

        /**
         * Copies the scalar fields and gives newDevice a non-null exInfo, either copied or empty.
         * Routes are not copied; the caller adds them.
         */
        public static void copyInto(Device current, Device newDevice) {
            newDevice.uuid = current.uuid;
            newDevice.friendlyName = current.friendlyName;
            newDevice.accountHint = current.accountHint;
            newDevice.familyHint = current.familyHint;
            newDevice.cdsId = current.cdsId;
            newDevice.setDeviceType(current.deviceType);
            newDevice.setExtProtocolVersion(current.extProtocolVersion);
            if (current.exInfo != null) {
                newDevice.exInfo = new ExtendedInfo(current.exInfo);
            } else {
                newDevice.exInfo = new ExtendedInfo();
            }
        }

        /**
         * If candidate already has the route, it takes current's address or hostName when
         * current's is non-null and different, and takes current's ports when they differ.
         * Otherwise it copies current's route, clearing path and id for inet, and returns true.
         * current must contain a route for entryName, since the route is dereferenced without a
         * check.
         */
        public static boolean mergeServiceEntry(Device candidate, Device current, String entryName) {
            boolean changed = true;
            if (candidate.routes != null && candidate.routes.containsKey(entryName)) {
                ChannelRoute first = candidate.routes.get(entryName);
                ChannelRoute second = current.routes.get(entryName);
                boolean routeChanged = second.address != null && !second.address.equals(first.address);
                if (routeChanged) {
                    first.address = second.address;
                }
                if (second.hostName != null && !second.hostName.equals(first.hostName)) {
                    first.hostName = second.hostName;
                    routeChanged = true;
                }
                if (second.unsecurePort != first.unsecurePort) {
                    first.setUnsecurePort(second.unsecurePort);
                    routeChanged = true;
                }
                // A securePort change alone still reports a change, because changed keeps its
                // initial true.
                if (second.securePort != first.securePort) {
                    first.setSecurePort(second.securePort);
                } else {
                    changed = routeChanged;
                }
            } else {
                ChannelRoute channelRoute = current.routes.get(entryName);

                ChannelRoute copy = new ChannelRoute(channelRoute);

                if (entryName.equals("inet")) {
                    copy.path = "";
                    copy.id = null;
                }

                candidate.putRoute(entryName, copy);
            }

            return changed;
        }
    }
}
