/*
 * Static helpers that keep the device and service view held by DiscoveryManager2 in line with what
 * remote devices report: they drop devices when a transport loses them, trade service lists with a
 * remote registrar over RPC with retries, replay cached services, and rebuild a service list from
 * a stored hash. The exchange and hash paths compare the services last kept in DeviceStore with
 * the new list, then fire onServiceLost for services that have gone and onServiceAdded for every
 * service in the new list. Each method casts the Discoverer it receives to DiscoveryManager2, so
 * callers must pass that type.
 */
package app.discovery2;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceService2;
import app.device.rpc.DeviceService3;
import app.device.rpc.DeviceServiceClient;
import app.device.rpc.DeviceServices;
import app.device.rpc.ServiceInfo;

import util.StringUtils;

import app.discovery.DeviceStore;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.discovery.Discoverer;

import app.core.ComponentRegistry;
import core.ServiceProvider;

import storage.HashServicesDbHelper;

import org.apache.thrift.TException;

import platform.PlatformProvider;
import platform.PlatformManager;

import connection.ConnectionManager2;
import connection.Settings2;
import connection.ThriftCodec;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class DiscoveryUtil {
    private static final String TAG = "DiscoveryUtil";

    /**
     * Reports as lost the remote devices that the given transport could reach, using the
     * registrar's known-device list as the set to check; the local device is skipped, and a failed
     * or empty fetch returns without reporting anything.
     */
    @SuppressWarnings({"unchecked", "ForLoopReplaceableByForEach"})
    public static void handleDevicesLost(DiscoveryTransport transport,
                                         Discoverer manager,
                                         DeviceService3 registrarService) {
        List<Device> knownDeviceInfoList = null;
        try {
            knownDeviceInfoList = registrarService.getKnownDevices(null);
        } catch (Exception ex) {
            WhisperLog.logError(TAG, "Exception when getting known devices from registrar", ex);
        }

        if (knownDeviceInfoList == null || knownDeviceInfoList.isEmpty()) {
            WhisperLog.logFine(TAG, "No known devices present. Not handling devices lost.", null);
            return;
        }

        for(Device knownDevice : knownDeviceInfoList)  {
            if (WhisperLinkUtil.isLocalDevice(knownDevice)) {
                continue;
            }
            // Only two transport ids remove anything: "mdns" drops devices that have an "inet"
            // route, and "tcomm" drops devices whose "cloud" route has a non-empty address; any
            // other id leaves every device in place.
            boolean shouldRemove = false;
            String name = transport.getId();
            if ("mdns".equals(name)) {
                shouldRemove =
                        knownDevice != null &&
                        knownDevice.routes != null &&
                        knownDevice.routes.containsKey("inet");

            } else if ("tcomm".equals(name)) {
                shouldRemove =
                        knownDevice != null &&
                        knownDevice.routes != null &&
                        knownDevice.routes.containsKey("cloud") &&
                        !StringUtils.isNullOrEmpty(knownDevice.routes.get("cloud").address);
            }

            if (shouldRemove) {
                ((DiscoveryManager2) manager).onDeviceLost(transport, knownDevice);
            }
        }
    }

    /**
     * Reports the device as found, then makes up to three attempts to swap service lists with the
     * remote registrar, stopping at the first non-null reply. On success the new list is stored
     * and compared with the earlier one; if all attempts fail the device is reported lost and null
     * is returned.
     */
    public static DeviceServices exchangeServices(Device deviceInfo,
                                                  Discoverer manager,
                                                  String targetChannelId,
                                                  DiscoveryTransport transport,
                                                  DeviceStore deviceStore) {
        DeviceServices deviceServices = null;
        final int MAX_ATTEMPTS = 3;

        DiscoveryManager2 discoveryManager = (DiscoveryManager2) manager;
        discoveryManager.onDeviceFound(transport, deviceInfo);
        // The stored services are read before the exchange, because storeServices below replaces
        // them and they are needed to work out which services went away.
        List<ServiceInfo> serviceInfos = deviceStore.getServices(deviceInfo.uuid);
        int currentAttempt = 0;
        for (; currentAttempt < MAX_ATTEMPTS; currentAttempt++) {

            WhisperLog.logFine(TAG, "Exchange services Attempt: " + currentAttempt, null);
            transport.getId();
            ConnectionManager2<DeviceService2, DeviceServiceClient> registrarClient = null;
            try {
                // A new registrar client is made on every attempt and closed in the finally block,
                // so an attempt that throws is logged and the next attempt starts with a fresh
                // connection.
                registrarClient = WhisperLinkUtil.createRegistrarClient(deviceInfo);
                String transportId = transport.getName();
                Settings2.Builder registrarSettingsBuilder = new Settings2.Builder();
                registrarSettingsBuilder.name = "FILTERED_CHANNELS";
                // The connection route is the device route stored under the transport's name, not
                // under targetChannelId.
                registrarSettingsBuilder.route = deviceInfo.routes.get(transportId);
                Settings2 registrarSettings = new Settings2(registrarSettingsBuilder);

                Object client;
                synchronized (registrarClient) {
                    client = registrarClient.execute(registrarSettings);
                }
                DeviceService2 rpcClient = (DeviceService2) client;
                Device localDevice = WhisperLinkUtil.getLocalDevice();
                Map<String, ChannelRoute> routes = localDevice.routes;
                // The "cloud" route is taken out of the local device's route map before the local
                // services are sent, so the remote side does not receive that route.
                if (routes.containsKey("cloud")) {
                    WhisperLog.logFine(TAG, "Stripping Tcomm Route", null);
                    routes.remove("cloud");
                    localDevice.routes = routes;
                } else {
                    WhisperLog.logFine(TAG, "No Tcomm Route to Strip", null);
                }
                DeviceServices localDeviceServices =
                        new DeviceServices(localDevice,
                                PlatformManager.getInstance().
                                        getRegistrar().
                                        getLocalRegisteredServices());
                DeviceServices remoteServices = rpcClient.exchangeDeviceServices(localDeviceServices, transport.getId());
                if (remoteServices != null) {
                    // The reply's own routes are thrown away and only the route this device is
                    // known by under targetChannelId is kept, taken from the caller's device
                    // record.
                    remoteServices.device.routes = null;
                    remoteServices.device.putRoute(targetChannelId, deviceInfo.routes.get(targetChannelId));
                    deviceServices = remoteServices;
                    break;
                }
            } catch (Exception ex) {
                WhisperLog.logError(TAG, "Failed to obtain device information for :" + deviceInfo.uuid + ". Adding to failed devices list", ex);
            } finally {
                if (registrarClient != null) {
                    registrarClient.close();
                }
                transport.getId();
            }
        }

        if (deviceServices != null) {
            // Save services as the last known set in the device store.
            deviceStore.storeServices(deviceInfo.uuid, deviceServices.services);

            // Worked example: stored {A, B} and received {B, C} leave toRemove = {A}, so A is
            // reported lost, and then B and C are both reported added, because the added loop does
            // not skip services that were already known.
            List<ServiceInfo> newServices = deviceServices.services;
            Set<ServiceInfo> toRemove = new HashSet<>();
            if (serviceInfos != null && !serviceInfos.isEmpty()) {
                toRemove.addAll(serviceInfos);
                if (newServices != null && !newServices.isEmpty()) {
                    toRemove.removeAll(newServices);
                }
                WhisperLog.logFine(TAG, "toRemove size=" + toRemove.size(), null);
                for (ServiceInfo serviceInfo : toRemove) {
                    discoveryManager.onServiceLost(transport, serviceInfo, deviceInfo);
                }
            }

            if (newServices != null && !newServices.isEmpty()) {
                // Notify for added Services
                for (ServiceInfo serviceInfo : newServices) {
                    discoveryManager.onServiceAdded(transport, serviceInfo, deviceInfo);
                }
            }

            WhisperLog.logInfo(TAG, String.format("Succeed in exchanging services. Remote device: %s; Remote Service: %s",
                    WhisperLinkUtil.describeDevice(deviceInfo), deviceServices.services), null);
        } else {
            WhisperLog.logInfo(TAG, String.format("Failed in exchanging services. Remote device: %s",
                    WhisperLinkUtil.describeDevice(deviceInfo)), null);

            discoveryManager.onDeviceLost(transport, deviceInfo);
        }

        return deviceServices;
    }

    /**
     * Calls onDeviceFound and, only when that reports a change or the caller asked for a manual
     * refresh, reports every service cached in DeviceStore for the device as added. It returns the
     * device uuid in both cases.
     */
    public static String handleServiceFound(Device serviceDetails, DeviceStore deviceStore,
                                            Discoverer manager, DiscoveryTransport transport,
                                            boolean isManualServicesRefresh) {
        DiscoveryManager2 discoveryManager = (DiscoveryManager2) manager;
        final boolean hasDeviceChanges = discoveryManager.onDeviceFound(transport, serviceDetails);
        if (hasDeviceChanges || isManualServicesRefresh) {
            List<ServiceInfo> knownServices = deviceStore.getServices(serviceDetails.uuid);
            WhisperLog.logInfo(TAG, "Device found with known services. Services Count: " + knownServices.size(), null);

            // notify upper layer about added services
            for (ServiceInfo service : knownServices) {
                discoveryManager.onServiceAdded(transport, service, serviceDetails);
            }
        } else {
            WhisperLog.logInfo(TAG, "Device found did not have new information. Skipping service found update for :" + serviceDetails.uuid, null);
        }
        return serviceDetails.uuid;
    }

    /**
     * Builds the device's service list from the serialized row stored under servicesHash, and
     * returns null when there is no hash, no row, no platform discovery provider or an empty list.
     * When the list differs from the stored one, lost and added services are reported; when it
     * matches, the call goes on to handleServiceFound.
     */
    @SuppressWarnings("unchecked")
    public static DeviceServices resolveServicesByHash(
            Device deviceInfo,
            String servicesHash,
            DeviceStore deviceStore,
            Discoverer manager,
            DiscoveryTransport transport, boolean isManualServicesRefresh) {
        DeviceServices deviceServices = null;

        List<ServiceInfo> services = null;
        if (!StringUtils.isNullOrEmpty(servicesHash)) {
            ComponentRegistry registry = PlatformManager.getInstance();
            if (registry != null) {
                ServiceProvider provider = registry.getComponent(PlatformProvider.class).getDiscovery();
                if (provider != null) {
                    HashServicesDbHelper hashServices = (HashServicesDbHelper) provider;
                    Cursor cursor = null;
                    try {
                        // Only the first matching row is read, and its blob is decoded with
                        // ThriftCodec.
                        cursor = hashServices.database.query("hashservices", HashServicesDbHelper.COLUMNS, "hash=?",
                                new String[]{servicesHash}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Column 1 holds the serialized services
                            byte[] data = cursor.getBlob(1);
                            if (data != null && data.length != 0) {
                                try {
                                    services = ThriftCodec.deserializeDevices(data);
                                } catch (TException ex) {
                                    WhisperLog.logError("AndroidHashServicesProvider",
                                            "Failed to de-serialize services hash data", ex);
                                    // A row whose blob cannot be decoded is deleted, so the same
                                    // hash is not decoded again on a later call; this call then
                                    // goes on with no services.
                                    hashServices.deleteHash(servicesHash);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        WhisperLog.logError("AndroidHashServicesProvider", "Fail to query database", ex);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
        if (services == null) {
            services = Collections.emptyList();
        }

        // A missing or empty hash entry ends the call before any listener is notified, and the
        // device is not reported found.
        if (services.isEmpty()) {
            WhisperLog.logWarning(TAG, "Service hash not present in database for Device: " + WhisperLinkUtil.describeDevice(deviceInfo), null);
            return null;
        }

        List<ServiceInfo> serviceInfos = deviceStore.getServices(deviceInfo.uuid);
        if (serviceInfos == null) {
            WhisperLog.logError("DiscoveryStore", "Invalid input null services, can't sort", null);
        } else {
            // List.equals below depends on element order, so the stored list is put into
            // SERVICE_COMPARATOR order before it is compared with the hashed list.
            Collections.sort(serviceInfos, DeviceStore.SERVICE_COMPARATOR);
        }
        final boolean hasChanged = !serviceInfos.equals(services);
        if (hasChanged) {
            // Updates the discovery info for the device
            final boolean hasDeviceChanges = ((DiscoveryManager2) manager).onDeviceFound(transport, deviceInfo);

            // find removed services
            Set<ServiceInfo> toRemove = new HashSet<>();
            // Services that are stored but not in the hashed list are reported lost; then every
            // hashed service is reported added, whether or not it was already known.
            if (serviceInfos != null && !serviceInfos.isEmpty()) {
                toRemove.addAll(serviceInfos);
                toRemove.removeAll(services);
                WhisperLog.logFine(TAG, "Remove Service Size: " + toRemove.size(), null);
                for (ServiceInfo serviceInfo : toRemove) {
                    ((DiscoveryManager2) manager).onServiceLost(transport, serviceInfo, deviceInfo);
                }
            }

            // find added services
            for (ServiceInfo serviceInfo : services) {
                ((DiscoveryManager2) manager).onServiceAdded(transport, serviceInfo, deviceInfo);
            }
        } else {
            // An unchanged list still goes through the found path, which replays cached services
            // only if the device record changed or a manual refresh was asked for.
            handleServiceFound(deviceInfo, deviceStore, manager, transport, isManualServicesRefresh);
        }
        // The result wraps the caller's device together with the hashed list, not the stored list.
        deviceServices = new DeviceServices(deviceInfo, services);

        return deviceServices;
    }
}
