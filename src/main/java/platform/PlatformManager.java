/*
 * Brings up and tears down the platform's service layer. init wires the provider, host and root,
 * loads identity, transports and channel factories, and builds the system services: the registrar,
 * callback manager and device manager, plus provider and factory services. It then collects
 * discovery transports by name and creates routers. start runs the system servers and serves each
 * router on the external pool, and stop undoes this. onNetworkChange pushes connectivity flags to
 * channel factories, listeners and discovery, and drops the records of transports that lost their
 * link.
 */
package platform;

import util.StringUtils;
import connection.TaskExecutor;
import connection.TransportFlags;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import app.core.ComponentRegistry;
import core.ServiceContainer;
import core.ServiceHandle;
import device.DescriptionDevice;
import app.discovery.DeviceManagerService;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryManager3;
import app.discovery.DiscoveryTransport;
import app.discovery.RegistrarService;
import app.discovery.ThreadPoolServiceRouter;
import app.discovery.TransportProvider;
import events.EventManager;
import listeners.NetworkListener;
import records.DeviceRecord;
import records.DeviceRecordSet;
import records.RecordStore;
import records.ServiceRecord;
import records.ServiceRecordSet;
import app.device.rpc.ServiceInfo;
import app.transport.NetworkChannelFactory;
import app.transport.SecureChannelFactory;
import app.transport.WhisperLinkServerTransport;
import app.transport.WhisperLinkSession;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads and runs the platform's system services and the routers for external connections, and forwards network
 * changes to the channel factories, listeners and discovery.
 */
public final class PlatformManager extends ComponentRegistry {

  public static final int initialState = 0;

  /**
   * Holds the system services built by loadSystemServices and is null until then. Before that,
   * getRegistrar returns null and selectTransport must not be given a service info.
   */
  public ServiceConfig serviceConfig;

  @SuppressWarnings("unchecked")
  @Override
  public final synchronized <T extends ServiceHandle<?>> void init(ServiceContainer<T> c) {
    // init the platformManager with the provider
    provider = (ServiceLoader) c;
    // The pool gets 100 threads. It is handed to every router and runs the serving loops that
    // start posts.
    externalPool = new TaskExecutor("ExternalConnectionPool");
    // init for the provider
    provider.init();
    int numThreads = 100;
    externalPool.initializeThreads(numThreads, true);
    host = c;
    // The container is prepared before its root is read. Identity and master data load next, and
    // then transports and channel factories are created from that root.
    c.prepare();
    T root = c.getRoot();
    this.root = root;
    //load the identifier data
    c.loadIdentity();
    c.loadMaster();
    factories = c.createTransports(root);
    channelFactories = c.createChannelFactories(root);
    //load system service
    loadSystemServices();
    //load router config
    services = provider.getRouterConfigs();
    //get the TransportProviders
    List<TransportProvider> statementProviderList = provider.getExtensions().getAll(TransportProvider.class);

    //add the transports of each TransportProvider
    for (TransportProvider provider : statementProviderList) {
      DiscoveryTransport[] deviceTransports = provider.getTransports();
      // A provider returning a null array contributes no transports.
      if (deviceTransports != null) {
        for (DiscoveryTransport transport : deviceTransports) {
          services.put(transport.getName(),transport);
        }
      }
    }
    loadRouters();
  }

  /**
   * Returns the channel factory for the protocol type. Services hosted by this platform always use "cache".
   * @param serviceInfo target service info
   * @return the channel factory for this service info
   */
  @Override
  public final NetworkChannelFactory selectTransport(ServiceInfo serviceInfo, String protocolType) {
    // A service counts as hosted here when its serviceId is a key in the system service map or in
    // any factory config's map. For such a service the protocolType argument is replaced by cache.
    // Example: a hosted service asked for with inet gets the cache factory, while an unknown
    // service keeps inet. A null service info keeps the given type, and a type with no factory
    // gives null.
    if (serviceInfo != null) {
      String serviceName = serviceInfo.serviceId;
      boolean exists = this.serviceConfig.serviceMap.containsKey(serviceName);
      if (!exists) {
        for (ServiceConfig serviceConfig : this.factoryConfigs) {
          if (serviceConfig.serviceMap.containsKey(serviceName)) {
            exists = true;
            break;
          }
        }
      }
      protocolType = exists ? "cache" : protocolType;
    }
    return factories.get(protocolType);
  }

