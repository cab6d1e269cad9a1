/*
 * Static helpers for device-to-device RPC over Thrift. Many calls open a ConnectionManager2,
 * either to the registrar (connectRegistrar with createRegistrarDescription) or to a device's
 * manager service (createLocalDescription), make one call and close the manager in a finally
 * block. Other helpers build Thrift protocols from short names and assemble a WPServer from
 * processors plus an optional data-provider processor. They also rank devices by account and
 * family hints against the local device held by the ComponentRegistry's LocalDeviceComponent, and
 * format devices and callbacks for log lines.
 */
package connection;

import feature.DataProviderFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ComponentRegistry;
import platform.LocalDeviceComponent;

import app.device.rpc.AccessLevel;
import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceService2;
import app.device.rpc.DeviceService3;
import app.device.rpc.DeviceServiceClient;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.SecurityLevel;
import app.device.rpc.ServiceFilter;
import app.device.rpc.ServiceInfo;

import server.Processor;
import server.WPProcessor;
import server.WPServer;

import util.StringUtils;
import app.support.CommonUtils;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;

import app.transport.ResponseHeaderProtocol;
import app.transport.WhisperLinkTransport;

public final class WhisperLinkUtil {

    /**
     * Caps non-empty appData at 1024 characters and logs a warning; null or empty input is
     * returned unchanged. A 1500-character string comes back as its first 1024 characters.
     */
    public static String truncateAppData(String appData, final String sourceTag) {
        if (!StringUtils.isEmpty(appData)) {
            if (appData.length() > 1024) {
                WhisperLog.logWarning(sourceTag, String.format("AppData too long, truncating to supported length %d", 1024), null);
                appData = appData.substring(0, 1024);
            }
        }
        return appData;
    }

    /**
     * Connects to the device's manager service on the given route and flags, only to check that it
     * can be reached. Returns true on success, or false with a warning on TException. The manager
     * is closed in every case by finally, and exceptions other than TException propagate after the
     * close.
     */
    public static boolean sendToDevice(Device device,
                                       String dmgrRoute,
                                       int flags) {
        ServiceInfo dmgrService = createLocalDescription();
        ConnectionManager2<DeviceService2, DeviceServiceClient> manager = new ConnectionManager2<>(
                device,
                dmgrService,
                new DeviceServiceClient.Factory(),
                null
        );
        manager.metricsEnabled = false;
        try {
            synchronized (manager) {
                DeviceService2 client = (DeviceService2) manager.connectLogged(dmgrRoute, flags, null);
            }
            return true;
        } catch ( TException e)
        {
            WhisperLog.logWarning("WhisperLinkUtil", "cannot connect to DeviceManager of device: "
                    + describeDevice(device), null);
            return false;

        } finally {
            manager.close();
        }
    }

    /**
     * Maps "bp", "cp" and "jp" to the binary, compact and JSON protocols. Null, empty and any
     * other name, including "sjp" (rejected by isSupportedProtocol with a logged error), return
     * null, so callers must handle null.
     */
    public static TProtocol createProtocol(String protocolName, TTransport transport) {
        if (!StringUtils.isEmpty(protocolName)) {
            if (isSupportedProtocol(protocolName)) {
                if ("bp".equals(protocolName)) {
                    return new TBinaryProtocol(transport);
                }
                if ("cp".equals(protocolName)) {
                    return new TCompactProtocol(transport);
                }
                if ("jp".equals(protocolName)) {
                    return new TJSONProtocol(transport);
                }
            }
        }
        return null;
    }

