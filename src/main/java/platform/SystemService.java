/*
 * Device server for the system services that always answers with the single handler given at
 * construction. It creates no connection manager, and releasing one does nothing, so the handler
 * does not depend on the connection manager passed in.
 */
package platform;

import connection.ConnectionManager2;
import device.DeviceServer;
import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;

import org.apache.thrift.TException;

public final class SystemService extends DeviceServer {
  public DeviceService3 deviceService;

  public SystemService(Config arg, DeviceService3 ifaceObj) {
    super(arg);
    deviceService = ifaceObj;
  }
  @Override
  public final DeviceService3 getHandler(ConnectionManager2<DeviceService3, DiscoveryServiceClient> cm) {
    return deviceService;
  }

  @Override
  public final ConnectionManager2<DeviceService3, DiscoveryServiceClient> createConnectionManager() throws TException {
    return null;
  }

  @Override
  public final void releaseConnection(ConnectionManager2<DeviceService3, DiscoveryServiceClient> cm) {
  }
}