  @Override
  public final void onNetworkChange(TransportFlags flags) {
    WhisperLog.logInfo("PlatformManager", "onNetworkEvent " + flags.toString(), null);
    // Every channel factory receives the flags before listeners and discovery are told.
    for (SecureChannelFactory factory : channelFactories.values()) {
      factory.addListener(flags);
    }
    EventManager events = eventManager;
    // The loop holds the listener set's monitor. An exception from one listener is logged, and the
    // remaining listeners still run.
    synchronized ((Set) events.listeners) {
      for (NetworkListener listener : (Set<NetworkListener>) events.listeners) {
        try {
          listener.onNetworkChanged();
        } catch (Exception e) {
          WhisperLog.logError("EventManager", "Exception when calling listener :" + listener, null);
        }
      }
    }

    RegistrarService registrar = this.getRegistrar();
    if (registrar != null) {
      DiscoveryManager2 mgr = registrar.discoveryManager;
      WhisperLog.logFine("DiscoveryManager", "onNetworkEvent " + flags.toString(), null);
      HashSet<String> lostTransports = new HashSet<>();
      Collection<DiscoveryTransport> discoveryTransports = mgr.getExplorers();
      DiscoveryManager3 explorers = mgr.discoveryState;
      WhisperLog.logFine("DiscoveryManager2", "onNetworkEvent: " + flags, null);
      synchronized (explorers.lock) {
        // The removed names are rebuilt on each event. When wifiEthMobile is false, both inet and
        // cloud are removed. When only wifiEth is false, just inet is removed. Otherwise none are
        // removed.
        explorers.removedServiceNames.clear();
        if (!flags.wifiEthMobile) {
          explorers.removedServiceNames.add("inet");
          explorers.removedServiceNames.add("cloud");
        } else if (!flags.wifiEth) {
          explorers.removedServiceNames.add("inet");
        }
        explorers.removeServices();
      }
      for (DiscoveryTransport transport : discoveryTransports) {
        transport.onConnectionChanged(flags);
        String transportId = transport.getName();
        // Each transport is notified first, then counted as lost when its flag is false: cloud
        // follows wifiEthMobile, inet follows wifiEth and bt follows bt. Any other name is always
        // counted as lost, so its records are dropped on every event.
        if ("cloud".equals(transportId) ? !flags.wifiEthMobile
                : "inet".equals(transportId) ? !flags.wifiEth
                : "bt".equals(transportId) ? !flags.bt : true) {
          lostTransports.add(transport.getName());
        }
      }
      // Drop the records of transports that are no longer available.
      for (String transportId : lostTransports) {
        RecordStore recordStore = mgr.recordStore;
        // An empty transport id throws out of this method, and the ids after it are left
        // unprocessed.
        if (StringUtils.isEmpty(transportId)) {
          throw new IllegalArgumentException("Invalid transport id=" + transportId);
        }
        DeviceRecordSet deviceRecords = recordStore.deviceRecords;
        synchronized (deviceRecords) {
          Iterator<DeviceRecord> iterator = deviceRecords.records.iterator();
          while (iterator.hasNext()) {
            if (transportId.equals(iterator.next().transportId)) {
              iterator.remove();
            }
          }
        }
        // Service records are removed both from the list and from the map keyed by record, under
        // the set's monitor. Iterator.remove is used so removal does not break the iteration.
        ServiceRecordSet serviceRecords = recordStore.serviceRecords;
        synchronized (serviceRecords) {
          Iterator iterator = serviceRecords.records.iterator();
          while (iterator.hasNext()) {
            if (transportId.equals(((ServiceRecord) iterator.next()).transportId)) {
              iterator.remove();
            }
          }
          Iterator entryIterator = serviceRecords.recordMap.entrySet().iterator();
          while (entryIterator.hasNext()) {
            if (transportId.equals(((ServiceRecord) ((Map.Entry) entryIterator.next()).getKey()).transportId)) {
              entryIterator.remove();
            }
          }
        }
      }
    } else {
      // The registrar is null whenever serviceConfig has not been loaded.
      WhisperLog.logWarning("PlatformCoreManager",
              "Explorer onNetworkEvent change ignored since registrar is null", null);
    }
  }

  /**
   * Starts the system servers and the routers; ignored if already started.
   */
  @Override
  public final synchronized void start() throws Exception {
    // The check and set run under this object's monitor, which RouterRunnable also takes to read
    // started.
    if (started) {
      WhisperLog.logInfo("PlatformCoreManager", "Start request ignored; already started.", null);
      return;
    }
    started = true;
    super.start();
    WhisperLog.logInfo("PlatformCoreManager", "Starting system servers...", null);
    if (this.factoryConfigs != null) {
      // Factory servers start before the main system server. Each router is then served on its own
      // pool task by a RouterRunnable, which can retry serving.
      for (ServiceConfig config : this.factoryConfigs) {
        config.serviceRunner.start();
      }
    }
    serviceConfig.serviceRunner.start();
    WhisperLog.logFine("PlatformCoreManager", "Start listening on external connections", null);
    for (ThreadPoolServiceRouter router : this.routers) {
      externalPool.executeNamed("startRouter", new RouterRunnable(this, router));
    }
    WhisperLog.logInfo("PlatformCoreManager", "Started.", null);
  }

