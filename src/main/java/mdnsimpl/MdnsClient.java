package mdnsimpl;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * The jmdns instance bound to one address. Resolution is asked for by type and name; the subtype
 * the explorer passes along only names the announcement and does not change which records answer.
 */
public final class MdnsClient {
    private final JmDNS jmdns;

    public MdnsClient(InetAddress address) throws IOException {
        jmdns = JmDNS.create(address);
    }

    public final void requestServiceInfo(String type, String name, String subtype) {
        jmdns.requestServiceInfo(type, name);
    }

    public final void addServiceListener(String type, ServiceListener listener) {
        jmdns.addServiceListener(type, listener);
    }

    public final void removeServiceListener(String type, ServiceListener listener) {
        jmdns.removeServiceListener(type, listener);
    }

    public final void registerService(ServiceInfo info) throws IOException {
        jmdns.registerService(info);
    }

    public final void unregisterService(ServiceInfo info) {
        jmdns.unregisterService(info);
    }

    public final void unregisterAllServices() {
        jmdns.unregisterAllServices();
    }

    public final void close() throws IOException {
        jmdns.close();
    }
}
