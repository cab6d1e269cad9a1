package server;

import java.util.ArrayList;
import java.util.List;

import device.DeviceServer;
import device.ServiceHandler;

/**
 * Serves a fixed list of processors under a name and rank, as built by
 * WhisperLinkUtil.createProcessor. The hosted services among them are what DeviceServer starts
 * and stops.
 */
public class WPServer extends DeviceServer {
    /** State shared by all servers; read before a server is built. */
    public static Object sharedState;

    public final List<Processor> processors;
    public final String name;
    public final int rank;

    public WPServer(Builder builder) {
        super(new Config(services(builder.processors)));
        this.processors = new ArrayList<Processor>(builder.processors);
        this.name = builder.name;
        this.rank = builder.rank;
        config.name = builder.name;
    }

    private static List<ServiceHandler> services(List<Processor> processors) {
        List<ServiceHandler> services = new ArrayList<ServiceHandler>();
        for (Processor processor : processors) {
            if (processor instanceof ServiceHandler) {
                services.add((ServiceHandler) processor);
            }
        }
        return services;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Builder {
        public final List<Processor> processors;
        public int rank;
        public String name = "WPServer";

        public Builder(List<Processor> processors) {
            this.processors = processors;
        }
    }
}
