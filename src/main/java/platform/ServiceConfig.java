/*
 * Bundles a service map with one server hosting its services under the name SystemServices, with a
 * 30-second timeout and the given handler. The values are copied into a new list, so services
 * added to the map later are not served.
 */
package platform;

import device.DeviceServer;
import app.device.rpc.DeviceService3;

import java.util.ArrayList;
import java.util.Map;

public final class ServiceConfig {
  public SystemService serviceRunner;
  public Map<String, AbstractService> serviceMap;

  public ServiceConfig(Map<String, AbstractService> serviceMap, DeviceService3 handler) {
    this.serviceMap = serviceMap;
    DeviceServer.Config config = new DeviceServer.Config(
            new ArrayList<>(serviceMap.values()));
    config.timeoutSeconds = 30;
    config.name = "SystemServices";
    this.serviceRunner = new SystemService(config, handler);
  }
}
