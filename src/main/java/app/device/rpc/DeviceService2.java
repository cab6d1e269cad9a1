/*
 * Declares the remote device-service calls: announcing services found or lost by a sending device
 * within a session, registering and removing user listeners, and fetching user, device, service
 * and data-exporter information. Every method declares TException, so callers must handle
 * transport and remote failures at each call.
 */
package app.device.rpc;

import java.util.List;

import org.apache.thrift.TException;

public interface DeviceService2 {
  void remoteServicesFound(Device sender, List<ServiceInfo> serviceInfo, String sessionId) throws TException;

  void remoteServicesLost(Device sender, List<ServiceInfo> serviceInfo, String sessionId) throws TException;

  void registerUserListener(DeviceCallback callback, boolean returnUserInfo) throws TException;

  void deregisterUserListener(DeviceCallback callback) throws TException;

  UserInfo getCurrentUserInfo(boolean returnUserInfo) throws TException;

  Device getFullDeviceInfo() throws TException;

  DeviceServices getDeviceServices() throws TException;

  DeviceServices exchangeDeviceServices(DeviceServices deviceServices, String sessionId) throws TException;

  DeviceServices getDeviceServicesBySid(String sessionId) throws TException;

  DeviceCallback getDataExporterFor(String providerPId) throws TException;

  ServiceInfo getLocalService(String providerIdentity) throws TException;
}
