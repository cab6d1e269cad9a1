/*
 * Keeps this device's registry of services and notifies remote listeners about it. Registrations
 * from registerService and registerCallback go through registerServiceInternal into
 * serviceEntries; callbacks also go into deviceStore, and plain services also into localServices.
 * Listener connections live in callbackConnectionCache and are called through invokeCallbacks or
 * invokeServiceLostCallback, both holding this object's monitor. Device queries read deviceStore
 * under its monitor, while search, discoverability and explorer control go to discoveryManager.
 * start must run before announceDiscoveryRecords has any effect, and stop clears registrations and
 * listener connections.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;

import app.device.rpc.ConnectionInfo;
import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceService3;
import app.device.rpc.DeviceServices;
import app.device.rpc.DiscoveryService;
import app.device.rpc.DiscoveryService2;
import app.device.rpc.ServiceFilter;
import app.device.rpc.ServiceInfo;
import app.device.rpc.ServiceProcessor;
import app.transport.MemoryTransport;
import app.transport.NetworkChannelFactory;
import app.transport.WhisperLinkSession;
import app.transport.WhisperLinkTransport;
import connection.ConnectionManager2;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import app.core.ComponentRegistry;
import devicediscovery.DeviceMonitor;
import devicediscovery.DeviceFoundQueue;
import devicediscovery.DeviceLostQueue;
import device.RequestContext;
import platform.AbstractService;
import platform.PlatformManager;
import util.StringUtils;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Serves as the discovery service's handler: getHandle returns this instance and getProcessor
 * wraps it, so each remote call lands on one of the overriding methods below.
 */
public final class RegistrarService extends AbstractService implements DeviceService3 {

    /**
     * Record of one registration, keyed by service id in serviceEntries; getInternalTransport
     * reads channels and hasMemoryChannel, and getAppId reads appId.
     */
    public static final class ServiceEntry {

        public ServiceInfo description;
        public List<String> channels;
        /**
         * Set by registerServiceInternal when the channel list contains "memory";
         * getInternalTransport then tries the memory transport before the listed channels.
         */
        public boolean hasMemoryChannel;
        public String appId;

        public ServiceEntry(ServiceInfo d, List<String> chanList, boolean mem, String callerAppId) {
            description = d;
            channels = chanList;
            hasMemoryChannel = mem;
            appId = callerAppId;
        }
    }

    /**
     * Holds the channel names "inet" and "cloud"; shouldInvokeCallback compares these against a
     * device's route keys, not against service ids.
     */
    public static final HashSet systemServiceNames = new HashSet();
    /**
     * Returned unchanged by createLocalInfo, so every caller gets the same shared instance.
     */
    public static ServiceInfo defaultDescription = WhisperLinkUtil.createRegistrarDescription();
    /**
     * Used only as a monitor around callbackCounter and as the lock object handed to the cache
     * when a listener is added.
     */
    public static DiscoveryService.DiscoveryClient.ClientFactory callbackLock = new DiscoveryService.DiscoveryClient.ClientFactory();

    /**
     * Next callback number; read and bumped together under callbackLock so no two callbacks get
     * the same id. The first registerCallback gets 0 and leaves 1.
     */
    public static volatile long callbackCounter = 0;
    /**
     * Pending announce state; stop replaces its snapshot and clears its dirty flag while holding
     * its monitor.
     */
    public ServiceDiff state = new ServiceDiff();

    public DeviceStore deviceStore = new DeviceStore();
    /**
     * Endpoints keyed by service id; registerService only lets the app whose id equals the
     * endpoint's name register under that id, and getAppId checks this map before serviceEntries.
     */
    public ConcurrentHashMap<String, DescribedEndpoint> callbackServices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, ServiceInfo> serviceDescriptions = new ConcurrentHashMap<>();
    /**
     * Ids listed here are refused by registerService and silently kept by deregisterService.
     */
    public ConcurrentHashMap<String, ServiceInfo> systemServices = new ConcurrentHashMap<>();
    /**
     * Services registered by the ordinary path of registerService; getServicesByDevice appends
     * them when asked about the local device, and deregisterService drops them.
     */
    public ConcurrentHashMap<String, ServiceInfo> localServices = new ConcurrentHashMap<>();
    /**
     * Every registration made through registerServiceInternal, including callbacks; a later
     * registration with the same id replaces the earlier entry.
     */
    public ConcurrentHashMap<String, ServiceEntry> serviceEntries = new ConcurrentHashMap<>();

    /**
     * Raw set guarded by synchronizing on the set itself, as deregisterService does.
     */
    public HashSet activeServiceIds = new HashSet();

