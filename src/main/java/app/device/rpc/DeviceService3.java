/*
 * Declares the calls of a Thrift service for registering, searching and listing devices, services,
 * callbacks and data exporters; every method throws TException, so a caller must handle that
 * exception from any call.
 */
package app.device.rpc;

import java.util.List;

import org.apache.thrift.TException;

public interface DeviceService3 {
    void deregisterService(ServiceInfo service) throws TException;

    void search(ServiceInfo service, List<String> list) throws TException;

    List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException;

    List<ServiceInfo> getLocalRegisteredServices() throws TException;

    List<DeviceServices> getAllServices() throws TException;

    Device getDevice(String str) throws TException;

    ConnectionInfo getConnectionInfo2(String str) throws TException;

    ConnectionInfo getConnectionInfo(String str) throws TException;

    String getAppId(String str) throws TException;

    List<Device> getKnownDevices(ServiceFilter serviceFilter) throws TException;

    ServiceInfo registerService(ServiceInfo service, List<String> list) throws TException;

    /**
     * Its List<ServiceInfo> result has the shape that GetServicesByDeviceResult.success writes as
     * a list of structs.
     */
    List<ServiceInfo> getServicesByDevice(Device device) throws TException;

    List<ServiceInfo> getFilteredServices(ServiceFilter serviceFilter) throws TException;

    List<String> getAvailableExplorers() throws TException;

    /**
     * The parameter types and order (String, String, int, short, int) match the five-argument
     * ServiceRegistration constructor, and the DeviceCallback result is the type
     * RegisterCallbackResult.success carries.
     */
    DeviceCallback registerCallback(String str, String str2, int i, short s, int i2) throws TException;

    void addRegistrarListener(DeviceCallback deviceCallback) throws TException;

    void whisperlinkConsumerInit(String str) throws TException;

    void cancelSearch(List<String> list) throws TException;

    void clearDiscoveredCache() throws TException;

    void setDiscoverable(boolean z, int i, List<String> list) throws TException;

    void removeRegistrarListener(DeviceCallback deviceCallback) throws TException;

    void deregisterCallback(DeviceCallback deviceCallback) throws TException;

    void verifyConnectivity(List<Device> list) throws TException;

    void deregisterDataExporter(ServiceInfo service) throws TException;

    void registerDataExporter(ServiceInfo service, List<String> list) throws TException;

    /**
     * Differs from search only by the extra boolean parameter.
     */
    void searchAll(ServiceInfo service, List<String> list, boolean z) throws TException;
}
