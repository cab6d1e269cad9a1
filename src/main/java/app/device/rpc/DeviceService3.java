package app.device.rpc;

import java.util.List;

import org.apache.thrift.TException;

/**
 * Thrift service interface. Every call throws TException when the transport or protocol fails, so
 * a void return only means no error was reported.
 */
public interface DeviceService3 {
    void addService(ServiceInfo service) throws TException;

    void addServiceTags(ServiceInfo service, List<String> list) throws TException;

    List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException;

    List<ServiceInfo> getAllServices() throws TException;

    List<DeviceServices> getCallbackIds() throws TException;

    Device getDevice(String str) throws TException;

    ConnectionInfo getDataProvider(String str) throws TException;

    ConnectionInfo getProviderStatus(String str) throws TException;

    String getDataProviderName(String str) throws TException;

    List<Device> getDevicesByFilter(ServiceFilter serviceFilter) throws TException;

    ServiceInfo getService(ServiceInfo service, List<String> list) throws TException;

    /**
     * Its reply is written by GetServicesByDeviceResult.
     */
    List<ServiceInfo> getServicesByDevice(Device device) throws TException;

    List<ServiceInfo> getServicesByFilter(ServiceFilter serviceFilter) throws TException;

    List<String> listDataProviderNames() throws TException;

    /**
     * The parameter types and order match the ServiceRegistration constructor: two strings, an
     * int, a short and another int.
     */
    DeviceCallback registerCallback(String str, String str2, int i, short s, int i2) throws TException;

    void addRegistrarListener(DeviceCallback deviceCallback) throws TException;

    void removeDataProvider(String str) throws TException;

    void removeServices(List<String> list) throws TException;

    void reset2() throws TException;

    void setAlerts(boolean z, int i, List<String> list) throws TException;

    void unregisterCallback(DeviceCallback deviceCallback) throws TException;

    void updateCallback(DeviceCallback deviceCallback) throws TException;

    void updateDevices2(List<Device> list) throws TException;

    void updateService(ServiceInfo service) throws TException;

    void updateServiceTags(ServiceInfo service, List<String> list) throws TException;

    void updateServiceWithTags(ServiceInfo service, List<String> list, boolean z) throws TException;
}
