/*
 * Turns mDNS announcements into discovered devices and their services. processServiceAdded parses
 * a service name into an MdnsRecord and compares it with the cached record for the same service id
 * and uuid. It then either returns a Device already in the DeviceStore or caches the new record
 * with state 2 or 3 for a later resolve. onServiceResolved builds a Device and a ServiceInfo from
 * the resolved TXT attributes and looks the record up again by service name. It fetches the
 * device's services by hash or by full exchange, marks the record completed and merges changed
 * results into the DiscoveryManager2 discovery state.
 */
package app.discovery.jmdns;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import util.StringUtils;

import app.device.rpc.AccessLevel;
import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceServices;
import app.discovery.DeviceStore;
import app.discovery.Discoverer;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.discovery2.DiscoveryUtil;

import app.core.ComponentRegistry;
import core.ServiceProvider;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import app.support.AppUtils;
import app.support.CommonUtils;

import app.device.rpc.ServiceInfo;
import mdns.MdnsServiceInfo;

import javax.jmdns.ServiceEvent;

import net.RouteUtils;

import platform.PlatformManager;
import platform.PlatformProvider;

import storage.HashServicesDbHelper;

public final class JmdnsServiceManager {
    /**
     * Transport handed through to exchangeServices, resolveServicesByHash and mergeService.
     */
    public DiscoveryTransport session;
    /**
     * Must be a DiscoveryManager2: both the constructor and onServiceResolved cast it.
     */
    public Discoverer host;
    public DeviceStore store;
    /**
     * processServiceAdded stores records here keyed by service name; lookups go by service id plus
     * uuid, or by service name in onServiceResolved.
     */
    public RecordCache recordCache;
    /**
     * Last result per device, compared against each new resolve so that an identical repeat does
     * not call mergeService again.
     */
    public HashMap results = new HashMap<>(); // <device uuid, DeviceServices>
    public JmdnsManager manager;

    public JmdnsServiceManager(DiscoveryTransport session, JmdnsManager jmdnsManager, Discoverer discoverer) {
        this.session = session;
        this.manager = jmdnsManager;
        this.host = discoverer;
        this.store = ((DiscoveryManager2) discoverer).devices;
        this.recordCache = new RecordCache(0);
    }

