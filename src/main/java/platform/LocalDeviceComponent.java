package platform;

import app.core.Component;
import app.core.ComponentRegistry;
import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.transport.SecureChannelFactory;
import connection.WhisperLog;

import org.apache.thrift.transport.TTransportException;

/**
 * Holds this device's description; callers lock localDevice while they refresh and copy it.
 */
public final class LocalDeviceComponent implements Component {
  public final Device localDevice;

  public LocalDeviceComponent(Device localDevice) {
    this.localDevice = localDevice;
  }

  /**
   * Puts the current endpoint of each enabled channel factory into the device's routes.
   */
  public final void refreshLocalDevice() {
    ComponentRegistry registry = ComponentRegistry.getInstance();
    if (registry == null) {
      return;
    }
    for (SecureChannelFactory factory : registry.channelFactories.values()) {
      if (!factory.isEnabled()) {
        continue;
      }
      try {
        ChannelRoute route = factory.getEndpoint();
        if (route != null) {
          localDevice.putRoute(factory.getName(), route);
        }
      } catch (TTransportException e) {
        WhisperLog.logWarning("LocalDeviceComponent", "No endpoint for channel " + factory.getName(), e);
      }
    }
  }
}