  /**
   * Stops the routers, discovery and the system servers.
   */
  @Override
  public final synchronized void stop() {
    // started is cleared first, so RouterRunnable loops stop retrying once they can take this
    // monitor. Routers, which start last, are stopped first, then discovery, then the system
    // servers.
    started = false;
    WhisperLog.logFine("PlatformCoreManager", "Stopping routers.", null);
    for (ThreadPoolServiceRouter router : this.routers) {
      router.stop2();
    }

    WhisperLog.logFine("PlatformCoreManager", "Stopping discovery.", null);
    RegistrarService registrar = getRegistrar();
    if (registrar != null) {
      registrar.stopDiscovery();
    }
    super.stop();
    WhisperLog.logFine("PlatformCoreManager", "Stopping system servers.", null);
    if (this.factoryConfigs != null) {
      for (ServiceConfig config : this.factoryConfigs) {
        config.serviceRunner.stop();
      }
    }
    serviceConfig.serviceRunner.stop();
    WhisperLog.logFine("PlatformCoreManager", "Stopped.", null);
  }

  /**
   * Wrap the transport with {@link WhisperLinkServerTransport}
   *
   * @param delegate TServerTransport
   * @return TWhisperLinkServerTransport
   * @throws TTransportException
   */
  public final WhisperLinkServerTransport wrapTransport(TServerTransport delegate, String channelName, boolean isSecure)
          throws TTransportException {
    // For a secure channel the delegate is not used, and the server transport comes from the
    // WhisperLinkSession component. Otherwise the delegate is wrapped with the channel name.
    return isSecure ? getComponent(WhisperLinkSession.class).getServerTransport() :
            new WhisperLinkServerTransport(delegate, channelName);
  }

  /**
   * Creates a {@link ThreadPoolServiceRouter} for the channel factory.
   *
   * @param factory
   * @return null if transport fails
   */
  public final ThreadPoolServiceRouter createRouter(SecureChannelFactory factory, boolean isSecure) {
    // Returns null when the transport is still null after createServerTransport's attempts, or
    // when building the router throws; both cases log the failure. A router already built before
    // an exception is stopped.
    String channelName = factory.getName();
    ThreadPoolServiceRouter router = null;
    try {
      TServerTransport delegate = createServerTransport(factory, isSecure);
      RegistrarService registrar = getRegistrar();
      if (delegate != null) {
        WhisperLinkServerTransport serverTransport = wrapTransport(delegate, channelName, isSecure);
        router = new ThreadPoolServiceRouter(serverTransport, registrar, isSecure, this.externalPool, channelName);
        WhisperLog.logInfo("PlatformCoreManager",
                "Loaded Service router for external transport=" + channelName + ", secure=" + isSecure, null);
        return router;
      } else {
        WhisperLog.logError("PlatformCoreManager", "Failed to create ServerTransport", null);
      }
    } catch (Exception e) {
      // In case of exception thrown, ensure resources are released.
      if (router != null) {
        router.stop2();
      }
    }
    WhisperLog.logError("PlatformCoreManager",
            "Failed to start service router for " + channelName + ", secure=" + isSecure, null);
    return null;
  }

  /**
   * Create a server transport based on the isSecure, trying up to 3 times while it is null.
   *
   * @param factory  channel factory
   * @param isSecure
   * @return the server transport
   */
  public final TServerTransport createServerTransport(SecureChannelFactory factory, boolean isSecure) {
    TServerTransport basicServerTransport = null;
    int retries = 0;
    // Example: if the first attempt throws and the second returns a transport, the loop ends after
    // two tries. Three throws or null returns give null. Because retries grows in finally, thrown
    // and null attempts both use up a try.
    while (basicServerTransport == null && retries < 3) {
      try {
        if (isSecure) {
          basicServerTransport = factory.createSecureServerTransport();
          WhisperLog.logInfo("PlatformCoreManager", "Created secure transport:" + basicServerTransport, null);
          if (basicServerTransport instanceof TServerSocket) {
            WhisperLog.logFine("PlatformCoreManager", "  A ServerSocket with non-null content?" +
                    (null != ((TServerSocket) basicServerTransport).getServerSocket()), null);
          }
        } else {
          basicServerTransport = factory.createServerTransport();
        }
      } catch (Exception e) {
        WhisperLog.logWarning("PlatformCoreManager", "Exception when creating server transport for channel :" +
                factory.getName() + ": is secure? :" + isSecure + ", retries=" + retries, e);
      } finally {
        retries += 1;
      }
    }
    return basicServerTransport;
  }

