package core;

import app.transport.NetworkChannelFactory;
import app.transport.SecureChannelFactory;

import java.util.Map;

/**
 * The platform host: identity, storage and the transports and channel factories, built from its root handle.
 */
public interface ServiceContainer<T extends ServiceHandle<?>> {
  void prepare();

  T getRoot();

  void loadIdentity();

  void loadMaster();

  Map<String, NetworkChannelFactory> createTransports(T root);

  Map<String, SecureChannelFactory> createChannelFactories(T root);

  ServiceRegistry getExtensions();

  void checkStorage();

  String getAppId();
}
