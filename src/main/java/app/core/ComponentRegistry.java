package app.core;

import app.device.rpc.ServiceInfo;
import app.transport.ChannelFactory;
import app.transport.NetworkChannelFactory;
import app.transport.SecureChannelFactory;
import connection.TransportFlags;
import core.ServiceContainer;
import core.ServiceHandle;
import events.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The platform's registry: holds the components by interface, the channel factories and transports by name,
 * and the one instance the rest of the stack reaches through getInstance().
 */
public abstract class ComponentRegistry {

  /** The last registry created; null until one exists. */
  public static volatile ComponentRegistry kManager;

  /** Client transport factories by channel name. */
  public Map<String, NetworkChannelFactory> factories = new HashMap<>();
  /** External channel factories by channel name. */
  public Map<String, SecureChannelFactory> channelFactories = new HashMap<>();
  public final Map<Class<?>, Object> components = new HashMap<>();
  public final EventManager eventManager = new EventManager();
  public final Features features = new Features();
  /** The local device component (a platform.LocalDeviceComponent). */
  public Component component;
  public ServiceContainer<?> host;
  public ServiceHandle<?> root;

  protected ComponentRegistry() {
    kManager = this;
  }

  public static ComponentRegistry getInstance() {
    return kManager;
  }

  public static ComponentRegistry peekInstance() {
    return kManager;
  }

  public static ComponentRegistry getPlatform() {
    return kManager;
  }

  public abstract <T extends ServiceHandle<?>> void init(ServiceContainer<T> c);

  public abstract NetworkChannelFactory selectTransport(ServiceInfo serviceInfo, String protocolType);

  public abstract void onNetworkChange(TransportFlags flags);

  public abstract String getStorageMode();

  public final NetworkChannelFactory findFactory(ServiceInfo serviceInfo, String protocolType) {
    return selectTransport(serviceInfo, protocolType);
  }

  /** Runs the storage check; the storage mode is always the memory one. */
  public final void resetMemoryCache() {
    getStorageMode();
  }

  public void start() throws Exception {
    for (SecureChannelFactory factory : channelFactories.values()) {
      factory.start();
    }
  }

  public void stop() {
    for (SecureChannelFactory factory : channelFactories.values()) {
      factory.stop();
    }
  }

  public final SecureChannelFactory getChannelFactory(String name) {
    return channelFactories.get(name);
  }

  public final Collection<ChannelFactory> getChannelFactories() {
    return new ArrayList<ChannelFactory>(channelFactories.values());
  }

  public final String getAppId() {
    return host != null ? host.getAppId() : null;
  }

  public final String getCallerAppId() {
    return getAppId();
  }

  public final String getDefaultName() {
    return getAppId();
  }

  public final synchronized boolean hasComponent(Class<?> type) {
    return components.containsKey(type);
  }

  public final synchronized <T> T getComponent(Class<T> type) {
    return type.cast(components.get(type));
  }

  public final boolean contains(Class<?> type) {
    return hasComponent(type);
  }

  public final <T> T get(Class<T> type) {
    return getComponent(type);
  }

  public final boolean isRegistered(Class<?> type) {
    return hasComponent(type);
  }

  public final boolean hasService(Class<?> type) {
    return hasComponent(type);
  }

  public final <T> T getService(Class<T> type) {
    return getComponent(type);
  }

  public final boolean hasFeature(Class<?> type) {
    return hasComponent(type);
  }

  public final <T> T getFeature(Class<T> type) {
    return getComponent(type);
  }

  /** The platform's optional features; every one is available here. */
  public static final class Features {
    public final boolean check() {
      return true;
    }
  }
}
