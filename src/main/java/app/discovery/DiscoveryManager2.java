/*
 * Links the discovery transports (explorers) in the PlatformManager's services map to the shared
 * DeviceStore. Transports report devices and services through onDeviceFound, onDeviceLost,
 * onServiceAdded and onServiceLost. These update per-device records under the store's lock and
 * then notify the RegistrarService host. startExplorers starts the DeviceMonitor's lost and found
 * dispatchers, loads the local device into DiscoveryManager3 and attaches each explorer, and
 * verifyDevices refuses to run until that monitor is running. ServiceExchangeTask fetches a remote
 * device's services and merges them into DiscoveryManager3, and exchangingDeviceIds limits this to
 * one exchange per device uuid at a time.
 */
package app.discovery;

import app.device.rpc.Device;
import app.device.rpc.DeviceServices;
import app.device.rpc.ServiceInfo;
import com.amazon.whisperlink.util.NotSupportedException;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import devicediscovery.DeviceChannelKey;
import devicediscovery.DeviceFoundDispatcher;
import devicediscovery.DeviceFoundQueue;
import devicediscovery.DeviceLostDispatcher;
import devicediscovery.DeviceLostQueue;
import devicediscovery.DeviceMonitor;
import devicediscovery.ExpiryTimer;
import platform.PlatformManager;
import app.discovery2.DiscoveryUtil;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiscoveryManager2 implements Discoverer {

    /**
     * Receives the service added and lost callbacks, and supplies both the device store and the
     * pending announce state read by reAnnounce and startExplorers.
     */
    public final RegistrarService host;

    /**
     * Same object as host.deviceStore. Every direct read or write of its records map in this class
     * happens inside a synchronized (devices) block.
     */
    public final DeviceStore devices;
    public final records.RecordStore recordStore = new records.RecordStore();

    /**
     * Holds the current service name, the endpoint listener, the lock and the cached merge
     * results; reAnnounce and startExplorers refresh its local-device data.
     */
    public DiscoveryManager3 discoveryState;

    /**
     * Owns the found and lost dispatch queues. Its running flag stops startExplorers from starting
     * them twice and stops verifyDevices from running before they exist.
     */
    public final DeviceMonitor validator;

    /**
     * Uuids of devices with a ServiceExchangeTask in progress. It is a synchronized set so that
     * concurrent tasks can use the boolean result of add as a per-device claim.
     */
    public final Set<String> exchangingDeviceIds;

    public DiscoveryManager2(RegistrarService host, EndpointDiscoveryService endpoint) {
        this.host = host;
        this.devices = host.deviceStore;
        // The monitor is built against this manager but not started here; startExplorers starts
        // its dispatchers.
        this.validator = new DeviceMonitor(this);
        this.exchangingDeviceIds = Collections.synchronizedSet(new HashSet<String>());
        this.discoveryState = new DiscoveryManager3(endpoint);
    }

    /**
     * Calls onStart (discoverable true) or onStop on each listed explorer and returns the ids that
     * are unknown or whose call threw. It never throws for these failures, so callers must inspect
     * the returned set; for example, ids [a, b] where b is not registered return {b}.
     */
    public final Set<String> updateDiscoverable(List<String> explorerIds,
                                                boolean discoverable) {
        HashSet<String> failedList = new HashSet<String>();
        for (String explorerId : explorerIds) {
            DiscoveryTransport explorer = getExplorer(explorerId);
            if (explorer != null) {
                try {
                    if (discoverable) {
                        explorer.onStart();
                    } else {
                        explorer.onStop();
                    }
                } catch (Throwable e) {
                    WhisperLog.logFine("DiscoveryManager",
                            "Failed to mark discoverable for explorer, explore id="
                                    + explorerId, e);
                    failedList.add(explorerId);
                }
            } else {
                failedList.add(explorerId);
            }
        }
        return failedList;
    }

    /**
     * Returns true when a new record was created or the existing record changed for this explorer.
     * Only then are services taken from a replaced duplicate re-added under the new device.
     */
    public final boolean onDeviceFound(DiscoveryTransport explorer,
                                       Device device) {
        List<ServiceInfo> transferServices = null;
        boolean a = false;
        // The local device is rejected before the store is read or changed.
        if (WhisperLinkUtil.isLocalDevice(device)) {
            WhisperLog.logError("DiscoveryManager",
                    "Local device re-discovered again! This should not happen",
                    null);
            return false;
        }
        ArrayList<Device> knownDevices;
        // Known devices are copied under the lock so the cds-id scan below runs without holding
        // it; entries for which getDevice returns null are skipped.
        synchronized (devices) {
            knownDevices = new ArrayList<Device>(devices.records.size());
            for (Object entry : devices.records.entrySet()) {
                Device known = devices.getDevice((Map.Entry) entry);
                if (known != null) {
                    knownDevices.add(known);
                }
            }
        }
        // Look for an already known device that carries the same CDS id
        String cdsId = device.cdsId;
        Device resolvedDevice = null;
        // The match ignores case and is skipped when either id is empty, so devices without a cds
        // id are never matched as duplicates. The first match wins.
        if (!StringUtils.isEmpty(cdsId) && knownDevices.size() != 0) {
            for (Device known : knownDevices) {
                String knownCdsId = known.cdsId;
                if (!StringUtils.isEmpty(knownCdsId) && cdsId.equalsIgnoreCase(knownCdsId)) {
                    WhisperLog.logFine("WPDeviceUtil",
                            "Found CdsId in list:" + WhisperLinkUtil.describeDevice(known),
                            null);
                    resolvedDevice = known;
                    break;
                }
            }
        }
        if (resolvedDevice != null) {
            // Only a duplicate whose deviceType is 5 is replaced: its services are saved and
            // onDeviceLost is called for it with this explorer before the new device is recorded.
            // Duplicates of any other type are only logged and kept.
            if (resolvedDevice.deviceType == 5) {
                WhisperLog.logInfo(
                        "DiscoveryManager",
                        "Found duplicate WhisperCast device - removing and transferring services",
                        null);
                // The old uuid's services are read from the store here and re-added under the new
                // device after it is stored.
                transferServices = devices.getServices(resolvedDevice.uuid);
                onDeviceLost(explorer, resolvedDevice);
            } else {
                WhisperLog.logFine(
                        "DiscoveryManager",
                        "Found CDS Duplicate that is not a WhisperCastDisplay! New Device="
                                + WhisperLinkUtil.describeDevice(device)
                                + " duplicate="
                                + WhisperLinkUtil
                                .describeDevice(resolvedDevice),
                        null);
            }
        }
        boolean updated;
        synchronized (devices) {
            String uniqueId = device.uuid;
            DeviceServicesRecord deviceRecord = (DeviceServicesRecord) devices.records
                    .get(uniqueId);
            // A first sighting inserts a record keyed by uuid and sets a, so updated is true even
            // if update reports no change.
            if (deviceRecord == null) {
                deviceRecord = new DeviceServicesRecord(device, null);
                devices.records.put(uniqueId, deviceRecord);
                a = true;
            }
            // The non-short-circuit | makes update run even for a freshly inserted record.
            updated = a | deviceRecord.update(explorer, device);
        }
        WhisperLog
                .logInfo("DiscoveryManager",
                        "deviceFound(): uuid="
                                + WhisperLinkUtil.describeDevice(device)
                                + " explorer=" + explorer.getId() + " updated="
                                + updated, null);
        if (updated) {
            host.getClass();
            // transferServices is assigned only in the duplicate-replacement branch above.
            if (transferServices != null) {
                for (ServiceInfo service : transferServices) {
                    WhisperLog.logFine("DiscoveryManager",
                            "service transferred: device="
                                    + WhisperLinkUtil.describeDevice(device)
                                    + ", service=" + service.serviceId, null);
                    // Each transferred service goes through onServiceAdded, which stores it under
                    // the new device and may fire the added callback.
                    onServiceAdded(explorer, service, device);
                }
            }
        }
        return updated;
    }

    /**
     * Disables the record's link to this explorer. If disable reports a change, the host gets a
     * service-lost callback for each service the store listed for the uuid; a uuid missing from
     * the store only leads to a log line.
     */
    public final void onDeviceLost(DiscoveryTransport explorer,
                                   Device device) {
        // The list is read before the record is disabled, outside the store lock.
        List<ServiceInfo> removedServices = devices.getServices(device.uuid);
        boolean updated;
        synchronized (devices) {
            String uniqueId = device.uuid;
            if (devices.records.containsKey(uniqueId)) {
                DeviceServicesRecord deviceRecord = (DeviceServicesRecord) devices.records
                        .get(uniqueId);
                updated = deviceRecord.disable(explorer);
            } else {
                updated = false;
            }
        }
        WhisperLog.logFine("DiscoveryManager", "deviceLost(): uuid="
                + WhisperLinkUtil.describeDevice(device) + " explorer="
                + explorer.getId() + " updated=" + updated, null);
        if (updated) {
            if (removedServices != null) {
                for (ServiceInfo sInfo : removedServices) {
                    host.invokeServiceLostCallback(explorer, sInfo, device);
                }
            }
            host.getClass();
        }
    }

    public final List<String> getExplorerIds() {
        Collection<DiscoveryTransport> explorers = getExplorers();
        ArrayList<String> explorerIds = new ArrayList<String>(explorers.size());
        for (DiscoveryTransport explorer : explorers) {
            explorerIds.add(explorer.getId());
        }
        return explorerIds;
    }

    /**
     * A null or empty id returns null without consulting the platform. Any other id is looked up
     * in the PlatformManager's services map.
     */
    public final DiscoveryTransport getExplorer(String explorerId) {
        if (StringUtils.isEmpty(explorerId)) {
            return null;
        }
        PlatformManager pManager = PlatformManager.getInstance();
        return pManager.services.get(explorerId);
    }

    public final Collection<DiscoveryTransport> getExplorers() {
        PlatformManager platformManager = PlatformManager.getInstance();
        return platformManager.services.values();
    }

    /**
     * Filters on getName, not getId, and sizes the set at twice the explorer count.
     */
    public final Set<DiscoveryTransport> getExplorersByType(
            String type) {
        Collection<DiscoveryTransport> explorers = getExplorers();
        HashSet<DiscoveryTransport> filteredExplorers = new HashSet<DiscoveryTransport>(
                explorers.size() * 2);
        for (DiscoveryTransport explorer : explorers) {
            if (type.equals(explorer.getName())) {
                filteredExplorers.add(explorer);
            }
        }
        return filteredExplorers;
    }

    /**
     * Swaps the host's pending AnnounceSnapshot for a fresh one and marks the state dirty under
     * its lock. If the local accountHint differs from the stored service name, it resumes the
     * explorer with id "tcomm", updates the listener's local device and passes cached merge
     * results on. Finally it resets every explorer.
     */
    public final void reAnnounce(boolean resumeAll) {
        AnnounceSnapshot update;
        ServiceDiff serviceDiff = host.state;
        synchronized (serviceDiff) {
            // The taken snapshot is kept only for logging here and below; the replacement and the
            // dirty flag are set within the same lock.
            update = serviceDiff.pending;
            serviceDiff.pending = new AnnounceSnapshot();
            serviceDiff.dirty = true;
        }
        WhisperLog.logFine("DiscoveryManager",
                "reAnnounceDiscoveryRecords() update=" + update, null);
        DiscoveryManager3 discoveryManager3 = discoveryState;
        String previousServiceName = discoveryManager3.serviceName;
        Device localDevice = WhisperLinkUtil.getLocalDevice();
        discoveryManager3.serviceName = localDevice.accountHint;
        String newServiceName = localDevice.accountHint;
        // Example: a stored name "x" and a new accountHint "y" run this block, while equal names
        // go straight to resetting explorers.
        if (!StringUtils.equals(previousServiceName,
                newServiceName)) {
            DiscoveryTransport tcommExplorer = null;

            Collection<DiscoveryTransport> explorers = PlatformManager.getInstance().services.values();
            for (DiscoveryTransport explorer : explorers) {
                if ("tcomm".equals(explorer.getId())) {
                    tcommExplorer = explorer;
                    break;
                }
            }

            if (tcommExplorer != null) {
                tcommExplorer.resume();
            }
            // Locks are taken as discoveryManager3.lock, then the listener's callbackRegistry;
            // startExplorers takes callbackRegistry alone.
            synchronized (discoveryManager3.lock) {
                EndpointDiscoveryService endpointDiscoveryService = discoveryManager3.listener;
                synchronized (endpointDiscoveryService.callbackRegistry) {
                    endpointDiscoveryService.localDevice = localDevice;
                }
                // stripAll's results reach the listener only when the list is non-empty.
                List<DiscoveryManager3.MergeResult> cached = discoveryManager3.cache.stripAll();
                if (!cached.isEmpty()) {
                    discoveryManager3.listener.refreshCachedFilters(cached);
                }
            }
        }
        // Every explorer is reset even if an earlier one throws, because each failure is caught
        // and logged with the snapshot's added entries.
        Collection<DiscoveryTransport> explorers = getExplorers();
        for (DiscoveryTransport explorer : explorers) {
            try {
                explorer.reset();
            } catch (Exception e) {
                WhisperLog.logError(
                        "DiscoveryManager",
                        "Explorer " + (explorer != null ? explorer.getId() : "null")
                                + " failed adding discovery record for "
                                + update.added, e);
            }
        }
    }

    /**
     * Always stores the service. The added callback fires only when matchesPriority accepts the
     * service for the device's rank; otherwise the skip is logged.
     */
    public final void onServiceAdded(DiscoveryTransport explorer,
                                     ServiceInfo service, Device device) {
        devices.addService(service, device);
        host.getClass();
        if (WhisperLinkUtil.matchesPriority(service, WhisperLinkUtil.getDeviceRank(device))) {

            host.invokeCallbacks(new ServiceAddedCallback(device,
                    service, explorer.getId()));
        } else {

            WhisperLog.logFine("RegistrarService", "Service :" + service + ": from device :" +
                    WhisperLinkUtil.describeDevice(device) + " to be accessed from this device. Skipping serviceAdded callback", null);
        }
    }

    /**
     * The host callback fires only when removeService returns true, so a report that makes it
     * return false fires nothing.
     */
    public final void onServiceLost(DiscoveryTransport explorer,
                                    ServiceInfo service, Device device) {
        WhisperLog.logFine("DiscoveryManager", "serviceLost: device="
                + device.uuid + ", service=" + service.serviceId + ", explorer="
                + explorer.getId(), null);
        if (devices.removeService(device.uuid, service.serviceId)) {
            host.invokeServiceLostCallback(explorer, service, device);
        }
    }

    /**
     * If the monitor is already running, its dispatchers are left alone, but the local-device
     * setup and explorer attach below still run.
     */
    public final void startExplorers() {
        WhisperLog.logFine("DiscoveryManager", "starting explorers", null);

        DeviceMonitor validator = this.validator;
        if (validator.running) {
            WhisperLog.logWarning(
                    "ConnectivityVerifier",
                    "Already started, don't start again", null);
        } else {
            DeviceLostQueue lostQueue = validator.lostQueue;
            synchronized (lostQueue) {
                // The lost queue's executor is initialized with 1 and the found queue's with 6;
                // the found dispatcher is also given the lost queue.
                lostQueue.executor.initialize(1);
                lostQueue.dispatcher = new DeviceLostDispatcher(lostQueue,
                        lostQueue.deviceManager,
                        lostQueue.executor);
                lostQueue.dispatcher.start();
            }
            DeviceFoundQueue foundQueue = validator.foundQueue;
            synchronized (foundQueue) {
                foundQueue.executor.initialize(6);
                foundQueue.dispatcher = new DeviceFoundDispatcher(
                        foundQueue, foundQueue.lostQueue,
                        foundQueue.executor,
                        foundQueue.deviceManager);
                foundQueue.dispatcher.start();
            }
            // running is set only after both dispatchers have been started.
            validator.running = true;
        }


        DiscoveryManager3 discoveryManager3 = discoveryState;
        Device localDevice = WhisperLinkUtil.getLocalDevice();
        EndpointDiscoveryService endpointDiscoveryService = discoveryManager3.listener;
        synchronized (endpointDiscoveryService.callbackRegistry) {
            endpointDiscoveryService.localDevice = localDevice;
        }
        discoveryManager3.serviceName = localDevice.accountHint;
        synchronized (discoveryManager3.lock) {
            // removedServiceNames is emptied under the same lock that reAnnounce uses.
            discoveryManager3.removedServiceNames.clear();
        }


        List<DiscoveryTransport> failedList = new ArrayList<DiscoveryTransport>();
        WhisperLog.logFine("DiscoveryManager", "update=" + this.host.state.pending, null);
        Collection<DiscoveryTransport> explorers = getExplorers();
        for (DiscoveryTransport explorer : explorers) {
            try {
                // Only NotSupportedException is caught. Any other exception from attach propagates
                // and ends the loop, so the remaining explorers are not attached.
                explorer.attach(this, this.host);
            }
            catch (NotSupportedException e) {
                WhisperLog.logError("DiscoveryManager", "Failed to start an explorer: " + explorer.getId(), e);
                failedList.add(explorer);
            }
        }
        // Failed explorers are removed from the map after the loop, not during it, so the values
        // collection is not changed while it is being iterated; each removed explorer is then
        // stopped.
        PlatformManager pm = PlatformManager.getInstance();
        for (DiscoveryTransport explorer : failedList) {
            String explorerName = explorer.getId();
            DiscoveryTransport failedExplorer = pm.services.remove(explorerName);
            failedExplorer.stop();
        }
    }

    /**
     * Calls pause on each listed explorer, or on all registered explorers when explorerIds is
     * null. It throws IllegalStateException naming every id that is unknown or whose call threw,
     * after all ids have been tried.
     */
    public final void search(List<String> explorerIds,
                             boolean on) throws IllegalStateException {

        List<String> explorerList = listOrAll(explorerIds);

        HashSet<String> failed = new HashSet<String>();
        for (String explorerId : explorerList) {
            DiscoveryTransport explorer = getExplorer(explorerId);
            if (explorer != null) {
                try {
                    explorer.pause();
                } catch (Throwable e) {
                    WhisperLog.logFine("DiscoveryManager",
                            "Fail to search on explorer, explorer id="
                                    + explorer.getId(), null);
                    failed.add(explorer.getId());
                }
            } else {
                failed.add(explorerId);
            }
        }
        checkFailures(failed, "Start search");
    }

    /**
     * Same fan-out as search but calls flush; every id is attempted before checkFailures throws.
     */
    public final void stopSearch(List<String> explorerIds)
            throws IllegalStateException {

        List<String> openerList = listOrAll(explorerIds);

        HashSet<String> failedList = new HashSet<String>();
        for (String explorerId : openerList) {
            DiscoveryTransport explorer = getExplorer(explorerId);
            if (explorer != null) {
                try {
                    explorer.flush();
                } catch (Throwable e) {
                    WhisperLog.logFine("DiscoveryManager",
                            "Failed to mark discoverable for explorer, explore id="
                                    + explorerId, e);
                    failedList.add(explorerId);
                }
            } else {
                failedList.add(explorerId);
            }
        }
        checkFailures(failedList, "Stop search");
    }

    /**
     * Example: failed {x} with action "Start search" throws "Start search failed on explorers,
     * explorers ids=[x]"; an empty set returns normally.
     */
    public final void checkFailures(Set<String> failed,
                                    String action) {
        if (!failed.isEmpty()) {
            throw new IllegalStateException(action
                    + " failed on explorers, explorers ids=" + failed);
        }
    }

    /**
     * Requires startExplorers to have started the monitor. For a non-empty list it replaces the
     * found queue's pending tasks with the channels collected from the list, drops expired timers
     * and empties the lost queue's pending queue. A null or empty list only logs.
     */
    public final void verifyDevices(List<Device> lastKnownConnection) {

        DeviceMonitor validator = this.validator;
        if (!validator.running) {
            throw new IllegalStateException(
                    "Can't check devices before validator is started");
        }

        if (lastKnownConnection != null && !lastKnownConnection.isEmpty()) {

            DeviceFoundQueue foundQueue = validator.foundQueue;
            synchronized (foundQueue) {
                Set<DeviceChannelKey> collectedChannels = foundQueue.collectChannels(lastKnownConnection);
                // Clearing before addAll replaces the pending set rather than merging into it.
                foundQueue.pendingTasks.clear();
                foundQueue.pendingTasks.addAll(collectedChannels);
            }

            DeviceFoundQueue foundQueue2 = validator.foundQueue;
            synchronized (foundQueue2) {
                // Iterator.remove allows expired entries to be dropped while the map is being
                // walked.
                Iterator<?> iterator = foundQueue2.expiryByKey
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    ExpiryTimer timer = (ExpiryTimer) ((Map.Entry<?, ?>) iterator
                            .next()).getValue();
                    if (timer.isExpired()) {
                        iterator.remove();
                    }
                }
            }

            DeviceLostQueue foundQueue3 = validator.lostQueue;
            synchronized (foundQueue3) {
                foundQueue3.pendingQueue.clear();
            }
        } else {
            WhisperLog.logInfo("ConnectivityVerifier",
                    "No devices to verifiy, return", null);
        }
    }

    /**
     * A null list means every registered explorer id. An empty list is returned as is, so the
     * caller then targets no explorer.
     */
    public final List<String> listOrAll(List<String> openerList) {
        List<String> openerList2;
        if (openerList == null) {
            openerList2 = getExplorerIds();
        } else {
            openerList2 = openerList;
        }
        return openerList2;
    }

    /**
     * Runnable that fetches one remote device's services and merges them into discoveryState. The
     * uuid and serviceType given to the constructor are forwarded to the resolve and exchange
     * calls.
     */
    public final class ServiceExchangeTask implements Runnable {

        public final DiscoveryTransport explorer;
        public final Device device;
        public final String uuid;
        public final String serviceType;

        public ServiceExchangeTask(Device device, DiscoveryTransport explorer, String uuid, String serviceType) {
            this.explorer = explorer;
            this.device = device;
            this.uuid = uuid;
            this.serviceType = serviceType;
        }

        @Override
        public final void run() {
            // add returns false when another task already holds this device's uuid, so only one
            // exchange per device runs at once. The finally block releases the claim even if
            // resolve, exchange or merge throws.
            if (exchangingDeviceIds.add(device.uuid)) {
                try {
                    DiscoveryManager2 discoveryManager = DiscoveryManager2.this;
                    // resolveServicesByHash is tried first, with false as its last argument.
                    // exchangeServices runs only when that returns null, and nothing is merged
                    // when both return null.
                    DeviceServices deviceServices = DiscoveryUtil.resolveServicesByHash(device, uuid, devices, discoveryManager, explorer, false);
                    if (deviceServices == null) {
                        deviceServices = DiscoveryUtil.exchangeServices(device, discoveryManager, serviceType, explorer, devices);
                    }
                    if (deviceServices != null) {
                        DiscoveryManager3 discoveryState = discoveryManager.discoveryState;
                        String name = serviceType;
                        ChannelTransport localExplorer = null;
                        Collection<DiscoveryTransport> localExplorers = discoveryManager.getExplorers();
                        for (DiscoveryTransport localExplorer2 : localExplorers) {
                            // The match is on name equal to serviceType. If no ChannelTransport
                            // matches, null is passed to mergeService.
                            if ((localExplorer2 instanceof ChannelTransport) && localExplorer2.getName().equals(name)) {
                                localExplorer = (ChannelTransport) localExplorer2;
                                break;
                            }
                        }
                        discoveryState.mergeService(localExplorer, deviceServices);
                    }
                } finally {
                    exchangingDeviceIds.remove(device.uuid);
                }
            } else {
                WhisperLog.logInfo("DiscoveryManager", "Services already being exchanged for :" + device.uuid, null);
            }
        }
    }
}
