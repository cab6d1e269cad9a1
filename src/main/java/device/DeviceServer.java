package device;

import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;
import connection.ConnectionManager2;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a list of services: start initializes each and marks the server serving, stop resets them.
 * A connection is served through the registrar: by default a connected registrar manager is made for it,
 * its client handles the calls, and the manager is closed afterwards; subclasses may change each step.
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
        for (ServiceHandler service : config.services) {
            if (service instanceof Device) {
                ((Device) service).initialize();
            }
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
            }
        }
        WhisperLog.logInfo("DeviceServer", "Stopped " + config.name, null);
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