    /**
     * Listener connections for the two discovery interfaces; its lock and connectionMap are also
     * used directly by whisperlinkConsumerInit.
     */
    public CallbackConnectionCache callbackConnectionCache = new CallbackConnectionCache(new Class[] {DiscoveryService.class, DiscoveryService2.class});

    /**
     * Field initializers run in textual order, so this must stay above discoveryManager, which
     * receives it; moved below, the manager would be given null.
     */
    public EndpointDiscoveryService callbackManager = new EndpointDiscoveryService(this, callbackConnectionCache);
    public DiscoveryManager2 discoveryManager = new DiscoveryManager2(this, callbackManager);

    /**
     * Base copied for each callback description; registerCallback then overwrites access level and
     * security with its own arguments.
     */
    public static ServiceInfo wlinkDescriptionTemplate = new ServiceInfo();

    static {
        wlinkDescriptionTemplate.security = 1;
        wlinkDescriptionTemplate.accessLevel = 1;
        systemServiceNames.add("inet");
        systemServiceNames.add("cloud");
    }

    /**
     * Read and written only inside methods synchronized on this object (start, stop,
     * announceDiscoveryRecords).
     */
    public boolean started = false;

    @Override
    public final void whisperlinkConsumerInit(String serviceId) {
        WhisperLog.logFine("RegistrarService", "whisperlinkConsumerInit: " + serviceId, null);
        // Removing while iterating is allowed here because ConcurrentHashMap key-set iterators are
        // weakly consistent and do not throw on concurrent change.
        for (String sId : serviceEntries.keySet()) {
            // remove every callback whose id contains the app id
            if (!StringUtils.isNullOrEmpty(serviceId) && sId.contains(serviceId)) {
                WhisperLog.logFine("RegistrarService", "Cleaning up callback with id :" + sId, null);
                removeServiceCallback(sId);
            }
        }
        WhisperLog.logInfo("RegistrarService", "Removing all callbacks for app=" + serviceId, null);
        CallbackConnectionCache cache = callbackConnectionCache;
        WhisperLog.logFine("CallbackConnectionCache", "removing device callbacks for: " + serviceId, null);
        if (!StringUtils.isNullOrEmpty(serviceId)) {
            ((ReadWriteLock) cache.lock).writeLock().lock();
            try {
                for (String connectionId : new ArrayList<String>(cache.connectionMap.keySet())) {
                    if (connectionId.contains(serviceId)) {
                        cache.closeConnection(connectionId);
                    }
                }
            } finally {
                ((ReadWriteLock) cache.lock).writeLock().unlock();
            }
        }
    }

    @Override
    public final DeviceCallback registerCallback(String serviceName, String callbackAction, int priority, short port, int protocol) throws TException {
        List<String> channelList = new ArrayList<>();
        channelList.add(callbackAction);
        ServiceInfo description = new ServiceInfo(wlinkDescriptionTemplate);
        // assign a unique name
        long callbackId;
        // Locking makes the read and the increment one step; volatile alone would not stop two
        // callers from reading the same value.
        synchronized (callbackLock) {
            callbackId = callbackCounter;
            callbackCounter += 1;
        }
        description.serviceId = "wlink_cb_" + callbackId + (StringUtils.isNullOrEmpty(serviceName) ? "" : "_" + serviceName);
        description.setAccessLevel(priority);
        description.setVersion(port);
        description.setSecurity(protocol);
        // removeServiceCallback undoes both of these steps, serviceEntries and deviceStore, by the
        // same id.
        registerServiceInternal(channelList, description, getCallerAppId());
        storeService(description);
        DeviceCallback callbackService = new DeviceCallback(WhisperLinkUtil.getLocalDevice(), description);
        callbackService.commChannelId = callbackAction;
        return callbackService;
    }

    @Override
    public final ServiceInfo createLocalInfo() {
        return defaultDescription;
    }

    @Override
    public final void addRegistrarListener(DeviceCallback callback) throws TException {
        try {
            callbackConnectionCache.addCallbackConnection(callback, callbackLock, DiscoveryService.class);
        } catch (IllegalArgumentException e) {
            WhisperLog.logWarning("RegistrarService",
                "Illegal add listener argument: " + WhisperLinkUtil.describeCallback(callback)
                    + " Reason:" + e.getMessage(),
                null);
        }
    }

