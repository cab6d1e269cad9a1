package platform;

import android.os.Build;

import app.core.ComponentRegistry;
import app.device.rpc.Device;
import app.transport.CacheChannelFactory;
import app.transport.InetChannelFactory;
import app.transport.LocalChannelFactory;
import app.transport.NetworkChannelFactory;
import app.transport.SecureChannelFactory;
import core.ServiceHandle;
import core.ServiceRegistry;
import app.discovery.DiscoveryTransport;
import device.AndroidIdProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The platform host for an app that runs the platform in process: its identity is this device, it hosts
 * no services or extensions of its own, its transports are the in-process cache channel, under
 * both the "cache" and the "memory" names that PlatformManager and RegistrarService ask for, and the
 * "local" channel that carries bytes to the services served on it, and its one external channel is
 * "inet" (TCP on 127.0.0.1).
 */
public final class LocalServiceLoader implements ServiceLoader<ServiceHandle<Void>> {
  private final String appId;

  public LocalServiceLoader(String appId) {
    this.appId = appId;
  }

  @Override
  public void init() {
  }

  @Override
  public void prepare() {
  }

  /** No root handle: the in-process transports are built from nothing. */
  @Override
  public ServiceHandle<Void> getRoot() {
    return null;
  }

  /** This device, named by its Android id (a fresh id where it has none), becomes the local device. */
  @Override
  public void loadIdentity() {
    Device device = new Device();
    String androidId = AndroidIdProvider.INSTANCE.getAndroidId();
    device.uuid = androidId.isEmpty() ? UUID.randomUUID().toString() : androidId;
    device.friendlyName = Build.MODEL;
    ComponentRegistry.getInstance().component = new LocalDeviceComponent(device);
  }

  @Override
  public void loadMaster() {
  }

  @Override
  public Map<String, NetworkChannelFactory> createTransports(ServiceHandle<Void> root) {
    Map<String, NetworkChannelFactory> transports = new HashMap<>();
    CacheChannelFactory cache = new CacheChannelFactory();
    transports.put("cache", cache);
    transports.put("memory", cache);
    transports.put("local", new LocalChannelFactory());
    return transports;
  }

  @Override
  public Map<String, SecureChannelFactory> createChannelFactories(ServiceHandle<Void> root) {
    Map<String, SecureChannelFactory> channels = new HashMap<>();
    channels.put("inet", new InetChannelFactory());
    return channels;
  }

  @Override
  public ServiceRegistry getExtensions() {
    return new ServiceRegistry() {
      @Override
      public <T> List<T> getAll(Class<T> type) {
        return Collections.emptyList();
      }
    };
  }

  @Override
  public void checkStorage() {
  }

  @Override
  public String getAppId() {
    return appId;
  }

  @Override
  public Map<String, AbstractService> getServices() {
    return new HashMap<>();
  }

  @Override
  public Map<String, DiscoveryTransport> getRouterConfigs() {
    return new HashMap<>();
  }
}