  /**
   * @return local discovery service
   */
  public final synchronized RegistrarService getRegistrar() {
    // Returns null before loadSystemServices has run. The cast expects the entry under the
    // registrar description's serviceId to be the registrar.
    if (serviceConfig != null) {
      String serviceName = WhisperLinkUtil.createRegistrarDescription().serviceId;
      return (RegistrarService) serviceConfig.serviceMap.get(serviceName);
    } else {
      return null;
    }
  }

  public final void loadRouters() {
    WhisperLog.logInfo("PlatformCoreManager", "loading routers", null);
    // The capacity leaves room for a secure and a plain router per factory.
    this.routers = new ArrayList<>(this.channelFactories.size() * 2);
    ThreadPoolServiceRouter router = null;
    boolean isWhisperLinkLoaded = hasComponent(WhisperLinkSession.class);
    for (SecureChannelFactory channelFactory : this.channelFactories.values()) {
      // A secure router is tried only when a WhisperLinkSession component is present, while a
      // plain router is always tried.
      if (isWhisperLinkLoaded) {
        router = createRouter(channelFactory, true);
        if (router != null) {
          routers.add(router);
        }
      }
      ThreadPoolServiceRouter plainRouter = createRouter(channelFactory, false);
      if (plainRouter != null) {
        routers.add(plainRouter);
      }
      // If no router was loaded, the factory is not used, so stop it.
      if (null == router && null == plainRouter) {
        channelFactory.stop();
      }
    }
  }

  public final void loadSystemServices() {
    WhisperLog.logInfo("PlatformCoreManager", "Loading system services:", null);
    // Entries are keyed by each service's serviceId. Because putAll runs last, a provider service
    // with a matching id replaces the registrar, callback manager or device manager entry.
    Map serviceMap = new HashMap<>();
    //add registrar
    RegistrarService registrarService = new RegistrarService();
    serviceMap.put(registrarService.description.serviceId, registrarService);
    WhisperLog.logInfo("PlatformCoreManager", "Registrar loaded.", null);
    //add callback manager
    DescriptionDevice callbackManager = registrarService.callbackManager;
    serviceMap.put(callbackManager.description.serviceId, callbackManager);
    WhisperLog.logInfo("PlatformCoreManager", "ServiceDiscovery loaded.", null);
    //add device manager service
    DescriptionDevice deviceManagerService = new DeviceManagerService(registrarService.discoveryManager);
    serviceMap.put(deviceManagerService.description.serviceId, deviceManagerService);
    WhisperLog.logInfo("PlatformCoreManager", "DeviceManagerService loaded", null);
    //add the services of the provider
    serviceMap.putAll(provider.getServices());

    // Load system services
    serviceConfig = new ServiceConfig(serviceMap, registrarService);
    WhisperLog.logInfo("PlatformCoreManager", "Loading factory system services:", null);
    List<ServiceFactory> serviceFactoryList = provider.getExtensions().getAll(ServiceFactory.class);
    // The try wraps the whole loop, so an exception from one factory skips the factories after it
    // while configs already added stay. Null configs are skipped.
    try {
      for (ServiceFactory iface : serviceFactoryList) {
        ServiceConfig config = iface.createConfig();
        if (config != null) {
          this.factoryConfigs.add(config);
        }
      }
    } catch (Exception e) {
      WhisperLog.logWarning("PlatformCoreManager", "Failed to load factory services", e);
    }
  }

  public synchronized  static PlatformManager getInstance(){
    // Returns the shared kManager cast to this type, so it is valid only once that field holds a
    // PlatformManager.
    return (PlatformManager) kManager;
  }

  @Override
  public final String getStorageMode() {
    // Runs the provider's storage check, then always reports memory.
    provider.checkStorage();
    return "memory";
  }

  public TaskExecutor externalPool;
  /**
   * start, stop and RouterRunnable access this under this object's monitor.
   */
  public volatile boolean started;
  public ServiceLoader<?> provider;
  //discovery transports by name
  public Map<String, DiscoveryTransport> services;
  //service configs created by the service factories
  public LinkedList<ServiceConfig> factoryConfigs = new LinkedList<>();

  /**
   * Filled by loadRouters with one or two routers per channel factory. start and stop iterate it,
   * so both require init to have run.
   */
  public ArrayList<ThreadPoolServiceRouter> routers;
}