    @Override
    public final void removeRegistrarListener(DeviceCallback callback) throws TException {
        try {
            callbackConnectionCache.removeConnection(callback);
        } catch (IllegalArgumentException e) {
            WhisperLog.logWarning("RegistrarService",
                "Illegal remove listener argument: " + WhisperLinkUtil.describeCallback(callback)
                    + " Reason:" + e.getMessage(),
                null);
        }
    }

    @Override
    public final void verifyConnectivity(List<Device> pointsToVerify) throws TException {
        try {
            discoveryManager.verifyDevices(pointsToVerify);
        } catch (Exception e) {
            WhisperLog.logError("RegistrarService", "Exception in Connectivity Verifier", e);
        }
    }

    @Override
    public final Class<?>[] getInterfaces() {
        return new Class[] {
                DiscoveryService.class,
                DiscoveryService2.class,
        };
    }

    @Override
    public final synchronized void start() {
        started = true;
        discoveryManager.startExplorers();
    }

    @Override
    public final synchronized void stop() {
        WhisperLog.logInfo("RegistrarService", "Stopping Register Service", null);
        started = false;
        serviceEntries.clear();
        ServiceDiff diff = state;
        synchronized (diff) {
            diff.pending = new AnnounceSnapshot();
            diff.dirty = false;
        }
        this.callbackConnectionCache.removeAllConnections();
    }

    @Override
    public final synchronized void initialize() {
    }

    @Override
    public final void deregisterService(ServiceInfo serviceInfo) throws TException {
        final Device localDevice = WhisperLinkUtil.getLocalDevice();
        if (localDevice == null || serviceInfo == null) {
            WhisperLog.logError("RegistrarService", "Invalid service input for registerServiceInternal. "
                    + "localDevice: " + (localDevice == null ? "nullDevice" : localDevice.uuid)
                    + ", description : " + (serviceInfo == null ? "nullDescription" : serviceInfo.serviceId), null);
            return;
        }
        final String sid = serviceInfo.serviceId;
        WhisperLog.logInfo("RegistrarService", "Trying to deRegister " + sid, null);
        if (systemServices.containsKey(sid)) {
            WhisperLog.logFine("RegistrarService", "Don't deregister system service=" + sid,
                    null);
            return;
        }
        synchronized (activeServiceIds) {
            activeServiceIds.remove(sid);
        }
        localServices.remove(sid);
        final ServiceEntry entry = serviceEntries.remove(sid);
        WhisperLog.logFine("RegistrarService", "remove service from discovery manager, sid="
                + sid, null);
        if (entry != null) {
            // invokeCallbacks runs this once per listener; a failed connection only logs its error
            // code and the remaining listeners are still tried.
            invokeCallbacks(new ConnectionManager2.ResultCallback() {
                @Override
                public void onResult(Object obj) throws TException {
                    DiscoveryService.DiscoveryHandler remote = (DiscoveryService.DiscoveryHandler) obj;
                    remote.serviceRemoved(localDevice, entry.description, null);
                }

                @Override
                public void onError(int errorCode) throws TException {
                    WhisperLog.logError("RegistrarService", "Failed to connect to callback: "
                            + errorCode, null);
                }
            });
        }
    }

    // Register a description to advertise
    @Override
    public final ServiceInfo registerService(ServiceInfo description, List<String> channelList) throws TException {
        if (description == null) {
            throw new TException("Cannot register null service description");
        }

        if (systemServices.containsKey(description.serviceId)) {
            throw new TException("Cannot register taken system service names. Service name :" + description.serviceId);
        }

        if (WhisperLinkUtil.isCallbackDescription(description)) {
            throw new TException("Cannot register service with callback name. Service name :" + description.serviceId);
        }

        // A nonzero security value, or an access level outside 0 to 2, needs the session
        // component. Access level 2 with security 0 passes; access level 3 with security 0 throws
        // when no session component is present.
        if (description.security != 0
                || (description.accessLevel != 0
                && description.accessLevel != 1
                && description.accessLevel != 2)) {
            if (!ComponentRegistry.getPlatform().hasComponent(WhisperLinkSession.class)) {
                throw new TException("Security not supported, " + "cannot register service requiring Security");
            }
        }

        // The endpoint's own description is registered and returned instead of the argument, and
        // it is not added to localServices. notifyAll wakes any threads waiting on the endpoint's
        // monitor for this registration.
        if (callbackServices.containsKey(description.serviceId)) {
            DescribedEndpoint endpoint = callbackServices.get(description.serviceId);
            final String appId = getCallerAppId();
            boolean isAuthorized = appId != null && appId.equals(endpoint.getName());
            if (isAuthorized) {
                ServiceInfo s = endpoint.getDescription();
                registerServiceInternal(channelList, s, endpoint.getName());
                synchronized (endpoint) {
                    endpoint.notifyAll();
                }
                return s;
            } else {
                throw new TException("Can't register service, caller " +
                        "registering the service is different from the service parsed from whisperplay.xml");
            }
        } else {
            // App data is truncated before the description is stored in localServices and
            // serviceEntries, so later readers see the shortened value; an existing registration
            // with the same id is replaced.
            description.appData = WhisperLinkUtil.truncateAppData(description.appData, "RegistrarService");
            localServices.put(description.serviceId, description);
            registerServiceInternal(channelList, description, getCallerAppId());
            return description;
        }
    }