    /**
     * Decides whether the service named by s must be resolved again. It returns the stored Device
     * only when the cached record for the same service id and uuid is completed and has the same
     * hash and sequence, and the DeviceStore still holds that device. Every other path caches the
     * new record with state 2 or 3 and returns null. An unparsable s throws
     * IllegalArgumentException.
     */
    public final Device processServiceAdded(String s) {
        String logMsg = "processServiceAdded " + s;
        MdnsRecord record = MdnsRecord.parse(s);
        if (record != null) {
            MdnsRecord existingRecond;
            synchronized (recordCache) {
                existingRecond = recordCache.findRecord(record.getServiceId(), record.getUuid());
            }

            boolean hashAlreadyExsit = false;
            boolean isCompleted = false;
            boolean isSameHash = false;
            boolean isSameSequence = false;
            // Comparisons and the hash database lookup run only when a record for this service id
            // and uuid is already cached; with none, all four flags stay false.
            if (existingRecond != null) {
                synchronized (existingRecond) {
                    isCompleted = existingRecond.completed;
                }
                isSameHash = existingRecond.getHash().equals(record.getHash());
                int sequence1 = 0;
                synchronized (record) {
                    sequence1 = record.sequence;
                }

                int sequence2 = 0;
                synchronized (existingRecond) {
                    sequence2 = existingRecond.sequence;
                }

                isSameSequence = sequence1 == sequence2;

                // Query hash already exist
                DeviceStore deviceStore = store;
                String hash = record.getHash();
                Objects.requireNonNull(deviceStore);

                ComponentRegistry registry = PlatformManager.getInstance();
                // Without a PlatformManager instance the hash check is skipped without a log, and
                // hashAlreadyExsit stays false.
                if (registry != null) {
                    ServiceProvider serviceProvider = registry.getComponent(PlatformProvider.class).getDiscovery();
                    if (serviceProvider != null) {
                        HashServicesDbHelper provider = (HashServicesDbHelper) serviceProvider;
                        Cursor cursor = null;
                        try {
                            // Looks up the new record's hash in the hashservices table; a
                            // non-empty hash column in the first matching row sets
                            // hashAlreadyExsit, which later picks state 2 over 3.
                            cursor = provider.database.query("hashservices", new String[]{"hash"},
                                    "hash=?", new String[]{hash}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                hashAlreadyExsit = !StringUtils.isEmpty(cursor.getString(0));
                            }
                        } catch (Exception ex) {
                            // A failed query is logged and treated as an unknown hash; the finally
                            // block still closes the cursor.
                            WhisperLog.logError("AndroidHashServicesProvider", "Fail to query database", ex);
                        } finally {

                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        WhisperLog.logFine("DiscoveryStore",
                                "hash service provider doesn't exist", null);
                    }
                }
            }
            // Order of cases: an unknown record is cached as new; an incomplete record or a
            // changed hash replaces the cached one; a complete, same-hash record with a new
            // sequence also replaces it; only a full match may return the stored device.
            if (existingRecond == null) {
                WhisperLog.logFine("JmdnsServiceManager", logMsg + " Unknown record.", null);
                // State 3 makes onServiceResolved exchange services directly instead of trying a
                // hash lookup first.
                record.state = 3;
                synchronized (recordCache) {
                    // Keyed by service name, the same key onServiceResolved passes to getRecord.
                    recordCache.records.put(record.getServiceName(), record);
                }
            } else if (!isCompleted || !isSameHash) {
                WhisperLog.logFine("JmdnsServiceManager", logMsg + " Known record, complete=" + isCompleted + " sameHash=" + isSameHash, null);
                recordCache.replaceRecord(existingRecond, record);
                // Example: a cached complete record announced with a new hash that already exists
                // in the hashservices table gets state 2, so the resolve tries
                // resolveServicesByHash first; a hash absent from the table gets 3.
                if (hashAlreadyExsit) {
                    record.state = 2;
                } else {
                    record.state = 3;
                }
            } else if (!isSameSequence) {
                WhisperLog.logFine("JmdnsServiceManager", logMsg + " Known record, different sequence.", null);
                recordCache.replaceRecord(existingRecond, record);
                record.state = 3;
            } else {
                // Full match: the stored device is returned, and the cached record and its state
                // stay as they are.
                Device device = store.getDevice(record.getUuid(), false);
                if (device != null) {
                    WhisperLog.logFine("JmdnsServiceManager", logMsg + " Known record, in DiscoveryStore.", null);
                    return device;
                } else {
                    WhisperLog.logFine("JmdnsServiceManager", logMsg + " Known record, not in DiscoveryStore.", null);
                    // The record looks current but the store no longer holds the device, so it is
                    // replaced and rediscovered with a full exchange.
                    recordCache.replaceRecord(existingRecond, record);
                    record.state = 3;
                }
            }
        } else {
            throw new IllegalArgumentException(
                String.format("Could not create a mdns record. Service Name: %s", s));
        }
        // Every path except the store hit ends here with null after updating the cache.
        return null;
    }

    /**
     * Builds the device and its description from a resolved service and exchanges their services.
     *
     * @param event the resolved service event
     */
    public final void onServiceResolved(ServiceEvent event) {
        String serviceName = event.getName();
        javax.jmdns.ServiceInfo info = event.getInfo();
        // The record cached by processServiceAdded under this name supplies the fallback uuid and
        // service id when the TXT attributes lack them; it may be null.
        MdnsServiceInfo mDnsServiceInfo = new MdnsServiceInfo(info, recordCache.getRecord(serviceName));

        Device device;
        // Only the first IPv4 address is used; with none, device stays null, and the description
        // is still built before the final failure log.
        if (info.getInet4Addresses() != null && mDnsServiceInfo.properties.getInet4Addresses().length != 0) {
            ChannelRoute route = RouteUtils.createRoute(mDnsServiceInfo.properties.getInet4Addresses()[0].getHostAddress());
            // The advertised mDNS port becomes the route's unsecure port; the "sp" TXT value later
            // supplies the secure port.
            route.setUnsecurePort(mDnsServiceInfo.properties.getPort());
            HashMap txtValues = mDnsServiceInfo.attributes;
            MdnsRecord serviceRecord = mDnsServiceInfo.config;
            // A -1 from parseDpvRecord means no discovery version was found; it rejects the device
            // here and the description below.
            if (MdnsServiceInfo.parseDpvRecord(txtValues) == -1) {
                WhisperLog.logError("AndroidMdnsUtil", "no discovery version found, return", null);
                device = null;
            } else {
                device = new Device();
                // The uuid comes from the "u" TXT value, falling back to the cached record's uuid;
                // with neither, device becomes null.
                String uuid = (String) txtValues.get("u");
                if (StringUtils.isEmpty(uuid)) {
                    if (serviceRecord == null) {
                        WhisperLog.logError("AndroidMdnsUtil", "Unable to create UUID for Device from TXT record.", null);
                        device = null;
                    } else {
                        String recordUuid = serviceRecord.getUuid();
                        if (StringUtils.isEmpty(recordUuid)) {
                            WhisperLog.logError("AndroidMdnsUtil", "Unable to create UUID for Device from Avahi service name.",
                                    null);
                            device = null;
                        } else {
                            device.uuid = recordUuid;
                        }
                    }
                } else {
                    device.uuid = uuid;
                }
                if (device != null) {
                    String deviceUuid = device.uuid;
                    if (StringUtils.isEmpty(deviceUuid) ? false : deviceUuid.equals(WhisperLinkUtil.getLocalDeviceType())) {
                        WhisperLog.logError("AndroidMdnsUtil", "Unable to populate device with the same UUID as local device",
                                null);
                        device = null;
                    } else {
                        String friendlyName = (String) txtValues.get("n");
                        if (StringUtils.isEmpty(friendlyName)) {
                            // Without an "n" value, the uuid doubles as the friendly name.
                            device.friendlyName = device.uuid;
                        } else {
                            device.friendlyName = friendlyName;
                        }
                        // parseInt takes a default as its second argument, here 0 for the device
                        // type.
                        device.setDeviceType(MdnsServiceInfo.parseInt((String) txtValues.get("t"), 0));
                        device.accountHint = (String) txtValues.get("at");
                        device.cdsId = (String) txtValues.get("c");
                        device.familyHint = (String) txtValues.get("fy");
                        // The extended protocol version is set only when "pv" is present;
                        // otherwise the device keeps its own value.
                        if (txtValues.containsKey("pv")) {
                            device.setExtProtocolVersion(MdnsServiceInfo.parseInt((String) txtValues.get("pv"), 0));
                        }
                        if (!StringUtils.isEmpty("inet")) {
                            // The secure port must be positive and differ from the unsecure port.
                            // For example, sp=4070 with port 4071 adds the "inet" route, while a
                            // missing sp (default -1) or sp equal to the port rejects the device.
                            int securePort = MdnsServiceInfo.parseInt((String) txtValues.get("sp"), -1);
                            if (securePort > 0 && securePort != route.unsecurePort) {
                                route.setSecurePort(securePort);
                                device.putRoute("inet", route);
                                AppUtils.setDeviceType(device, (String) txtValues.get("ad"));
                            } else {
                                WhisperLog.logError("AndroidMdnsUtil",
                                        new StringBuilder("Unable to find secure port for Device: ")
                                        .append(device.uuid).toString(), null);
                                device = null;
                            }
                        } else {
                            WhisperLog.logError("AndroidMdnsUtil",
                                    new StringBuilder("Unable to create route for Device: ").append(device.uuid)
                                    .toString(), null);
                            device = null;
                        }
                    }
                }
            }
        } else {
            WhisperLog.logFine("AndroidMdnsUtil", "No ipv4 address", null);
            device = null;
        }

        // The description is built from the same TXT attributes and cached record whatever
        // happened to the device, and both are checked together afterwards.
        HashMap txtValues = mDnsServiceInfo.attributes;
        MdnsRecord serviceRecord = mDnsServiceInfo.config;
        ServiceInfo description = null;
        if (MdnsServiceInfo.parseDpvRecord(txtValues) == -1) {
            WhisperLog.logError("AndroidMdnsUtil", "no discovery version found, return", null);
        } else {
            ServiceInfo candidate = new ServiceInfo();
            // The service id comes from "i", falling back to the cached record's service id; with
            // neither, candidate becomes null.
            String sid = (String) txtValues.get("i");
            if (StringUtils.isEmpty(sid)) {
                if (serviceRecord == null) {
                    WhisperLog.logError("AndroidMdnsUtil", "Unable to get sid for Description.", null);
                    candidate = null;
                } else {
                    String recordSid = serviceRecord.getServiceId();
                    if (StringUtils.isEmpty(recordSid)) {
                        WhisperLog.logError("AndroidMdnsUtil", "Unable to get sid for Description", null);
                        candidate = null;
                    } else {
                        candidate.serviceId = recordSid;
                    }
                }
            } else {
                candidate.serviceId = sid;
            }
            if (candidate != null) {
                // Only this one service id is accepted; any other leaves description null.
                if (!"amzn.dmgr".equals(candidate.serviceId)) {
                    WhisperLog.logInfo("AndroidMdnsUtil", "Rejecting Description, expected only DeviceManager service", null);
                } else {
                    candidate.setAccessLevel(MdnsServiceInfo.parseInt((String) txtValues.get("a"), 0));
                    // Any of the HIDDEN, LOCAL or ACCOUNT bits in the "a" access level rejects the
                    // description; an access level of 0 passes.
                    if ((candidate.accessLevel & CommonUtils.combineEnumValues(
                            new AccessLevel[]{AccessLevel.HIDDEN, AccessLevel.LOCAL, AccessLevel.ACCOUNT})) != 0) {
                        WhisperLog.logError("AndroidMdnsUtil",
                                "Rejecting DeviceManager description, needs to be publicly accessible.", null);
                    } else {
                        candidate.setVersion((short) MdnsServiceInfo.parseInt((String) txtValues.get("v"), 0));
                        // A version below 2 is rejected here, and a minimum version "mv" above 2
                        // is rejected below, so v=3 with mv=2 is accepted while v=3 with mv=3 is
                        // not.
                        if (candidate.version < 2) {
                            WhisperLog.logError("AndroidMdnsUtil",
                                    "Other DeviceManager version is too low to use this version of DeviceManager",
                                    null);
                        } else {
                            candidate.setSecurity(MdnsServiceInfo.parseInt((String) txtValues.get("s"), 0));
                            candidate.flags = MdnsServiceInfo.parseInt((String) txtValues.get("f"), 0);
                            candidate.issetFlags[2] = true;
                            short minVersion = candidate.minVersion =
                                    (short) MdnsServiceInfo.parseInt((String) txtValues.get("mv"), 0);
                            candidate.issetFlags[4] = true;
                            if (minVersion <= 2) {
                                candidate.friendlyName = (String) txtValues.get("sn");
                                description = candidate;
                            } else {
                                WhisperLog.logError("AndroidMdnsUtil",
                                        "Other DeviceManager requires higher version, ignoring service", null);
                            }
                        }
                    }
                }
            }
        }

        // if we have a device and description, exchange supported services on them.
        if (device != null && description != null) {
            // The record is fetched again by service name; if it is missing, results and the
            // discovery state stay unchanged.
            MdnsRecord mDNSRecord = recordCache.getRecord(serviceName);
            if (mDNSRecord == null) {
                WhisperLog.logWarning("JmdnsServiceManager", "Cannot find the record. Service Name: " + serviceName, null);
            } else {
                DeviceServices deviceServices;
                // State 3 always does a full exchange; any other state first tries
                // resolveServicesByHash with the record's hash and falls back to exchangeServices
                // when that returns null.
                if (mDNSRecord.state == 3) {
                    WhisperLog.logInfo("JmdnsServiceManager", "Device info only or hash unknown, exchange services", null);
                    deviceServices = DiscoveryUtil.exchangeServices(device, host, "inet",
                            session, store);
                } else {
                    WhisperLog.logInfo("JmdnsServiceManager", "Services found with known hash", null);
                    deviceServices = DiscoveryUtil.resolveServicesByHash(device, mDNSRecord.getHash(), store,
                            host, session, true);
                    if (deviceServices == null) {
                        deviceServices = DiscoveryUtil.exchangeServices(device, host, "inet",
                                session, store);
                    }
                }
                if (deviceServices != null) {
                    synchronized (mDNSRecord) {
                        // Only a successful lookup marks the record completed, which
                        // processServiceAdded requires before it will return a stored device.
                        mDNSRecord.completed = true;
                    }
                    List services = deviceServices.services;
                    if (services == null) {
                        WhisperLog.logError("DiscoveryStore",
                                "Invalid input null services, can't sort", null);
                    } else {
                        // Sorting happens before the comparison with the previous result, so the
                        // same services in a different order do not trigger a merge.
                        Collections.sort(services, DeviceStore.SERVICE_COMPARATOR);
                    }
                    // mergeService runs for a new uuid, a changed device or a changed service
                    // list; an identical repeat only replaces the entry in results.
                    DeviceServices previous = (DeviceServices) results.put(deviceServices.device.uuid, deviceServices);
                    if (previous == null ||
                            !previous.device.equals(deviceServices.device) ||
                            !Objects.equals(previous.services, deviceServices.services)) {
                        ((DiscoveryManager2) host).discoveryState.mergeService(session, deviceServices);
                    }
                }
                // Set even when both lookups returned null, so a later resolve of this record
                // tries the hash lookup first unless processServiceAdded sets state 3 again.
                mDNSRecord.state = 1;
                session.getId();
            }
        } else {
            WhisperLog.logError("JmdnsServiceManager", "Failed to populate device or description", null);
        }
    }
}
