package device;

import app.core.ComponentRegistry;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.ServiceInfo;
import app.transport.MemoryTransport;
import app.transport.TransportManager;
import connection.ConnectionManager2;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hosts a list of services: start initializes each, serves it in process and marks the server serving, stop
 * resets them. Serving goes through the registrar: by default a connected registrar manager is made for it,
 * its client takes the registrations, and the manager is closed afterwards; subclasses may change each step.
 */
public abstract class DeviceServer implements DeviceHost {

    public static class Config {
        public final List<ServiceHandler> services;
        public int timeoutSeconds;
        public String name;

        public Config(List<? extends ServiceHandler> services) {
            this.services = new ArrayList<ServiceHandler>(services);
        }
    }

    public final Config config;
    public volatile boolean serving;
    public final List<TServerTransport> servers = new CopyOnWriteArrayList<TServerTransport>();

    public DeviceServer(Config config) {
        this.config = config;
    }

    public DeviceService3 getHandler(ConnectionManager2<DeviceService3, DiscoveryServiceClient> cm) {
        return cm == null ? null : cm.getClient2();
    }

    public ConnectionManager2<DeviceService3, DiscoveryServiceClient> createConnectionManager() throws TException {
        return WhisperLinkUtil.connectRegistrar();
    }

    public void releaseConnection(ConnectionManager2<DeviceService3, DiscoveryServiceClient> cm) {
        if (cm != null) {
            cm.close();
        }
    }

    @Override
    public synchronized void start() throws TException {
        if (serving) {
            return;
        }
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> cm = createConnectionManager();
        try {
            DeviceService3 registrar = getHandler(cm);
            for (ServiceHandler service : config.services) {
                if (service instanceof Device) {
                    ((Device) service).initialize();
                    serve((Device) service, registrar);
                }
            }
        } catch (TException | RuntimeException e) {
            for (TServerTransport server : servers) {
                servers.remove(server);
                server.close();
            }
            for (ServiceHandler service : config.services) {
                if (service instanceof Device) {
                    MemoryTransport.sharedStore.values().remove(((Device) service).getHandle());
                }
            }
            throw e;
        } finally {
            releaseConnection(cm);
        }
        serving = true;
        WhisperLog.logInfo("DeviceServer", "Started " + config.name + " with " + config.services.size() + " services", null);
    }

    @Override
    public synchronized void stop() {
        if (!serving) {
            return;
        }
        serving = false;
        for (ServiceHandler service : config.services) {
            if (service instanceof Device) {
                ((Device) service).reset();
                MemoryTransport.sharedStore.values().remove(((Device) service).getHandle());
            }
        }
        for (TServerTransport server : servers) {
            servers.remove(server);
            server.close();
        }
        WhisperLog.logInfo("DeviceServer", "Stopped " + config.name, null);
    }

    /**
     * Serves a service in process: a system service registers itself with the registrar on the "memory"
     * channel; any other service gets a registrar callback named after the app on the "local" channel,
     * where its processor is served for the registrar's routers. Its handler is then kept in
     * MemoryTransport.sharedStore under the registered service id, where local clients look it up.
     */
    public void serve(Device service, DeviceService3 registrar) throws TException {
        List<String> channels = new ArrayList<String>();
        channels.add("memory");
        ServiceInfo description = service.getDescription();
        if (service instanceof ListDevice) {
            ((ListDevice) service).updateDevices(channels);
        } else if (service instanceof ManagedDevice) {
            DeviceCallback callback = registrar.registerCallback(ComponentRegistry.getInstance().getAppId(),
                    "local", description.accessLevel, description.version, description.security);
            ((ManagedDevice) service).setCallback(callback);
            description = callback.callbackService;
            serveOn("local", description, service);
        } else {
            return;
        }
        MemoryTransport.sharedStore.put(description.serviceId, service.getHandle());
    }

    /**
     * Serves the service's processor on an internal channel that carries bytes, on a thread named after
     * the service id. Each accepted connection (its WhisperLink header read) is answered at once, as the
     * router waits for that answer before it bridges the caller's bytes, then carries calls until it closes.
     */
    public void serveOn(String channel, ServiceInfo description, final Device service) throws TException {
        final TServerTransport server = TransportManager.Holder.INSTANCE.createServerTransport(description,
                ComponentRegistry.getPlatform().selectTransport(null, channel), 0);
        server.listen();
        servers.add(server);
        Thread thread = new Thread(() -> {
            while (servers.contains(server)) {
                try {
                    TTransport connection = server.accept();
                    try {
                        connection.flush();
                        TProtocol protocol = new TBinaryProtocol(connection);
                        while (service.getProcessor().process(protocol, protocol)) {
                        }
                    } finally {
                        connection.close();
                    }
                } catch (TException e) {
                    WhisperLog.logFine("DeviceServer", "Connection ended on " + channel, e);
                }
            }
        }, description.serviceId);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public boolean isServing() {
        return serving;
    }

    @Override
    public ServiceHandler getService(Class<?> type) {
        for (ServiceHandler service : config.services) {
            if (type.isInstance(service)) {
                return service;
            }
        }
        return null;
    }
}