    @Override
    public final String getAppId(String service) throws TException {
        Endpoint callback = callbackServices.get(service);
        if (callback != null) {
            return callback.getName();
        }
        ServiceEntry description = serviceEntries.get(service);
        if (description == null) {
            throw new TException("Unable to get AppId for service: " + service);
        }
        return description.appId;
    }

    @Override
    public final ConnectionInfo getConnectionInfo2(String serviceId) throws TException {
        return getServiceInfoInternal(serviceId, 2);
    }

    @Override
    public final ConnectionInfo getConnectionInfo(String deviceId) throws TException {
        return getServiceInfoInternal(deviceId, 1);
    }

    /**
     * Type 1 resolves id through getDevice, which throws for an unknown uuid; type 2 copies the
     * device from the discovery cache under its read lock and throws if absent; any other type
     * leaves device null. The service list is always every local deviceStore service, whatever id
     * names.
     */
    public final ConnectionInfo getServiceInfoInternal(String id, int type) throws TException {
        ConnectionInfo result = new ConnectionInfo();
        Device local = WhisperLinkUtil.getLocalDevice();
        result.version = 0;
        result.flags[0] = true;
        result.localDevice = local;
        Device remote = null;
        switch (type) {
        case 1: {
            remote = getDevice(id);
            break;
        }

        case 2: {
            DiscoveryManager3.ServiceCache cache = discoveryManager.discoveryState.cache;
            synchronized (cache.readLock) {
                DiscoveryManager3.ServiceCache.CacheEntry entry =
                        (DiscoveryManager3.ServiceCache.CacheEntry) cache.entries.get(id);
                if (entry != null) {
                    remote = new Device(entry.device);
                }
            }
            if (remote == null) {
                throw new TException("No device in DM2 with uuid=" + id);
            }
            break;
        }
        }
        result.device = remote;
        synchronized (deviceStore) {
            result.serviceList = DeviceStore.serializeServices(deviceStore.allServices());
        }
        return result;
    }

    /**
     * Prefers the peer app id of the transport in the current request context; with no transport
     * set, the platform manager supplies the caller id.
     */
    public final String getCallerAppId() {
        String appId = null;
        WhisperLinkTransport t = RequestContext.currentTransport.get();
        if (t != null) {
            appId = t.getPeerAppId();
        } else {
            appId = PlatformManager.getInstance().getCallerAppId();
        }
        return appId;
    }

    /**
     * Stores the given channel list object itself in the entry. For channels ["tcp", "memory"] the
     * loop stops at "memory" with the flag set; ["tcp"] leaves it false.
     */
    public final void registerServiceInternal(List<String> channels, ServiceInfo description, String callerAppId) {
        WhisperLog.logInfo("RegistrarService",
                String.format("Registering service %s from package %s", description.serviceId, callerAppId), null);

        boolean hasMemoryChannel = false;

        ComponentRegistry.getPlatform().getStorageMode();
        for (String c : channels) {
            if (c.equals("memory")) {
                hasMemoryChannel = true;
                break;
            }
        }
        serviceEntries.put(description.serviceId, new ServiceEntry(description, channels, hasMemoryChannel, callerAppId));
    }

    @Override
    public final void search(ServiceInfo serviceInfo, List<String> channelList) throws TException {
        for (String channelId : channelList) {
        }
        searchAll(serviceInfo, channelList, true);
    }

    @Override
    public final void deregisterDataExporter(ServiceInfo description) {
        RegistrarStore store = RegistrarStore.getInstance();
        WhisperLog.logInfo("RegistrarStore", "removeDataExporter :" + description, null);
        List<String> providers = (List<String>) store.exporters.get(description);
        if (providers != null) {
            for (String provider : providers) {
                store.providers.remove(provider);
            }
        }
        store.exporters.remove(description);
    }

