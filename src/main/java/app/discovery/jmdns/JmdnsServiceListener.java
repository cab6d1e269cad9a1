/*
 * Receives jmDNS service events and drops those whose name is null or contains the local device
 * type. The remaining events go to a JmdnsServiceManager, which owns the record cache, device
 * store and result set. A resolved event first makes sure a record exists in the cache. After
 * that, at most one resolve per name runs on the thread pool at a time, tracked in pendingNames
 * under lock. An added event reports an already known device directly or posts a resolve task, and
 * a removed event looks up the record and its device before acting.
 */
package app.discovery.jmdns;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.device.rpc.Device;
import app.discovery.DiscoveryTransport;
import app.discovery.Discoverer;
import app.discovery2.DiscoveryUtil;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import javax.jmdns.ServiceEvent;
import mdns.MdnsServiceListener;

public final class JmdnsServiceListener  implements MdnsServiceListener {
    public JmdnsServiceManager manager;
    /**
     * Names whose resolve task is queued or running; checked and updated while holding lock so the
     * test and the insert happen atomically.
     */
    public Set<String> pendingNames;
    public Object lock = new Object();

    public JmdnsServiceListener(DiscoveryTransport transport, JmdnsManager manager, Discoverer callback) {
        this.manager = new JmdnsServiceManager(transport, manager, callback);
        this.pendingNames = Collections.synchronizedSet(new HashSet());
    }

    @Override
    public void onServiceResolved(final ServiceEvent event) {
        final String name = event.getName();
        WhisperLog.logFine("JmdnsServiceListener", String.format("Service Resolved: Service Name: %s Service Type:  %s", new Object[]{name, event.getType()}), (Throwable)null);
        if(!this.shouldHandle(name)) {
            return;
        }

        boolean validToResolve = false;
        if(this.manager.recordCache.getRecord(name) != null) {
            validToResolve = false;
            // Fetched again because the cache can change between calls; completed is read under
            // the record's own monitor, the same one its synchronized getters use.
            MdnsRecord record = this.manager.recordCache.getRecord(name);
            if(record != null) {
                synchronized(record) {
                    validToResolve = record.completed;
                }
            } else {
                validToResolve = false;
            }

            if(validToResolve) {
                WhisperLog.logFine("JmdnsServiceListener", "Service already resolved", (Throwable)null);
                return;
            }
        } else {
            WhisperLog.logFine("JmdnsServiceListener", "Service record not exists", (Throwable)null);
            JmdnsServiceManager serviceManager = this.manager;
            // An unknown name is parsed into a new record; a name that fails parsing yields null,
            // and the event is logged and dropped.
            MdnsRecord record = MdnsRecord.parse(name);
            if(record == null) {
                WhisperLog.logError("JmdnsServiceManager", String.format("Could not create a mdns record. Service Name: %s", name), (Throwable)null);
            } else {
                // The new record gets state 3 and is stored while holding the cache's monitor,
                // matching its synchronized methods, since records is accessed directly here.
                record.state = 3;
                RecordCache cache = serviceManager.recordCache;
                synchronized(cache) {
                    cache.records.put(record.getServiceName(), record);
                }
                WhisperLog.logFine("JmdnsServiceManager", String.format("Added new mdns record. Service Name: %s", name), (Throwable)null);
                validToResolve = true;
            }
            if(!validToResolve) {
                WhisperLog.logFine("JmdnsServiceListener", "Service cannot be added during resolved", (Throwable)null);
                return;
            }
        }

        // Example: two resolved events for one name arrive together; the first adds the name and
        // posts a task, the second finds it pending and returns.
        synchronized(this.lock) {
            if(this.pendingNames.contains(name)) {
                return;
            }

            this.pendingNames.add(name);
        }

        ThreadUtils.postToThreadPool("JmDNS_resolve_" + name, new Runnable() {
            public void run() {
                try {
                    JmdnsServiceListener.this.manager.onServiceResolved(event);
                } catch (Exception e) {
                    WhisperLog.logWarning("JmdnsServiceListener", "Failed resolving service", e);
                    return;
                } finally {
                    synchronized(JmdnsServiceListener.this.lock) {
                        JmdnsServiceListener.this.pendingNames.remove(name);
                    }
                }

            }
        });
    }

    @Override
    public void onServiceAdded(final ServiceEvent event) {
        final String name = event.getName();
        WhisperLog.logFine("JmdnsServiceListener", String.format("Service Added: Service Name: %s ", new Object[]{name}), (Throwable)null);
        if(!this.shouldHandle(name)) {
            return;
        }

        JmdnsServiceManager serviceManager = this.manager;
        String serviceType = event.getType();
        String subType = event.getInfo().getSubtype();
        try {
            // A known device is reported as found right away; otherwise resolution is posted with
            // the event's type, name and subtype. An IllegalArgumentException from processing is
            // logged and the event dropped.
            Device device = serviceManager.processServiceAdded(name);
            if(device != null) {
                DiscoveryUtil.handleServiceFound(device, serviceManager.store, serviceManager.host, serviceManager.session, true);
            } else {
                ThreadUtils.postToThreadPool("JmdnsManager_resolve", new ResolveServiceTask(serviceManager.manager, serviceType, name, subType));
            }
        } catch (IllegalArgumentException e) {
            WhisperLog.logWarning("JmdnsServiceManager", "Invalid service", e);
        }
    }

    @Override
    public void onServiceRemoved(final ServiceEvent event) {
        String name = event.getName();
        WhisperLog.logFine("JmdnsServiceListener", String.format("Service Removed: Service Name: %s Service Type:  %s", name, event.getType()), (Throwable)null);
        if(!this.shouldHandle(name)) {
            return;
        }

        JmdnsServiceManager serviceManager = this.manager;
        MdnsRecord record = serviceManager.recordCache.getRecord(name);
        if(record == null) {
            WhisperLog.logWarning("JmdnsServiceManager", "Service already removed, no record found. ServiceName: " + name, (Throwable)null);
        } else {
            // The device is looked up by the record's uuid; a missing record or device only
            // produces a warning.
            Device device = serviceManager.store.getDevice(record.getUuid(), true);
            if(device == null) {
                WhisperLog.logWarning("JmdnsServiceManager", "Device not found. Service Name: " + name, (Throwable)null);
            } else {
                // When the ids match, the device's uuid is removed from the manager's results; for
                // any other service id nothing further happens.
                String serviceId = record.getServiceId();
                // A record carrying the local sid is not reported as lost
                if(WhisperLinkUtil.createLocalDescription().serviceId.equals(serviceId)) {
                    WhisperLog.logFine("JmdnsServiceManager", "Not propagating loss of " + device.uuid, (Throwable)null);
                    serviceManager.results.remove(device.uuid);
                }
            }
        }
    }

    /**
     * Matching is by substring, so any name containing the local device type text is skipped, not
     * only an exact match; null is rejected before that check.
     */
    public boolean shouldHandle(String serviceName) {
        if(serviceName == null) {
            WhisperLog.logFine("JmdnsServiceListener", "Service name is null.", (Throwable)null);
            return false;
        } else if(serviceName.contains(WhisperLinkUtil.getLocalDeviceType())) {
            WhisperLog.logFine("JmdnsServiceListener", "Local device found, skip", (Throwable)null);
            return false;
        } else {
            return true;
        }
    }
}