    /**
     * Keeps the non-null processors in array order and appends the data provider's processor last,
     * only when the registry has DataProviderFeature and that processor is non-null. It then
     * builds the WPServer with the rank; a null name leaves the builder's default name.
     */
    public static WPServer createProcessor(String name,
                                           WPProcessor[] processors,
                                           int rank)
    {
        // reads WPServer's static state before the server is built
        Object sharedState = WPServer.sharedState;
        List<Processor> processorList = new ArrayList<Processor>();
        for (Processor processor : processors)
        {
            if (processor != null)
            {
                processorList.add(processor);
                String processorName = String.valueOf(processor);
                processor.isDataProvider();
                WhisperLog.logInfo("WhisperLinkUtil", "Adding processor to WPServer :" + processorName + ": is data provider :false", null);
            }
        }
       if (ComponentRegistry.getInstance().hasFeature(DataProviderFeature.class)){
            DataProviderFeature dataProvider = ComponentRegistry.getInstance().getFeature(DataProviderFeature.class);
            final WPProcessor providerProcessor = dataProvider.getProcessor();
            if (providerProcessor != null) {
                processorList.add(providerProcessor);
            }
        }
            WPServer.Builder builder = new WPServer.Builder(processorList);
            builder.rank = rank;
            if (name != null) {
                builder.name = name;
            }
            return new WPServer(builder);

    }

    /**
     * Null when exInfo, capabilities or the entries map is missing, or when the value under the
     * fixed key is empty. A non-String value under that key would fail the cast with
     * ClassCastException.
     */
    public static String getDeviceType(Device device)
    {
        if (device.exInfo == null)
        {
            return null;
        }
        if (
                (device.exInfo.capabilities == null) || (device.exInfo.capabilities.entries == null))
        {
            return null;
        }
        String deviceType = (String)device.exInfo.capabilities.entries.get("dev.amazon.device.type");
        if (StringUtils.isEmpty(deviceType)) {
            deviceType = null;
        }
        return deviceType;
    }

    /**
     * Returns null for an empty uuid, and null after a logged warning when the registrar call
     * throws TException. The manager stays null if connectRegistrar throws, hence the null check
     * before close.
     */
    public static Device getDeviceByUuid(final String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> manager = null;
        Device device = null;
        try {
            manager = connectRegistrar();
            DeviceService3 client = manager.getClient2();
            device = client.getDevice(uuid);
            return device;
        } catch (TException e) {
            WhisperLog.logWarning("WhisperLinkUtil", "Cannot obtain device object from Registrar, uuid=" + uuid, null);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }
        return device;
    }

    /**
     * Restricts the manager to the "inet" transport, whereas sendToDevice passes null for the
     * transport list.
     */
    public static ConnectionManager2<DeviceService2, DeviceServiceClient> createRegistrarClient(Device device)
    {
        List<String> transports = new ArrayList<String>();
        transports.add("inet");
        return new ConnectionManager2(device, createLocalDescription(), new DeviceServiceClient.Factory(), transports);
    }

    /**
     * Local description of the device manager service: version 2, minimum version 2, access level
     * 0. Both sendToDevice and createRegistrarClient use it.
     */
    public static ServiceInfo createLocalDescription() {
        ServiceInfo service = new ServiceInfo();
        service.serviceId = "amzn.dmgr";
        service.accessLevel = 0;
        service.setVersion((short) 2);
        service.minVersion = 2;
        service.issetFlags[4] = true;
        return service;
    }

    public static String describeCallback(DeviceCallback deviceCallback) {
        if (deviceCallback == null) {
            return "[devicecb=null]";
        }
        return "[devicecb: device="
                + describeDevice(deviceCallback.device)
                + ", cb="
                + deviceCallback.callbackService
                + ", channel="
                + deviceCallback.commChannelId
                + ", connInfo="
                + deviceCallback.connInfo
                + "]";
    }

    public static String describeDevice(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        return "[device: local="
                + isLocalDevice(device)
                + ", uuid="
                + device.uuid
                + "]";
    }

    /**
     * Reuses describeDevice's text and deletes its closing "]" so the routes sit inside the same
     * brackets, giving "[device: local=..., uuid=..., routes={...}]".
     */
    public static String describeDeviceWithRoutes(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        StringBuffer temp = new StringBuffer(describeDevice(device));
        temp.deleteCharAt(temp.length() - 1);
        temp.append(", routes=");
        // the inet route's address is cleared on a copy of the device before printing
        Map<String, ChannelRoute> routes = new Device(device).routes;
        String routesText;
        if (routes == null) {
            routesText = "";
        } else if (!routes.containsKey("inet")) {
            routesText = routes.toString();
        } else {
            routes.get("inet").address = null;
            routesText = routes.toString();
        }
        temp.append(routesText);
        temp.append("]");
        return temp.toString();
    }

