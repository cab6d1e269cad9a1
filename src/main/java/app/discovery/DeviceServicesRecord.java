/*
 * Tracks one device as seen by several discovery transports (explorers) and merges their reports
 * into a single record. update() first marks the explorer enabled through enable(). Then
 * updateRecord() copies descriptive fields into the shared networkRecord, and routes go either
 * into it or, for transports named inet, into a per-explorer record in records. Readers such as
 * buildRecord() and getFilteredRecord() rebuild a Device from networkRecord plus the inet route of
 * the most preferred enabled explorer, while disable() and disableConflicts() clear enabled flags.
 * Most methods lock on this; the unsynchronized helpers are, within this class, reached only from
 * synchronized methods, and all maps are plain HashMaps.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import util.StringUtils;

import app.support.AppUtils;
import app.support.CommonUtils;

import app.device.rpc.AccessLevel;
import app.device.rpc.ChannelRoute;
import app.device.rpc.Dictionary;
import app.device.rpc.Device;
import app.device.rpc.ExtendedInfo;
import app.device.rpc.ServiceInfo;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import platform.PlatformManager;

public final class DeviceServicesRecord
{
    /**
     * Device built from the constructor argument with its routes starting as null; updateRecord
     * writes names, hints, type, extended info and non-inet routes straight into it, and
     * buildRecord and getMergedRecord each start from a new Device of it.
     */
    public Device                                   networkRecord;
    /**
     * Services of this device keyed by serviceId; addDevice replaces an entry only when the new
     * ServiceInfo is not isEqualTo the old one.
     */
    public final HashMap<String, ServiceInfo>       devices;
    /**
     * Explorer id to enabled flag; enable treats an id missing from the map like false, and
     * disable only acts on ids mapped to true.
     */
    public final HashMap<String, Boolean>           enabledStates;
    /**
     * Per-explorer Device created lazily by getOrCreateRecord; for transports whose name is inet
     * it holds the routes merged by updateRecord, read back through getInetRoute.
     */
    public HashMap<String, Device>                  records;
    public LinkedList<String>                       preferenceOrder; // explorer ids in order of preference, e.g. "mdns", "tclocal"
    
    /**
     * Outcome of updateRecord: changed is true when any field or route differed, and inet is true
     * whenever the route went to a per-explorer record, even if that merge changed nothing.
     */
    public final static class UpdateResult
    {
        public UpdateResult(boolean changed, boolean inetChanged)
        {
            this.changed = changed;
            this.inet = inetChanged;
        }
        
        public boolean changed;
        public boolean inet;
    }

    /**
     * Both arguments may be null; a null networkRecord leaves the field null, which makes
     * disableConflicts do nothing.
     */
    public DeviceServicesRecord(Device networkRecord, ServiceInfo service)
    {
        if (networkRecord != null)
        {
            // A new Device is stored and its routes cleared, so its routes come only from later
            // merges and clearing them does not reach the caller's object.
            this.networkRecord = new Device(networkRecord);
            this.networkRecord.routes = null;
        }

        this.devices = new HashMap<>();
        if (service != null)
        {
            this.devices.put(service.serviceId, service);
        }
        
        this.enabledStates = new HashMap<>();
        this.records = new HashMap<>();
        
        this.preferenceOrder = new LinkedList<>();
        // The two addFirst calls leave the order mdns then tclocal, so findPreferred tries mdns
        // before tclocal.
        synchronized (this) {
            this.preferenceOrder.clear();
            this.preferenceOrder.addFirst("tclocal");
            this.preferenceOrder.addFirst("mdns");
        }
    }
    
    /**
     * Returns true only if the explorer was enabled; a second call or an unknown id returns false
     * and changes nothing.
     */
    public final synchronized boolean disable(DiscoveryTransport explorer)
    {
        boolean disabled = false;
        String id = explorer.getId();
        
        if (this.enabledStates.containsKey(id) &&
            this.enabledStates.get(id))
        {
            this.enabledStates.put(id, false);
            
            if (this.records.containsKey(id))
            {
                // Turning one explorer off also turns off every explorer whose inet route
                // isSameEntry reports false against this explorer's route.
                this.disableConflicts(this.records.get(id));
            }
            
            disabled = true;
        }
        
        return disabled;
    }
    
    /**
     * Returns true when the id was absent or false and is now enabled; later calls return false
     * until disable clears it. The nested lock on this is reentrant and adds no extra exclusion.
     */
    public final synchronized boolean enable(String id)
    {
        boolean enabled = false;
        synchronized (this) {
            if (this.enabledStates.containsKey(id))
            {
                enabled = this.enabledStates.get(id);
            }            
        }
        
        if (!enabled)
        {
            // The inet-capable set is taken before the flag flips, so the size comparison below
            // shows whether this id added an inet explorer.
            SortedSet<String> origSet = this.getInetNames();
            
            this.enabledStates.put(id, true);
            
            // Metric failures are logged and swallowed, so the id stays enabled and true is still
            // returned.
            try {
                if (this.getServiceNames(id).contains("inet"))
                {
                    this.reportInetDiscovery(id);
                }
                
                SortedSet<String> destSet = this.getInetNames();
                if (origSet.size() != destSet.size())
                {
                    this.reportInetExplorers(destSet);
                }
            } catch (Exception e) {
                WhisperLog.logFine("DeviceServicesRecord", "Caught error when generating ", e);
            }
            
            return true;
        }
        
        return false;
    }

    /**
     * Returns true when this call newly enabled the explorer or updateRecord reported a change; a
     * repeat call with identical data returns false.
     */
    public final synchronized boolean update(DiscoveryTransport explorer, Device update)
    {
        boolean enabled = this.enable(explorer.getId());
        boolean changedOrEnabled = false;
        
        // Descriptive fields and non-inet routes land in the shared networkRecord; inet routes go
        // to this explorer's own record. res.inet is true whenever the explorer's transport name
        // is inet.
        UpdateResult res = DeviceServicesRecord.updateRecord(explorer, this.networkRecord, update, this);
        
        // if we got a new inet address
        if (enabled && res.inet && !"tclocal".equals(explorer.getId())) {
            // put this explorer at the top of the preference list
            String eId = explorer.getId();
            synchronized(this) {
                // Only ids already in the list move, so an explorer missing from preferenceOrder
                // is never added and can never be chosen by findPreferred.
                if (this.preferenceOrder.remove(eId)) {
                    this.preferenceOrder.addFirst(eId);                    
                }
            }
        }
        if (enabled || res.changed)
        {
            changedOrEnabled = true;
        }
        
        return changedOrEnabled;
    }

    /**
     * Counts one metric per enabling of an inet-capable explorer, e.g. explorer id mdns gives
     * INET_DISCOVERY_mdns.
     */
    public final void reportInetDiscovery(String explorerName) {
        String metricName = String.format("%s%s", "INET_DISCOVERY_", explorerName);
        WhisperLog.recordMetric(null, metricName, WhisperLog.LogSink.MetricType.COUNTER, 1.0);        
    }

    /**
     * Builds a metric name from the sorted explorer ids plus a pattern of which of their inet
     * routes match. For ids mdns and tclocal the names part is mdns_tclocal_; an empty set yields
     * INET_EXPLORERS_NONENONE.
     */
    public final void reportInetExplorers(SortedSet<String> explorers) {
        StringBuilder namesOnly = new StringBuilder();
        if (explorers.size() == 0) {
            namesOnly.append("NONE");
        }
        else {
            for(String name : explorers) {
                namesOnly.append(name);
                namesOnly.append("_");
            }    
        }
        
        StringBuilder canonical = new StringBuilder();
        if (explorers.size() == 0) {
            canonical.append("NONE");
        }
        else {
            // getOrCreateRecord stores an empty record for any id that lacks one, whose inet route
            // is then null.
            ChannelRoute[] inetAddresses = new ChannelRoute[explorers.size()];
            int i = 0;
            for(String name : explorers) {
                inetAddresses[i++] = this.getInetRoute(this.getOrCreateRecord(name));
            }
            // Worked case with two routes a0 and a1: x=0 always writes 0; for x=1, if
            // isSameEntry(a1, a0) is false it writes 0, otherwise 1, giving 0.0 or 0.1.
            for(int x = 0; x < inetAddresses.length; x++) {
                // default to our own index, else the first earlier index that isSameEntry rejects
                int which = x;
                for(int y = 0; y < x; y++) {
                    if (!DeviceServicesRecord.isSameEntry(inetAddresses[x], inetAddresses[y])) {
                        which = y;
                        break;
                    }
                }
                if (x != 0) {
                    canonical.append(".");
                }
                canonical.append(which);
            }
        }
        
        String metricName = String.format("%s%s%s", "INET_EXPLORERS_", namesOnly, canonical);
        WhisperLog.recordMetric(null, metricName, WhisperLog.LogSink.MetricType.COUNTER, 1.0);                
    }

    /**
     * Does nothing when networkRecord is null. The loop also visits the given record's own entry,
     * so that explorer's flag is set by isSameEntry comparing its route with itself.
     */
    public final synchronized void disableConflicts(Device record)
    {
        if (this.networkRecord != null)
        {
            ChannelRoute route = this.getInetRoute(record);
            
            for (Map.Entry<String, Device> entry : this.records.entrySet())
            {
                if (!DeviceServicesRecord.isSameEntry(route, getInetRoute(entry.getValue())))
                {
                    this.enabledStates.put(entry.getKey(), false);
                }
            }
        }
    }

    /**
     * For local callers, strips routes not backed by an enabled explorer, or returns null when
     * hasEnabledDevices is false; non-local callers get buildRecord's result unchanged.
     */
    public final synchronized Device getFilteredRecord(boolean isLocal)
    {
        Device record = this.buildRecord();

        if (this.hasEnabledDevices() && isLocal)
        {
            this.removeUnusedRoutes(record);
        }
        else if (isLocal)
        {
            return null;
        }

        return record;
    }

    /**
     * Starts from a new Device of networkRecord, then sets the inet route to that of one chosen
     * explorer.
     */
    public final synchronized Device buildRecord()
    {
        Device record = new Device(this.networkRecord);
        
        Set<String> enabledExplorers = this.getEnabledNames();
        
        // find the best route to add to the merged record
        String explorer = this.findPreferred(enabledExplorers);
        if (explorer == null) {
            // we may have created an enabled record for something we didn't turn on
            // so default back to anything we've seen
            enabledExplorers = this.enabledStates.keySet();
            // The fallback looks at every known id, enabled or not, but still only at ids present
            // in preferenceOrder; if none match, no inet route is set.
            explorer = this.findPreferred(enabledExplorers);
        }
        if (explorer != null) {
            Device enabledRecord = this.getOrCreateRecord(explorer);
            ChannelRoute inetRoute = this.getInetRoute(enabledRecord);
            // inetRoute is null when the chosen explorer's record has no inet route yet, and it is
            // stored as is.
            record.putRoute("inet", inetRoute);
        }
 
        return record;
    }
    
    /**
     * Unlike buildRecord, exposes every explorer's routes, keyed by explorer id rather than
     * service key.
     */
    public final synchronized Device getMergedRecord()
    {
        Device mergedDevice = new Device(this.networkRecord);
        Map<String, ChannelRoute> routes = new HashMap<>();

        // routes from the per-explorer records
        for (Map.Entry<String, Device> entry : this.records.entrySet())
        {
            // Because each route is stored under the explorer id, an explorer record with several
            // routes keeps only the one its map iterates last.
            if (entry.getValue().routes != null)
            {
                for (Map.Entry<String, ChannelRoute> device : entry.getValue().routes.entrySet())
                {
                    // each route is kept under its explorer's key
                    routes.put(entry.getKey(), device.getValue());
                }
            }
        }

        // routes on the network record
        if (this.networkRecord.routes != null)
        {
            // Network record routes are put after the explorer ones, so on a key clash, such as an
            // explorer id equal to a service key, the network record's route wins.
            for (Map.Entry<String, ChannelRoute> route : this.networkRecord.routes.entrySet())
            {
                routes.put(route.getKey(), route.getValue());
            }
        }

        mergedDevice.routes = routes;

        return mergedDevice;
    }
    
    /**
     * Gets the route for inet service from the device.   
     * Convenience method to avoid manual dereferencing.
     */
    public final ChannelRoute getInetRoute(Device dev)
    {
        ChannelRoute route = null;
        // Returns null for a null device, null routes or an empty map, as well as when no inet key
        // exists.
        if (dev != null && dev.routes != null && dev.routes.size() != 0)
        {
            route = dev.routes.get("inet");
        }
        return route;
    }


    /**
     * Mutates the given record in place and returns the same object, keeping only routes whose key
     * is the transport name of some enabled explorer; e.g. with only an inet-named explorer
     * enabled, just the inet route survives.
     */
    public final Device removeUnusedRoutes(Device record)
    {
        Map<String, ChannelRoute> routesTable = null;

        // With no routes it only logs, and the device description comes from networkRecord, not
        // from the record argument.
        if (record.getRouteCount() == 0)
        {
            WhisperLog.logFine("DeviceServicesRecord", WhisperLinkUtil.describeDevice(this.networkRecord) + " is enabled but it does not have any routes.", null);
        }
        else
        {
            routesTable = record.routes;

            Set<String> validServices = this.getActiveRouteKeys();

            // Removal goes through the iterator so the map can shrink during the walk without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, ChannelRoute>> iter = routesTable.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, ChannelRoute> entry = iter.next();
                if (!validServices.contains(entry.getKey()))
                {
                    iter.remove();
                }
            }
        }
        return record; 
    }

    /**
     * Inverse of removeUnusedRoutes: drops routes keyed by an active service name and keeps the
     * rest; with no enabled explorers on a remote device it returns buildRecord's result
     * untouched.
     */
    public final synchronized Device removeActiveRoutes()
    {
        Device filteredRecord = this.buildRecord();
        
        if (!this.hasEnabledDevices())
        {
            return filteredRecord;
        }

        Set<String> activeKeys = this.getActiveRouteKeys();

        for (String key : activeKeys)
        {
            filteredRecord.routes.remove(key);
        }

        return filteredRecord;
    }

    /**
     * Collects the transport names of enabled explorers; an explorer id with no transport in
     * PlatformManager contributes nothing.
     */
    public final Set<String> getActiveRouteKeys()
    {
        Set<String> validPaths = new HashSet<String>();

        for (String key : this.enabledStates.keySet())
        {
            if (this.enabledStates.get(key))
            {
                List<String> services = this.getServiceNames(key);
                validPaths.addAll(services);
            }
        }

        return validPaths;
    }

    /**
     * Returns a new set, so callers can keep it while enabledStates changes.
     */
    public final Set<String> getEnabledNames()
    {
        Set<String> enabled = new HashSet<>(this.enabledStates.keySet().size());

        for (String explorer : this.enabledStates.keySet())
        {
            if (this.enabledStates.get(explorer))
            {
                enabled.add(explorer);
            }
        }
        return enabled;
    }

    /**
     * Sorted in natural string order so reportInetExplorers builds the same metric name for the
     * same set regardless of HashMap order.
     */
    public final SortedSet<String> getInetNames()
    {
        Set<String> enabledNames = this.getEnabledNames();
        
        SortedSet<String> inetEnabled = new TreeSet<>();
        
        for(String name : enabledNames) {
            List<String> explorerServices = this.getServiceNames(name);
            
            if (explorerServices.contains("inet")) {
                inetEnabled.add(name);
            }
        }
        
        return inetEnabled;
    }

    // returns the first explorer in preference order that is in the given set
    public final synchronized String findPreferred(Set<String> explorers)
    {
        // Returns null for an empty set or when none of its ids appear in preferenceOrder; ids
        // outside that list are never returned.
        for (String explorer : this.preferenceOrder)
        {
            if (explorers.contains(explorer))
            {
                return explorer;
            }
        }
        return null;
    }

    /**
     * Creates and stores an empty Device on first use, so callers never get null and repeated
     * calls return the same object.
     */
    public final synchronized Device getOrCreateRecord(String explorer)
    {
        Device record = this.records.get(explorer);
        if (record == null)
        {
            record = new Device();
            this.records.put(explorer, record);
        }
        return record;
    }

    /**
     * Resolves the explorer id through PlatformManager's services and returns a new one-element
     * list holding the transport's name, or an immutable empty list when no transport is
     * registered under the id.
     */
    public final List<String> getServiceNames(String explorerName)
    {
        PlatformManager manager = PlatformManager.getInstance();
        DiscoveryTransport explorer = manager.services.get(explorerName);
        
        if (explorer == null)
        {
            return Collections.emptyList();
        } 
        
        List<String> names = new ArrayList<>();
        names.add(explorer.getName());
        return names;
    }

    /**
     * Returns a new list of the current services, in HashMap iteration order.
     */
    public final synchronized List<ServiceInfo> getDeviceList()
    {
        List<ServiceInfo> serviceInfoList = new ArrayList<>();
        serviceInfoList.addAll(devices.values());

        return serviceInfoList;
    }

    /**
     * Returns an empty list when no explorer is enabled on a remote device; remote devices
     * otherwise return every service.
     */
    public final synchronized List<ServiceInfo> getRoutableDevices()
    {
        List<ServiceInfo> serviceInfoList = new ArrayList<>();

        if (this.hasEnabledDevices())
        {
            if (WhisperLinkUtil.isLocalDevice(this.networkRecord))
            {
                for (Object device : devices.values())
                {
                    ServiceInfo serviceInfo = (ServiceInfo) device;
                    // For the local device, skips null entries, entries with an empty serviceId,
                    // callback names and services whose flags share any bit with LOCAL or HIDDEN.
                    if (serviceInfo != null &&
                        !StringUtils.isEmpty(serviceInfo.serviceId) &&
                        !WhisperLinkUtil.isCallbackName(serviceInfo.serviceId) &&
                        (serviceInfo.flags & CommonUtils.combineEnumValues(new AccessLevel[] {AccessLevel.LOCAL, AccessLevel.HIDDEN})) == 0)
                    {
                        serviceInfoList.add(serviceInfo);
                    }
                }
            }
            else
            {
               serviceInfoList.addAll(devices.values());
            }
        }

        return serviceInfoList;
    }

    /**
     * The local device counts as always having enabled devices, whatever enabledStates holds, so
     * the local branches of getFilteredRecord and getRoutableDevices always proceed.
     */
    public final synchronized boolean hasEnabledDevices()
    {
        boolean hasDevices = false;

        if (WhisperLinkUtil.isLocalDevice(this.networkRecord))
        {
            hasDevices = true;
        }
        else
        {
            for (String key : this.enabledStates.keySet())
            {
                if (this.enabledStates.get(key))
                {
                    hasDevices = true;
                    break;
                }
            }
        }

        return hasDevices;
    }

    /**
     * Returns false only when an equal service is already stored under the same serviceId; a new
     * id or a changed service is stored and returns true.
     */
    public final synchronized boolean addDevice(ServiceInfo service)
    {
        boolean addNew = true;
        String key = service.serviceId;
        if (this.devices.containsKey(key))
        {
            ServiceInfo old = this.devices.get(key);
            if (old.isEqualTo(service))
            {
                addNew = false;
            }
            else
            {
                this.devices.put(key, service);
            }
        }
        else
        {
            this.devices.put(key, service);
        }
        return addNew;
    }    
    
    /**
     * Returns true when both routes are null; otherwise the answer is whatever
     * AppUtils.updateRouteFields returns for a new ChannelRoute, built from route1 or empty, and
     * route2.
     */
    public static boolean isSameEntry(ChannelRoute route1, ChannelRoute route2) {
        if (route1 == null) {
            return (route2 == null) || AppUtils.updateRouteFields(new ChannelRoute(), route2);
        }
        else {
            return AppUtils.updateRouteFields(new ChannelRoute(route1), route2);
        }
    }
    
    /**
     * Merges updateDevice into srcDevice field by field and reports which kinds of change
     * happened; a null source or update returns both flags false and touches nothing.
     */
    public static UpdateResult updateRecord(DiscoveryTransport explorer, Device srcDevice, Device updateDevice, DeviceServicesRecord record)
    {        
        // Return if update or source device is null
        if ((updateDevice == null) || (srcDevice == null) )
        {
            return new UpdateResult(false, false);
        }
        
        boolean changed = false;
        
        // For each case of update.. the assumption is that we always update
        // the old device object and not create a new device object everytime.    
        if (!StringUtils.isEqual(srcDevice.friendlyName, updateDevice.friendlyName))
        {
            // A value that StringUtils.isEqual reports as different is copied from the update and
            // marks the result changed; the same pattern repeats for each hint.
            srcDevice.friendlyName = updateDevice.friendlyName;
            changed = true;
        }

        if (!StringUtils.isEqual(srcDevice.accountHint, updateDevice.accountHint))
        {
            srcDevice.accountHint = updateDevice.accountHint;
            changed = true;
        }
        
        if (!StringUtils.isEqual(srcDevice.familyHint, updateDevice.familyHint))
        {
            srcDevice.familyHint = updateDevice.familyHint;
            changed = true;
        }

        // Update device type
        if (srcDevice.deviceType != updateDevice.deviceType)
        {
            changed = true;
            srcDevice.setDeviceType(updateDevice.deviceType);
        }
        
        // Update extended info if needed
        boolean exInfoChanged = false;
        ExtendedInfo newInfo = updateDevice.exInfo;
        // A null new exInfo keeps the old one; a null old exInfo takes the update's own object, so
        // later updates edit that same object.
        if (newInfo == null)
        {
            WhisperLog.logFine("WPDeviceUtil", "updateDeviceExtendedInfo: new ExInfo is null, keeping old.", null);
        }
        else
        {
            ExtendedInfo oldInfo = srcDevice.exInfo;
            if (oldInfo == null)
            {
                WhisperLog.logFine("WPDeviceUtil", "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.", null);
                srcDevice.exInfo = updateDevice.exInfo;
                exInfoChanged = true;
            }
            else
            {
                if (!StringUtils.isEqual(oldInfo.manufacturer, newInfo.manufacturer))
                {
                    oldInfo.manufacturer = newInfo.manufacturer;
                    exInfoChanged = true;
                }
                if (!StringUtils.isEqual(oldInfo.model, newInfo.model))
                {
                    oldInfo.model = newInfo.model;
                    exInfoChanged = true;
                }
                if (!StringUtils.isEqual(oldInfo.osMajor, newInfo.osMajor))
                {
                    oldInfo.osMajor = newInfo.osMajor;
                    exInfoChanged = true;
                }
                if (!StringUtils.isEqual(oldInfo.osMinor, newInfo.osMinor))
                {
                    oldInfo.osMinor = newInfo.osMinor;
                    exInfoChanged = true;
                }
                if (!StringUtils.isEqual(oldInfo.deviceClassMajor, newInfo.deviceClassMajor))
                {
                    oldInfo.deviceClassMajor = newInfo.deviceClassMajor;
                    exInfoChanged = true;
                }
                if (!StringUtils.isEqual(oldInfo.deviceClassMinor, newInfo.deviceClassMinor))
                {
                    oldInfo.deviceClassMinor = newInfo.deviceClassMinor;
                    exInfoChanged = true;
                }

                boolean capabilitiesChanged = false;
                Dictionary newCapabilities = newInfo.capabilities;
                Map<String, String> newEntries = newCapabilities != null ? newCapabilities.entries : null;
                // Capabilities merge only when the update has entries. With existing entries, each
                // new key overwrites its old value and keys absent from the update are kept; with
                // no old entries, the whole dictionary is replaced. Example: old {a=1,b=2}, new
                // {a=3} gives {a=3,b=2}.
                if (newEntries != null && !newEntries.isEmpty())
                {
                    Dictionary oldCapabilities = oldInfo.capabilities;
                    Map<String, String> oldEntries = oldCapabilities != null ? oldCapabilities.entries : null;
                    if (oldEntries != null && !oldEntries.isEmpty())
                    {
                        for (String key : newEntries.keySet())
                        {
                            String newValue = newEntries.get(key);
                            String oldValue = oldEntries.get(key);
                            if (!StringUtils.isEqual(oldValue, newValue))
                            {
                                if (oldCapabilities.entries == null)
                                {
                                    oldCapabilities.entries = new HashMap<>();
                                }
                                oldCapabilities.entries.put(key, newValue);
                                WhisperLog.logFine("WPDeviceUtil",
                                        "updateDeviceExtendedInfoCapabilities: updating value for key=" + key
                                        + " from=" + oldValue + " to=" + newValue, null);
                                capabilitiesChanged = true;
                            }
                        }
                    }
                    else
                    {
                        WhisperLog.logFine("WPDeviceUtil",
                                "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.", null);
                        oldInfo.capabilities = newCapabilities;
                        capabilitiesChanged = true;
                    }
                }
                else
                {
                    WhisperLog.logFine("WPDeviceUtil",
                            "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.", null);
                }
                // Capability changes feed exInfoChanged, which then feeds changed.
                exInfoChanged |= capabilitiesChanged;
            }
        }
        changed |= exInfoChanged;
        
        boolean inetChanged = false;
        
        // The transport's name, not its id, picks the merge path and serves as the route key.
        String srcId = explorer.getName();
        // We need to merge routes differently for inet routes and others.   Each explorer
        // has its own virtual device and we need to merge it into its own virtual device.
        if ((record != null) && ("inet".equals(srcId)) ) 
        {
                    // For example, an explorer with id mdns and name inet writes into records
                    // under mdns; inetChanged is set even when the merge reports no change.
                    Device mergedDevice = record.getOrCreateRecord(explorer.getId());
            changed |= AppUtils.mergeRouteByKey(mergedDevice, updateDevice, srcId);
            inetChanged = true;
        }
        else {
            // Other transports merge their route into the shared source device, keyed by their
            // transport name.
            changed |= AppUtils.mergeRouteByKey(srcDevice, updateDevice, srcId);            
        }
         
        return new UpdateResult(changed, inetChanged);
    }

}
