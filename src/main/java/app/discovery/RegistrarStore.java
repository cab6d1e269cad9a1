package app.discovery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.rpc.ServiceInfo;

/**
 * The registrar's data exporters: each exporter service with the data providers it serves
 * (exporters), and each provider with its exporter (providers). One instance per process.
 */
public final class RegistrarStore {
    private static final RegistrarStore INSTANCE = new RegistrarStore();

    public final Map<ServiceInfo, List<String>> exporters = new HashMap<>();
    public final Map<String, ServiceInfo> providers = new HashMap<>();

    public static RegistrarStore getInstance() {
        return INSTANCE;
    }
}