    @Override
    public final void registerDataExporter(ServiceInfo description, List<String> providers) {
        RegistrarStore store = RegistrarStore.getInstance();
        WhisperLog.logInfo("RegistrarStore", "Associate data exporter :" + description, null);
        if (providers == null || description == null) {
            throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
        }
        store.exporters.put(description, providers);
        for (String provider : providers) {
            WhisperLog.logInfo("RegistrarStore", "Adding data provider :" + provider, null);
            store.providers.put(provider, description);
        }
    }

    /**
     * Returns a transport for a registered service. Transports other than the
     * in-memory one are wrapped with a session or a WhisperLink transport.
     */
    public final TTransport getInternalTransport(String service)
            throws TTransportException {
        final ServiceEntry entry = serviceEntries.get(service);
        if (entry == null) {
            WhisperLog.logError("RegistrarService",
                    "Service Id is not registered :" + service, null);
            return null;
        }
        NetworkChannelFactory factory = null;
        if (entry.hasMemoryChannel) {
            ComponentRegistry.getPlatform().getStorageMode();
            factory = ComponentRegistry.getPlatform().selectTransport(null, "memory");
        }
        if (factory == null) {
            for (String c : entry.channels) {
                factory = ComponentRegistry.getPlatform().selectTransport(null, c);
                if (factory != null) {
                    break;
                }
            }
        }
        WhisperLog.logFine("RegistrarService",
                "Obtained internal channel :" + factory.getName(), null);
        TTransport transport = null;
        if (WhisperLinkUtil.isRoutingType(entry.description.security)) {
            transport = factory.createClientTransport(service, 0);
        } else {
            transport = factory.createDefaultTransport(service, 0);
        }
        if (transport == null || transport instanceof MemoryTransport) {
            return transport;
        }
        WhisperLog.logFine("RegistrarService",
                "Wrapping internal transport for: " + entry.description, null);
        final boolean useSessionCache = WhisperLinkUtil.isBindingType(entry.description.security);
        final boolean canUseSessionCache = ComponentRegistry.getPlatform().hasComponent(WhisperLinkSession.class);
        if (useSessionCache && canUseSessionCache) {
            WhisperLinkSession session = ComponentRegistry.getPlatform().getComponent(WhisperLinkSession.class);
            transport = session.createTransport();
        } else {
            transport = new WhisperLinkTransport(transport, null, null, null, null, true, null, null, null, true,
                    null, 0, null, null, null);
        }
        return transport;
    }

    @Override
    public final List<ServiceInfo> getLocalRegisteredServices() throws TException {
        return deviceStore.allServices();
    }

    @Override
    public final void searchAll(ServiceInfo description, List<String> tags, boolean resetCache)
            throws TException {
        try {
            discoveryManager.search(tags, resetCache);
        } catch (IllegalStateException e) {
            // a full search only logs the failure of an individual explorer
            if (tags != null) {
                throw new TException("Search for all devices on explorers failed",
                        e);
            } else {
                WhisperLog.logInfo("RegistrarService",
                        "Full search on SearchAll that ran into a problem on an individual explorer: "
                                + e.getMessage(),
                        null);
            }
        }
    }

    @Override
    public final void cancelSearch(List<String> explorerIds) throws TException {
        try {
            discoveryManager.stopSearch(explorerIds);
        } catch (IllegalStateException e) {
            throw new TException("Fail to cancel search on explorers", e);
        }
    }

    @Override
    public final void deregisterCallback(DeviceCallback callbackService) throws TException {
        removeServiceCallback(callbackService.callbackService.serviceId);
    }