    /**
     * Ranks a against b: 1337 when a is the local device or its accountHint equals b's non-null
     * accountHint, 1000 when the family hints match the same way, otherwise 0. A null hint on b
     * never matches; for example, both accountHints "x" gives 1337.
     */
    public static int rankDevice(Device a, Device b) {
        final int BEST = 1337;
        final int ACCOUNT = 1000;
        final int NONE = 0;

        if (isLocalDevice(a)) {
            return BEST;
        }

        final String accountB = b.accountHint;
        final String familyB = b.familyHint;

        if (accountB != null && accountB.equals(a.accountHint)) {
            return BEST;
        }

        if (familyB != null && familyB.equals(a.familyHint)) {
            return ACCOUNT;
        }

        return NONE;
    }

    /**
     * The refresh and the copy both happen while holding localDevice's monitor, so code that
     * synchronizes on the same object cannot interleave between them. Returns null when the
     * registry instance is null.
     */
    public static Device getLocalDevice() {
        ComponentRegistry i = ComponentRegistry.getInstance();
        if (i != null) {
            LocalDeviceComponent component = (LocalDeviceComponent) i.component;
            synchronized (component.localDevice) {
                component.refreshLocalDevice();
                return new Device(component.localDevice);
            }
        }
        return null;
    }

    /**
     * Returns the local device's uuid read straight from the component, without refreshing or
     * copying the device.
     */
    public static String getLocalDeviceType() {
        ComponentRegistry i = ComponentRegistry.getInstance();
        if (i != null) {
            return ((LocalDeviceComponent) i.component).localDevice.uuid;
        }
        return null;
    }

    /**
     * The caller owns the returned connected manager and must close it; a connect failure surfaces
     * as TException.
     */
    public static ConnectionManager2<DeviceService3, DiscoveryServiceClient> connectRegistrar() throws TException {
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> manager =
                new ConnectionManager2<DeviceService3, DiscoveryServiceClient>(createRegistrarDescription(), new DiscoveryServiceClient.ClientFactory());
        manager.connect();
        return manager;
    }

    /**
     * Registrar description: access level 3, security 1; it is shared by connectRegistrar and
     * removeCallback.
     */
    public static ServiceInfo createRegistrarDescription() {
        ServiceInfo service = new ServiceInfo();
        service.serviceId = "amzn.reg";
        service.accessLevel = 3;
        service.security = 1;
        return service;
    }

    /**
     * A WhisperLinkTransport is rejected with TException; only base-layer transports are wrapped
     * in ResponseHeaderProtocol.
     */
    public static TProtocol createResponseProtocol(TTransport transport) throws TException {
        boolean isCorrectTransport = false;
        if (transport instanceof WhisperLinkTransport) {
            isCorrectTransport = true;
        }

        if (isCorrectTransport) {
            throw new TException("Must use base layer transport for reading and writing response headers");
        }
        return new ResponseHeaderProtocol(transport);
    }

