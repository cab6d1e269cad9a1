/*
 * Base for services that describe themselves. The constructor stores createLocalInfo's result as
 * the description, and updateDevices registers that description with the platform's registrar.
 * Subclasses get a fixed request mode per channel and a fixed count.
 */
package platform;

import connection.ThreadUtils;
import connection.WhisperLog;
import device.DescriptionDevice;
import app.discovery.RegistrarService;
import app.discovery.ServiceDiff;
import app.discovery.SearchRunnable;
import app.device.rpc.ServiceInfo;
import app.transport.NetworkChannelFactory;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

abstract public class AbstractService extends DescriptionDevice {

  /**
   * Ten seconds in milliseconds, 10000, which getCount returns.
   */
  public static final int TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(10);

  /**
   * create service information for itself.
   * @return itself as ServiceInfo.
   */
  public abstract ServiceInfo createLocalInfo();
  
  /**
   * createLocalInfo runs from this superclass constructor, before the subclass's own field
   * initializers, so it cannot rely on subclass fields.
   */
  public AbstractService() {
    this.description = createLocalInfo();
  }
  
  /**
   * Registers this service with the local registrar, re-announcing if the registrar state reports it.
   * @throws TException
   */
  @Override
  public final void updateDevices(List devices) throws TException {
    PlatformManager platform = PlatformManager.getInstance();
    RegistrarService registrar = platform.getRegistrar();
    ServiceInfo deviceInfo = description;
    ServiceDiff state = registrar.state;
    boolean needsReAnnounce;
    // The diff is applied while holding the state's monitor. When applyUpdates returns true, a
    // SearchRunnable for the registrar is posted to the main thread.
    synchronized (state) {
      ArrayList<ServiceInfo> updates = new ArrayList<>();
      updates.add(deviceInfo);
      needsReAnnounce = state.applyUpdates(updates);
    }
    if (needsReAnnounce) {
      WhisperLog.logError("RegistrarService", "The code should never reach here, please file a bug", null);
      ThreadUtils.postToMainThread("RegistrarService_reAnnounce", new SearchRunnable(registrar));
    }
    // The description is then stored, keyed by serviceId in systemServices, and registered with
    // the devices list for the caller app id.
    registrar.storeService(deviceInfo);
    registrar.systemServices.put(deviceInfo.serviceId, deviceInfo);
    registrar.registerServiceInternal(devices, deviceInfo, PlatformManager.getInstance().getCallerAppId());
  }
  
  /**
   * Returns 1 for the "cache" channel, 3 for any other.
   */
  @Override
  public final int getRequestMode(NetworkChannelFactory factory) {
    // Example: a factory named cache gives 1, and one named inet gives 3.
    return factory.getName().equals("cache") ? 1 : 3;
  }
  
  @Override
  public final int getCount() {
    return TIMEOUT_MILLIS;
  }
}