    @Override
    public final List<DeviceServices> getAllServices() {
        DeviceStore store = deviceStore;
        synchronized (store) {
            ArrayList<DeviceServices> list = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) store.records.entrySet()) {
                Device device;
                synchronized (store) {
                    device = store.getDevice(entry);
                }
                if (device != null) {
                    List<ServiceInfo> services = ((DeviceServicesRecord) entry.getValue()).getDeviceList();
                    list.add(new DeviceServices(device, DeviceStore.filterByDevice(services, device)));
                }
            }
            return list;
        }
    }

    @Override
    public final void clearDiscoveredCache() throws TException {
        DiscoveryManager2 manager = discoveryManager;
        WhisperLog.logFine("DiscoveryManager", "clearExternalDevices()", null);
        DeviceStore store = manager.devices;
        synchronized (store) {
            // keep only the local device
            String localId = WhisperLinkUtil.getLocalDeviceType();
            DeviceServicesRecord localRecord = (DeviceServicesRecord) store.records.remove(localId);
            store.records.clear();
            store.records.put(localId, localRecord);
        }
        for (String explorerId : manager.getExplorerIds()) {
            DiscoveryTransport explorer = manager.getExplorer(explorerId);
            if (explorer != null) {
                explorer.reset();
            }
        }
    }

    @Override
    public final List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
        DeviceStore store = deviceStore;
        ArrayList<DeviceServices> list;
        synchronized (store) {
            list = new ArrayList<>();
            for (DeviceServicesRecord record : (Collection<DeviceServicesRecord>) store.records.values()) {
                list.add(new DeviceServices(record.buildRecord(), record.getDeviceList()));
            }
        }
        return list;
    }

    @Override
    public final Device getDevice(String uuid) throws TException {
        Device device = deviceStore.getDevice(uuid, true);
        if (device == null) {
            throw new TException("No device found with the input uuid=" + uuid);
        }
        return device;
    }

    @Override
    public final List<Device> getKnownDevices(ServiceFilter filter) throws TException {
        if (filter == null) {
            filter = new ServiceFilter();
        }
        boolean suppressedOnly = filter.flags[0] && filter.suppressedOnly;
        DeviceStore store = deviceStore;
        String serviceName = filter.serviceId;
        boolean visible = !suppressedOnly;
        ArrayList<Device> list;
        synchronized (store) {
            list = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) store.records.entrySet()) {
                DeviceServicesRecord record = (DeviceServicesRecord) entry.getValue();
                Device device = record.getFilteredRecord(visible);
                if (device == null) {
                    continue;
                }
                if (StringUtils.isNullOrEmpty(serviceName)) {
                    list.add(device);
                    continue;
                }
                ServiceInfo description;
                synchronized (record) {
                    if (record.hasEnabledDevices() == visible) {
                        description = (ServiceInfo) record.devices.get(serviceName);
                    } else {
                        description = null;
                    }
                }
                if (description != null
                        && WhisperLinkUtil.matchesPriority(description, WhisperLinkUtil.getDeviceRank(device))) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    @Override
    public final List<ServiceInfo> getFilteredServices(ServiceFilter filter) throws TException {
        if (filter.device == null) {
            throw new TException("Device cannot be null");
        }
        List<ServiceInfo> dList = new ArrayList<ServiceInfo>(1);
        Device device = filter.device;
        String sId = device.uuid;
        ServiceInfo description = deviceStore.findService(sId, filter.serviceId);
        if (description != null) {
            dList.add(description);
        } else {
            WhisperLog.logFine("RegistrarService", "service can't be found on device=" + sId + ", sid=" + filter.serviceId, null);
        }
        return dList;
    }

    @Override
    public final List<ServiceInfo> getServicesByDevice(Device device) {
        List<ServiceInfo> serviceList = deviceStore.getServices(device.uuid);
        if (!WhisperLinkUtil.isLocalDevice(device)) {
            return DeviceStore.filterByDevice(serviceList, device);
        } else {
            serviceList.addAll(localServices.values());
            return serviceList;
        }
    }

    @Override
    public final List<String> getAvailableExplorers() throws TException {
        return discoveryManager.getExplorerIds();
    }

    @Override
    public final Object getHandle() {
        return this;
    }

    @Override
    public final TProcessor getProcessor() {
        return new ServiceProcessor<>(this);
    }

    @Override
    public final void setDiscoverable(boolean discoverable, int duration, List<String> channelList) throws TException {
        WhisperLog.logFine("RegistrarService", "set discoverable=" + discoverable
                + ", explorers=" + (channelList == null ? "all" : new HashSet(channelList)), null);
        try {
            if (discoverable) {
                discoveryManager.checkFailures(
                        discoveryManager.updateDiscoverable(discoveryManager.listOrAll(channelList), true),
                        "Start discoverable");
            } else {
                discoveryManager.checkFailures(
                        discoveryManager.updateDiscoverable(discoveryManager.listOrAll(channelList), false),
                        "Stop discoverable");
            }
        } catch (IllegalStateException e) {
            throw new TException("Fail to change discoverability of the explorers", e);
        }
    }

    /**
     * Synchronized with start and stop, so no re-announce begins after stop has cleared started;
     * before start it only logs.
     */
    public final synchronized void announceDiscoveryRecords(boolean purge) {
        WhisperLog.logFine("RegistrarService",
                "announce discovery records: started=" + started + ",force=" + purge, null);
        if (started) {
            discoveryManager.reAnnounce(purge);
        }
    }

    /**
     * Stops each explorer, logging and ignoring any Throwable, then resets the discovery state's
     * removed names to "inet" and "cloud" and removes services under its lock. The device monitor
     * is stopped once: the running flag makes a second call only warn. Each queue's dispatcher is
     * interrupted, joined for at most STOP_TIMEOUT, and then its executor is shut down with a
     * grace period.
     */
    public final void stopDiscovery() {
        WhisperLog.logFine("RegistrarService", "stop discovery", null);
        DiscoveryManager2 manager = discoveryManager;
        WhisperLog.logFine("DiscoveryManager", "Stopping explorers", null);
        for (DiscoveryTransport explorer : manager.getExplorers()) {
            if (explorer != null) {
                try {
                    explorer.stop();
                } catch (Throwable e) {
                    WhisperLog.logFine("DiscoveryManager", "Fail to stop the explorer", e);
                }
            }
        }
        DiscoveryManager3 secondary = manager.discoveryState;
        WhisperLog.logInfo("DiscoveryManager2", "stop", null);
        synchronized (secondary.lock) {
            secondary.removedServiceNames.clear();
            secondary.removedServiceNames.add("inet");
            secondary.removedServiceNames.add("cloud");
            secondary.removeServices();
        }
        DeviceMonitor verifier = manager.validator;
        if (!verifier.running) {
            WhisperLog.logWarning("ConnectivityVerifier", "Already stopped, don't stop again", null);
        } else {
            verifier.running = false;
            DeviceLostQueue lostVerifier = verifier.lostQueue;
            synchronized (lostVerifier) {
                Thread dispatcher = lostVerifier.dispatcher;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        lostVerifier.dispatcher.join(DeviceLostQueue.STOP_TIMEOUT);
                    } catch (InterruptedException e) {
                        WhisperLog.logWarning("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        // Restores the interrupt flag cleared by the caught exception so callers
                        // further up can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
                lostVerifier.executor.shutdownAndAwait(DeviceLostQueue.STOP_GRACE_PERIOD, DeviceLostQueue.STOP_TIMEOUT);
            }
            DeviceFoundQueue foundVerifier = verifier.foundQueue;
            synchronized (foundVerifier) {
                Thread dispatcher = foundVerifier.dispatcher;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        foundVerifier.dispatcher.join(DeviceFoundQueue.STOP_TIMEOUT);
                    } catch (InterruptedException e) {
                        WhisperLog.logWarning("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        Thread.currentThread().interrupt();
                    }
                }
                foundVerifier.executor.shutdownAndAwait(DeviceFoundQueue.STOP_GRACE_PERIOD, DeviceFoundQueue.STOP_TIMEOUT);
            }
        }
    }

    /**
     * Records the description under the local device in deviceStore, where
     * getLocalRegisteredServices and getConnectionInfo read it.
     */
    public final void storeService(ServiceInfo description) {
        deviceStore.addService(description, WhisperLinkUtil.getLocalDevice());
    }

    /**
     * Holds this object's monitor, the same one used for listener calls in
     * invokeServiceLostCallback and by start and stop, so notifications do not interleave and a
     * slow listener delays those methods.
     */
    public final synchronized void invokeCallbacks(ConnectionManager2.ResultCallback callback) {
        Set<DeviceCallback> services = callbackConnectionCache.getCallbackServices();
        WhisperLog.logFine("RegistrarService", "Invoke callback, number of callbacks="
                + services.size(), null);
        for (DeviceCallback callbackService : services) {
            callbackConnectionCache.invokeCallback(callbackService, callback);
        }
    }

    /**
     * Removes by id from serviceEntries and from deviceStore under the local device type key; an
     * unknown id just finds nothing to remove.
     */
    public final void removeServiceCallback(String serviceId) {
        serviceEntries.remove(serviceId);
        deviceStore.removeService(WhisperLinkUtil.getLocalDeviceType(), serviceId);
    }

    /**
     * Device found from a connection; its single route selects the explorer
     * used to exchange service information with it.
     */
    public final void processDeviceFromConnection(final Device device, final String suggestedChannelId) {
        DiscoveryManager2 manager = discoveryManager;
        WhisperLog.LogSink.MetricType counter = WhisperLog.LogSink.MetricType.COUNTER;
        DiscoveryTransport explorer = null;
        boolean hasSingleRoute;
        if (device == null) {
            WhisperLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NULL", counter, 1.0);
            WhisperLog.logWarning("DiscoveryManager", "Remote device is null", null);
            hasSingleRoute = false;
        } else if (device.uuid == null) {
            WhisperLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NO_UUID", counter, 1.0);
            WhisperLog.logWarning("DiscoveryManager", "Remote device has no UUID", null);
            hasSingleRoute = false;
        } else if (device.getRouteCount() == 0) {
            WhisperLog.recordMetric(null, "DEVICE_FROM_CONNECTION_NO_ROUTES", counter, 1.0);
            WhisperLog.logWarning("DiscoveryManager", "Remote device has no routes :" + device.uuid, null);
            hasSingleRoute = false;
        } else if (device.getRouteCount() == 1) {
            hasSingleRoute = true;
        } else {
            WhisperLog.recordMetric(null, "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", counter, 1.0);
            WhisperLog.logWarning("DiscoveryManager",
                    "Remote device has multiple routes :" + WhisperLinkUtil.describeDeviceWithRoutes(device), null);
            hasSingleRoute = false;
        }
        if (hasSingleRoute) {
            String channel = device.routes.keySet().iterator().next();
            Set<DiscoveryTransport> explorers = manager.getExplorersByType(channel);
            if (explorers.size() == 0) {
                WhisperLog.logInfo("DiscoveryManager",
                        "Could not process device found from connection as channel :" + channel
                                + " is not related to any explorer.", null);
            } else {
                // With channel "inet" and explorers {a, mdns}, the loop stops at "mdns". If no
                // explorer has that id, explorer ends as the last one iterated.
                if (explorers.size() > 1 && "inet".equals(channel)) {
                    Iterator<DiscoveryTransport> iterator = explorers.iterator();
                    while (iterator.hasNext()) {
                        explorer = iterator.next();
                        if ("mdns".equals(explorer.getId())) {
                            break;
                        }
                    }
                } else {
                    explorer = explorers.iterator().next();
                }
                ThreadUtils.postToThreadPool("DiscoveryManager_SvcExchng",
                        manager.new ServiceExchangeTask(device, explorer, suggestedChannelId, channel));
            }
        }
    }

    /**
     * Returns false only when the service id has the prefix tested below and the device, looked up
     * fresh, has a route named in systemServiceNames. A failed lookup is logged and treated like
     * an unknown device, which returns true.
     */
    public final boolean shouldInvokeCallback(final String deviceId, final String serviceId) {
        // callbacks for these services are skipped while the device has an inet or cloud route
        if (serviceId.startsWith("amzn.aiv")) {
            HashSet systemServiceNames = RegistrarService.systemServiceNames;
            Device device = null;
            try {
                device = this.discoveryManager.devices.getDevice(deviceId, true);
            } catch (Exception ex) {
                WhisperLog.logWarning("RegistrarService",
                        "Exception when attempting to get the latest device and invoke hacked callback :" + ex.getMessage(), null);
            }
            // An unknown device or one without routes lets the callback through.
            if (device != null && device.getRouteCount() != 0) {
                for (String channel : device.routes.keySet()) {
                    if (systemServiceNames.contains(channel)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null arguments are logged with each missing one named; an explorer without an id is logged
     * too. Otherwise one removal callback object is shared by all listeners, and
     * shouldInvokeCallback is asked again for each listener with the same device and service ids.
     */
    public final void invokeServiceLostCallback(DiscoveryTransport explorer, ServiceInfo description, Device device) {
        if (explorer == null
                || description == null || device == null) {
            StringBuffer buff = new StringBuffer();
            if (explorer == null) {
                buff.append(" Explorer");
            }
            if (description == null) {
                buff.append(" Description");
            }
            if (device == null) {
                buff.append(" Device");
            }
            WhisperLog.logError("RegistrarService", "Illegal arguments to serviceLost:"
                    + buff.toString(), null);
        } else {
            String channel = explorer.getId();
            if (channel == null) {
                WhisperLog.logError("RegistrarService",
                        "Invalid service input for invokeServiceRemovedCallback. " + "device: "
                                + device.uuid + ", description : " + description.serviceId, null);
            } else {
                ServiceRemovedCallback nullableCallback =
                        new ServiceRemovedCallback(device, description, channel);
                final String deviceId = device.uuid;
                final String serviceId = description.serviceId;
                synchronized (this) {
                    for (DeviceCallback callback : this.callbackConnectionCache.getCallbackServices()) {
                        if (shouldInvokeCallback(deviceId, serviceId)) {
                            callbackConnectionCache.invokeCallback(callback, nullableCallback);
                        } else {
                            WhisperLog.logFine("RegistrarService",
                                    "Registrar callback skipped, callback=" + WhisperLinkUtil.describeCallback(callback)
                                            + " for device :" + deviceId, null);
                        }
                    }
                }
            }
        }
    }
}
