/*
 * Serves the device service RPC for this device. It answers with the local device and its locally
 * registered services, and passes services that remote devices announce or withdraw to
 * DiscoveryManager2, under the explorer named by the caller's id. exchangeDeviceServices hands
 * incoming services to a thread pool and answers at once with the local list. The user-related
 * calls and lifecycle hooks are empty or return null.
 */
package app.discovery;

import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceServiceProcessor2;
import app.device.rpc.DeviceServices;
import app.device.rpc.DeviceService2;
import app.device.rpc.ServiceInfo;
import app.device.rpc.UserInfo;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import platform.AbstractService;
import platform.PlatformManager;
import util.StringUtils;

public final class DeviceManagerService extends AbstractService implements DeviceService2 {

    public final DiscoveryManager2 discoveryManager;

    public DeviceManagerService(DiscoveryManager2 discoveryManager2) {
        WhisperLog.logInfo("DeviceManagerService", "DeviceManagerService instantiating", null);
        this.discoveryManager = discoveryManager2;
    }

    @Override
    public final DeviceCallback getDataExporterFor(String str) {
        Device localDevice = WhisperLinkUtil.getLocalDevice();
        RegistrarStore instance = RegistrarStore.getInstance();
        // Looks the id up in the registrar store's providers map; an unknown id yields a callback
        // whose service is null.
        WhisperLog.logInfo("RegistrarStore", "getDataExporterFor :" + str + ": exporter :" + ((Map) instance.providers).get(str), null);
        ServiceInfo serviceInfo = (ServiceInfo) ((Map) instance.providers).get(str);
        return new DeviceCallback(localDevice, serviceInfo);
    }

    @Override
    public final DeviceServices exchangeDeviceServices(final DeviceServices deviceServices, final String str) throws TException {
        if (deviceServices == null || deviceServices.device == null || deviceServices.services == null) {
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + deviceServices);
        }
        // Incoming services are processed on a pool thread so the reply does not wait for
        // discovery updates. Errors there are only logged, because the caller has already been
        // answered.
        ThreadUtils.postToThreadPool("DeviceManagerService_SvcExchng", new Runnable() {
            @Override
            public final void run() {
                try {
                    DeviceManagerService.this.remoteServicesFound(deviceServices.device, deviceServices.services, str);
                } catch (TException e) {
                    WhisperLog.logError("DeviceManagerService", "Exception when adding services from device :" + WhisperLinkUtil.describeDevice(deviceServices.device), e);
                }
            }
        });
        // The reply is built from the registrar at call time, whether or not the posted task has
        // run yet.
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(), PlatformManager.getInstance().getRegistrar().getLocalRegisteredServices());
    }

    @Override
    public final void remoteServicesFound(Device device, List<ServiceInfo> list, String str) throws TException {
        if (list == null || str == null || device == null) {
            throw new TException("None of the arguments can be null");
        }
        // An empty list is only logged; the device itself is still reported as found below.
        if (list.isEmpty()) {
            WhisperLog.logFine("DeviceManagerService", "Number of services advertised device :" + WhisperLinkUtil.describeDevice(device) + " is empty", null);
        }
        DiscoveryTransport explorer = this.discoveryManager.getExplorer(str);
        // An unknown explorer id is logged and ignored rather than thrown back to the caller.
        if (explorer == null) {
            WhisperLog.logError("DeviceManagerService", "Explorer with Id :" + str + ", could not be found", null);
            return;
        }
        // The device is reported before any of its services.
        this.discoveryManager.onDeviceFound(explorer, device);
        for (ServiceInfo serviceInfo : list) {
            this.discoveryManager.onServiceAdded(explorer, serviceInfo, device);
        }
    }

    @Override
    public final void remoteServicesLost(Device device, List<ServiceInfo> list, String str) throws TException {
        if (list == null || str == null || device == null) {
            throw new TException("None of the arguments can be null");
        }
        if (list.isEmpty()) {
            WhisperLog.logFine("DeviceManagerService", "Number of services advertised device :" + WhisperLinkUtil.describeDevice(device) + " is 0", null);
        }
        DiscoveryTransport explorer = this.discoveryManager.getExplorer(str);
        if (explorer == null) {
            WhisperLog.logError("DeviceManagerService", "Explorer with Id :" + str + ", could not be found", null);
            return;
        }
        // Only the listed services are reported lost; unlike remoteServicesFound, no device-level
        // event is sent.
        for (ServiceInfo serviceInfo : list) {
            this.discoveryManager.onServiceLost(explorer, serviceInfo, device);
        }
    }

    @Override
    public final ServiceInfo getLocalService(String str) throws TException {
        // A blank id returns null without reading the registrar.
        if (StringUtils.isBlank(str)) {
            return null;
        }
        List<ServiceInfo> loadRouters = PlatformManager.getInstance().getRegistrar().getLocalRegisteredServices();
        // Returns the first service whose id equals str exactly; if ids are duplicated, later
        // matches are not returned.
        for (int i = 0; i < loadRouters.size(); i++) {
            ServiceInfo serviceInfo = loadRouters.get(i);
            if (str.equals(serviceInfo.serviceId)) {
                return serviceInfo;
            }
        }
        return null;
    }

    @Override
    public final DeviceServices getDeviceServicesBySid(String str) throws TException {
        // Holds zero or one service, so an unknown id still yields the local device with an empty
        // list.
        List<ServiceInfo> arrayList = new ArrayList<ServiceInfo>();
        ServiceInfo localService = getLocalService(str);
        if (localService != null) {
            arrayList.add(localService);
        }
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(), arrayList);
    }

    @Override
    public final DeviceServices getDeviceServices() throws TException {
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(), PlatformManager.getInstance().getRegistrar().getLocalRegisteredServices());
    }

    @Override
    public final Device getFullDeviceInfo() throws TException {
        return WhisperLinkUtil.getLocalDevice();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final UserInfo getCurrentUserInfo(boolean z) throws TException {
        return null;
    }

    @Override
    public final void registerUserListener(DeviceCallback deviceCallback, boolean z) throws TException {
    }

    @Override
    public final void deregisterUserListener(DeviceCallback deviceCallback) throws TException {
    }

    @Override
    public final Object getHandle() {
        return this;
    }

    @Override
    public final void close() {
    }

    @Override
    public final TProcessor getProcessor() {
        // A new processor wrapping this service is built on each call.
        return new DeviceServiceProcessor2<DeviceManagerService>(this);
    }

    @Override
    public final ServiceInfo createLocalInfo() {
        return WhisperLinkUtil.createLocalDescription();
    }
}
