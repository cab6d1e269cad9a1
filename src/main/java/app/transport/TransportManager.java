/*
 * Builds server and client transports for a ServiceInfo. On the server side, the security type
 * picks the factory method, and the result is bridged, replaced by the WhisperLinkSession's
 * transport, or wrapped in WhisperLinkServerTransport. On the client side, the requested channel
 * supplies the transport or, failing that, the enabled factory with the lowest priority number
 * does.
 */
package app.transport;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import app.core.ComponentRegistry;

import app.device.rpc.AccessLevel;
import app.device.rpc.Capability;
import app.device.rpc.ServiceInfo;

import app.lang.Equality;

import util.StringUtils;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class TransportManager {
    public final TServerTransport createServerTransport(ServiceInfo si, NetworkChannelFactory channel, int port)
            throws TTransportException {
        TServerTransport result;
        if (WhisperLinkUtil.isRoutingType(si.security)) {
            // A negative port is passed as 0, e.g. -1 becomes 0.
            result = channel.createServerTransport(si.serviceId, port >= 0 ? port : 0);
        } else {
            result = channel.createListeningTransport(si.serviceId, port >= 0 ? port : 0);

            // BridgeServerTransport is a ServerTransportWrapper, so a bridged result skips the
            // wrapping below.
            if (isSecureRequest(si)) {
                result = new BridgeServerTransport(result);
            }
        }
        if (!((result instanceof ServerTransportWrapper)) && (!(result instanceof NullServerTransport))) {
            if (WhisperLinkUtil.isBindingType(si.security)) {
                if (ComponentRegistry.getInstance().contains(WhisperLinkSession.class)) {
                    WhisperLinkSession session =
                            ComponentRegistry.getInstance().get(WhisperLinkSession.class);
                    channel.getName();
                    // In both branches the factory's transport is closed before it is dropped,
                    // whether the session's transport replaces it or the call fails.
                    result.close();
                    result = session.getServerTransport();
                } else {
                    result.close();
                    throw new TTransportException("Secure Transport not supported");
                }
            } else {
                result = new WhisperLinkServerTransport(result, channel.getName(), true, true);
            }
        }
        return result;
    }

    /**
     * Both flags and accessLevel must equal their SECURE values; either one alone is not enough.
     */
    public final boolean isSecureRequest(ServiceInfo si) {
        return Equality.areEqual(si.flags, Capability.SECURE.getValue()) &&
                Equality.areEqual(si.accessLevel, AccessLevel.SECURE.getValue());
    }

    public final NetworkChannelFactory findChannelFactory(String requestedChannel) {
        return ComponentRegistry.getInstance().findFactory(null, requestedChannel);
    }

    public final TransportInfo createClientTransport(ServiceInfo si, String requestedChannel, int port, Set<String> excluded)
            throws TTransportException {
        TTransport result = null;
        NetworkChannelFactory channel = null;

        ComponentRegistry cm = ComponentRegistry.getInstance();
        // An empty requested channel means "memory", and the memory cache is reset first.
        if (StringUtils.isEmpty(requestedChannel)) {
            ComponentRegistry.getInstance().resetMemoryCache();
            requestedChannel = "memory";
        }
        channel = cm.findFactory(si, requestedChannel);
        if (channel == null) {
            // Fallback: enabled factories not named in excluded, ordered by compareTo; e.g.
            // priorities 1 and 10 yield the priority-1 factory. TreeSet drops any factory whose
            // compareTo with a kept one is 0, so of several equal priorities only one is kept.
            // excluded.contains is called for each enabled factory, so a null set fails here.
            TreeSet<ChannelFactory> enabledTransports = new TreeSet();
            Collection<NetworkChannelFactory> factories = ComponentRegistry.getInstance().factories.values();
            for (NetworkChannelFactory cFact : factories) {
                boolean enabled = (cFact != null) && (cFact.isEnabled()) && (!excluded.contains(cFact.getName()));
                if (enabled) {
                    enabledTransports.add(cFact);
                }
            }
            if (!enabledTransports.iterator().hasNext()) {
                channel = null;
            } else {
                channel = (NetworkChannelFactory) enabledTransports.iterator().next();
            }
        }
        if (channel != null) {
            if (WhisperLinkUtil.isRoutingType(si.security)) {
                result = channel.createClientTransport(si.serviceId, port >= 0 ? port : 0);
            } else {
                result = channel.createDefaultTransport(si.serviceId, port >= 0 ? port : 0);
            }
            return new TransportInfo(result, channel.getName());
        }
        WhisperLog.logError("TTransportManager", "Unable to get internal transport, channel factory is null", null);
        // Callers get null, not an exception, when no factory is available.
        return null;
    }

    public static final class TransportInfo {
        public final TTransport transport;
        public final String name;

        public TransportInfo(TTransport trans, String name) {
            this.transport = trans;
            this.name = name;
        }
    }

    public static final class Holder {
        /**
         * Created once, when Holder is first initialized.
         */
        public static final TransportManager INSTANCE = new TransportManager();
    }
}