    /**
     * Callback service names start with "wlink_cb_" or "cb_"; null or empty names are never
     * callbacks.
     */
    public static boolean isCallbackName(String name) {
        if (!StringUtils.isEmpty(name)) {
            if (name.startsWith("wlink_cb_") || name.startsWith("cb_")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCallbackDescription(ServiceInfo description) {
        if (description != null) {
            return isCallbackName(description.serviceId);
        }
        return false;
    }

    /**
     * False when no registry is available, the device is null, or its uuid is null; otherwise it
     * compares uuids with the registry's local device.
     */
    public static boolean isLocalDevice(Device a) {
        ComponentRegistry i = ComponentRegistry.peekInstance();
        boolean localDevice = false;
        if (i != null) {
            LocalDeviceComponent componentLocalDevice = (LocalDeviceComponent) i.component;

            if (a != null) {
                String uuid = a.uuid;
                if (uuid != null && uuid.equals(componentLocalDevice.localDevice.uuid)) {
                    localDevice = true;
                }
            }
        }
        return localDevice;
    }

    public static boolean isBindingType(int flags)
    {
        return CommonUtils.hasFlags(flags, SecurityLevel.BINDING);
    }

    public static boolean isRoutingType(int flags)
    {
        return CommonUtils.hasFlags(flags, SecurityLevel.ROUTING);
    }

    /**
     * Only "bp", "cp" and "jp" are accepted; "sjp" is singled out only to log an error before
     * returning false.
     */
    public static boolean isSupportedProtocol(String protocolName)
    {
        if ("bp".equals(protocolName)) {
            return true;
        }
        if ("cp".equals(protocolName)) {
            return true;
        }
        if ("jp".equals(protocolName)) {
            return true;
        }
        if ("sjp".equals(protocolName)) {
            WhisperLog.logError("WhisperLinkUtil", "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly", null);
        }
        return false;
    }

    /**
     * Ranks d against a fresh copy of the local device, using rankDevice's 1337/1000/0 scale.
     */
    public static int getDeviceRank(Device d)
    {
        return rankDevice(d, getLocalDevice());
    }

    /**
     * Flags are tested in the order GUEST, FAMILY, ACCOUNT, and the first match sets the rank.
     * Priority 0 accepts the NONE and GUEST ranks; otherwise the rank must not exceed the
     * priority. For example, FAMILY (1000) with priority 1337 passes, and ACCOUNT (1337) with
     * priority 1000 fails. GUEST (100) at priority 0 passes only through the special case.
     */
    public static boolean matchesPriority(ServiceInfo description, int priority)
    {
        final int NONE = 0;
        final int GUEST = 100;
        final int ACCOUNT = 1337;
        final int FAMILY = 1000;
        int authLevel = description.accessLevel;

        int rank;
        if (CommonUtils.hasFlags(authLevel, AccessLevel.GUEST)) {
            rank = GUEST;
        } else if (CommonUtils.hasFlags(authLevel, AccessLevel.FAMILY)) {
            rank = FAMILY;
        } else if (CommonUtils.hasFlags(authLevel, AccessLevel.ACCOUNT)) {
            rank = ACCOUNT;
        } else {
            rank = NONE;
        }

        if (priority == NONE && (rank == NONE || rank == GUEST)) {
            return true;
        }
        return rank <= priority;
    }

    /**
     * The filter must name a device. Returns the single matching service, or null when the
     * registrar call failed or zero or several services matched.
     */
    public static ServiceInfo lookupDescription(ServiceFilter filter) {
        if (filter.device == null) {
            throw new IllegalArgumentException("Filter must specify device for description lookup");
        }
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> manager = null;
        List<ServiceInfo> services = null;
        try {
            manager = connectRegistrar();
            DeviceService3 client = manager.getClient2();
            services = client.getFilteredServices(filter);
        } catch (TException e) {
            WhisperLog.logError("WhisperLinkUtil", "Failed to get Registrar Connection in description lookup", e);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }
        if (services == null || services.size() != 1) {
            return null;
        }
        return services.get(0);
    }

    /**
     * Unlike the other registrar helpers, a TException from connect or remove propagates to the
     * caller; the manager is still closed in finally.
     */
    public static void removeCallback(DeviceCallback callback) throws TException
    {
        WhisperLog.logFine("WhisperLinkUtil", "removing registrar callback", null);
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> manager = new ConnectionManager2(createRegistrarDescription(), new DiscoveryServiceClient.ClientFactory());
        try
        {
            DeviceService3 client = (DeviceService3)manager.connect();
            WhisperLog.logFine("WhisperLinkUtil", "connected to registrar", null);
            client.removeRegistrarListener(callback);
        }
        finally
        {
            manager.close();
        }
    }
}
