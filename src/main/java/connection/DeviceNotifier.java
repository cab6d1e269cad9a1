/*
 * Pushes this device's locally registered services to a remote device for one service type.
 * notifyDevice first opens a registrar connection to read the local service list and the local
 * Device, and closes that connection on each path out of the try. It then opens a second
 * connection to the remote device and calls exchangeDeviceServices with the mapped service name. A
 * Thrift failure on either connection yields false. Other throwables from the first connection
 * propagate after it is closed.
 */
package connection;

import java.util.List;
import java.util.concurrent.TimeUnit;

import util.StringUtils;

import app.device.rpc.Device;
import app.device.rpc.DeviceService2;
import app.device.rpc.DeviceService3;
import app.device.rpc.DeviceServiceClient;
import app.device.rpc.DeviceServices;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.ServiceInfo;
import app.support.PlayCloudUtil;

import org.apache.thrift.TException;

public final class DeviceNotifier {

    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);

    public static boolean notifyDevice(Device remote, String servName) {
        DeviceService2 service;
        if (remote == null) {
            return false;
        }
        if (StringUtils.isEmpty(servName)) {
            return false;
        }
        // The name is mapped to another service type before use, and an empty mapping result also
        // stops here, before any connection is opened.
        servName = PlayCloudUtil.mapServiceType(servName);
        if (StringUtils.isEmpty(servName)) {
            return false;
        }
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> discoveryCm = null;
        DeviceServices localDeviceServices = null;
        try {
            discoveryCm = WhisperLinkUtil.connectRegistrar();
            DeviceService3 discoveryService = discoveryCm.getClient2();
            List<ServiceInfo> allServices = discoveryService.getLocalRegisteredServices();
            // A null or empty service list, or a null local device, leaves localDeviceServices
            // null, so the check below returns false.
            if (!(allServices == null || allServices.isEmpty())) {
                Device self = discoveryService.getDevice(WhisperLinkUtil.getLocalDeviceType());
                if (self != null) {
                    localDeviceServices = new DeviceServices(self, allServices);
                }
            }
            if (discoveryCm != null) {
                discoveryCm.close();
            }
        } catch (TException e) {
            if (discoveryCm != null) {
                discoveryCm.close();
            }
        } catch (Throwable th) {
            if (discoveryCm != null) {
                discoveryCm.close();
            }
            // Non-Thrift throwables are rethrown after closing, so they reach the caller instead
            // of becoming a false result.
            throw th;
        }
        if (localDeviceServices == null) {
            return false;
        }
        ConnectionManager2 connection = new ConnectionManager2(remote, WhisperLinkUtil.createLocalDescription(), new DeviceServiceClient.Factory(), null);
        connection.metricsEnabled = true;
        try {
            // TIMEOUT_MILLIS is 10 seconds, so 10000 is passed as the int argument.
            service = (DeviceService2) connection.connectWithAttempts((int) TIMEOUT_MILLIS);
            service.exchangeDeviceServices(localDeviceServices, servName);
        } catch (TException e2) {
            return false;
        } finally {
            // Runs on success and on a TException alike, so the remote connection is released
            // before either return.
            connection.close();
        }
        return true;
    }
}
