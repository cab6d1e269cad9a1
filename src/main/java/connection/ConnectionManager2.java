/*
 * Opens a Thrift client to a service on the local device or a remote one, and keeps that client
 * until close is called. A connect or execute call goes through connectLogged, which records
 * counters, and then connectRetrying, which runs the attempt loop and excludes transports that
 * failed. Each attempt is a doConnectOnce call: getTransport picks and wraps a transport,
 * doConnectOnce opens it and builds the client, and on failure handleConnectionError and
 * handleResponseError turn the exception into a WPTException or a RetryableException. The fields
 * client, transport, channel and protocol are shared by all these steps, which are synchronized on
 * the instance.
 */
package connection;

import com.amazon.whisperlink.exception.RetryableException;
import com.amazon.whisperlink.exception.WPTException;

import app.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.DeviceService3;
import app.device.rpc.ServiceInfo;

import app.transport.BridgeTransport;
import app.transport.ChannelFactory;
import app.transport.MemoryTransport;
import app.transport.PriorityMap;
import app.transport.SecureChannelFactory;
import app.transport.TransportManager;
import app.transport.TransportParams;
import app.transport.TransportWrapper;
import app.transport.WhisperLinkSession;
import app.transport.WhisperLinkTransport;

import util.StringUtils;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * N is the type of client handed to callers and T is the factory's client type; the client is cast
 * between them. Fields are public and are changed during every connection attempt, so they are
 * only consistent while a caller holds this object's lock.
 */
public final class ConnectionManager2<N, T extends TServiceClient> {

    /**
     * handleConnectionError looks for these substrings in an exception message. The first one
     * found decides the metric name and turns the failure into code 2, which connectRetrying
     * treats as a reason to fail over.
     */
    public static final String[] networkErrnos = new String[]{"ETIMEDOUT", "EHOSTUNREACH", "ECONNREFUSED"};

    /**
     * Channel ids that execute tries in order for a FILTERED_CHANNELS request. It is null when no
     * list or an empty list was given, and execute then connects without naming a channel.
     */
    public ArrayList channelList;
    public TServiceClientFactory<T> clientFactory;
    /**
     * Every recordMetric call checks this flag. The device and description constructors set it to
     * true; the callback constructor leaves it at its default of false.
     */
    public boolean metricsEnabled;
    /**
     * Used only inside metric names. It holds the registry's default name for callback
     * descriptions and the serviceId otherwise.
     */
    public String serviceName;
    /**
     * Null stands for the local device, because initialize stores a local device as null. Later
     * code therefore treats a null device and a local device the same way.
     */
    public Device device;
    public ServiceInfo description;
    /**
     * Once this is non-null, connectRetrying returns it without connecting again. close clears it,
     * so the next connect builds a new client.
     */
    public N client;
    /**
     * Set only when doConnectOnce builds a WhisperLink transport. It is a second client built on
     * the associated server transport's protocol when that transport exists.
     */
    public N protocolClient;
    /**
     * The transport of the latest attempt. Each doConnectOnce call replaces it, and close closes
     * it and sets it to null.
     */
    public TTransport transport;

    /**
     * The name of the transport chosen by the latest getTransport call. It appears in metric
     * names, and connectRetrying adds it to the excluded set on fail-over.
     */
    public String channel;
    /**
     * connectRetrying resets this to null at the start of every fresh connection.
     * handleResponseError may replace it with another protocol after a 501 response, and the next
     * attempt then uses that protocol.
     */
    public String protocol;

    /**
     * Handle passed to every recordMetric call. initialize sets it to null.
     */
    public WhisperLog.LogSink.MetricsHandle metrics;

    public interface ResultCallback<N> {
        void onError(int error) throws TException;

        void onResult(N result) throws TException;
    }

    public interface ClientMarker<N> {
    }

    /**
     * Immutable bundle that newConnectionInfo builds and getTransport reads. The request is null
     * for callback descriptions, so getTransport ignores its route and timeout there.
     */
    public static final class ConnectionInfo {
        public final Device device;
        public final ServiceInfo description;
        public final String channel;
        public final Settings2 request;

        public ConnectionInfo(Device device, ServiceInfo description, String channel,
                              Settings2 request) {
            this.device = device;
            this.description = description;
            this.channel = channel;
            this.request = request;
        }
    }

    /**
     * Builds a manager from a callback's device and service. It checks all three inputs for null
     * before initialize runs. No channel list is stored and metrics stay off.
     */
    public ConnectionManager2(
            DeviceCallback connectionDescription, TServiceClientFactory<T> clientFactory) {
        if (connectionDescription == null) {
            throw new IllegalArgumentException("Input DeviceCallback is null");
        }
        if (connectionDescription.callbackService == null) {
            throw new IllegalArgumentException(
                    "Input DeviceCallback has null description");
        }
        if (clientFactory == null) {
            throw new IllegalArgumentException("Input TServiceClientFactory<T> is null");
        }
        // A local callback device ends up stored as null, so connections go to the local device.
        initialize(
                connectionDescription.device,
                connectionDescription.callbackService,
                clientFactory,
                null);
    }

    /**
     * The list becomes the channel order that execute uses for FILTERED_CHANNELS requests. Metrics
     * are turned on only after initialize has reset the other state.
     */
    public ConnectionManager2(Device device, ServiceInfo description, TServiceClientFactory<T> clientFactory,
                              List<String> list) {
        if (device == null) {
            throw new IllegalArgumentException("Input Device is null");
        }
        if (description == null) {
            throw new IllegalArgumentException("Input Description is null");
        }
        initialize(device, description, clientFactory, list);
        metricsEnabled = true;
    }

    /**
     * With no device, every connection targets the local device.
     */
    public ConnectionManager2(
            ServiceInfo description, TServiceClientFactory<T> clientFactory) {
        initialize(null, description, clientFactory, null);
        metricsEnabled = true;
    }

    /**
     * Connects with no channel, no settings and 0 for the value that getTransport uses as port and
     * timeout. If a client is already cached, that client is returned.
     */
    public final synchronized N connect() throws TException {
        return (N) connectLogged(null, 0, null);
    }

    /**
     * The argument is passed down as doConnectOnce's clientTimeout and becomes getTransport's port
     * argument. When there are no settings, getTransport also uses it as the connect timeout.
     */
    public final synchronized N connectWithAttempts(int i) throws TException {
        return (N) connectLogged(null, i, null);
    }

    /**
     * Safe to call more than once, because the transport is set to null after it is closed.
     * connectRetrying calls close after every failed attempt. protocolClient is not cleared here.
     */
    public final synchronized void close() {
        WhisperLog.logFine("Connection",
                "calling Connection.close for device() " +
                        WhisperLinkUtil.describeDeviceWithRoutes(device), null);

        if (transport != null) {
            transport.close();
            transport = null;
        }
        client = null;
    }

    public final synchronized N getClient2() {
        return client;
    }

    public final synchronized TServiceClientFactory<T> getClientFactory() {
        return clientFactory;
    }

    /**
     * A FILTERED_CHANNELS request with a channel list tries each listed channel in order and
     * returns the first client that connects. For the list [a, b], if a throws then b is tried and
     * b's client is returned. A failed channel leaves no cached client, because the close calls
     * inside connectRetrying clear it.
     */
    public final synchronized Object execute(Settings2 request) throws TException {
        if ("FILTERED_CHANNELS".equals(request.name) && channelList != null && !channelList.isEmpty()) {
            TException exception = null;
            Iterator iterator = channelList.iterator();
            while (iterator.hasNext()) {
                String channelId = (String) iterator.next();
                try {
                    return connectLogged(channelId, 0, request);
                } catch (TException e) {
                    String tag = "Connection";
                    WhisperLog.logWarning(tag, String.format("Connection with %s fails", channelId), null);
                    WhisperLog.logFine(tag, "Error:", e);
                    exception = e;
                }
            }
            // When every channel has failed, only the last channel's exception reaches the caller;
            // the earlier failures appear only in the log.
            if (exception != null) {
                throw exception;
            }
            throw new TException("Cannot make connection");
        }
        // All other requests pass no channel, so connectRetrying is free to fail over between
        // transports.
        return connectLogged(null, 0, request);
    }

    /**
     * Wraps connectRetrying with attempt, success and failure counters. The success metric uses
     * this.channel, which getTransport set during the successful attempt. On failure, each
     * excluded channel and the final channel are counted as failures. For example, if channel a
     * fails over and channel b then fails, both get a failure count.
     */
    public final Object connectLogged(String channelId, int i, Settings2 settings) throws TException {
        Object result;
        String failurePrefix = "CONNECTION_FAILURE_";
        WhisperLog.LogSink.MetricType counter = WhisperLog.LogSink.MetricType.COUNTER;
        synchronized (this) {
            // A new excluded set for each call, so channels excluded during one call don't carry
            // over to the next.
            HashSet hashSet = new HashSet();
            try {
                if (metricsEnabled) {
                    WhisperLog.recordMetric(metrics, "CONNECTION_ATTEMPTS_" + serviceName, counter, 1.0d);
                }
                result = connectRetrying(channelId, i, settings, hashSet);
                if (metricsEnabled) {
                    WhisperLog.recordMetric(metrics, String.format("%s%s_%s", "CONNECTION_SUCCESS_", serviceName, channel), counter, 1.0d);
                }
            } catch (TException e) {
                if (metricsEnabled) {
                    if (!hashSet.isEmpty()) {
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            String excludedChannel = (String) it.next();
                            WhisperLog.recordMetric(
                                    metrics, String.format("%s%s_%s", failurePrefix, serviceName, excludedChannel), counter, 1.0d);
                        }
                    }
                    WhisperLog.recordMetric(metrics, String.format("%s%s_%s", failurePrefix, serviceName, channel), counter, 1.0d);
                }
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns the cached client if there is one. Otherwise it loops over doConnectOnce calls. A
     * RetryableException counts as an attempt, and logRetry throws once the count reaches 2. Code
     * 2 or 1012, when the caller named no channel, excludes the current channel and restarts the
     * count. Every other exception closes the transport and propagates. The loop ends only by
     * returning or throwing.
     */
    public final Object connectRetrying(String channel, int i, Settings2 settings, Set<String> set) throws TException {
        WhisperLog.LogSink.MetricType counter = WhisperLog.LogSink.MetricType.COUNTER;
        synchronized (this) {
            if (client == null) {
                // Every fresh connection starts with no protocol. A protocol chosen by
                // handleResponseError therefore lasts only for the retries within this call.
                protocol = null;
                while (true) {
                    // The attempt counter starts over after every transport fail-over.
                    int attempt = 0;
                    boolean failedOver = false;
                    while (!failedOver) {
                        WhisperLog.logFine("Connection", "Connection Attempt #:" + attempt + ": Excluded transports :" + set, null);
                        try {
                            try {
                                // The protocol field is read again on each pass, so a protocol set
                                // by handleResponseError before it threw RetryableException is
                                // used on the retry.
                                N connected = doConnectOnce(channel, protocol, i, settings, set);
                                client = connected;
                                return connected;
                            } catch (RetryableException e) {
                                // The wrapped cause. When the RetryableException comes from
                                // handleResponseError, this is the WPTException produced from the
                                // response code, and its type becomes part of the metric name.
                                Exception originalException = e.c;
                                if ((originalException instanceof WPTException) && metricsEnabled) {
                                    WPTException wpte = (WPTException) originalException;
                                    WhisperLog.recordMetric(metrics, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", wpte.getType(), serviceName, this.channel), counter, 1.0d);
                                }
                                // First retryable failure: the count goes to 1, logRetry lets it
                                // pass, the transport is closed and the loop tries again. Second
                                // retryable failure: the count reaches 2 and logRetry throws code
                                // -1. So each channel gets at most two attempts.
                                attempt++;
                                logRetry(attempt, e);
                            } catch (WPTException e2) {
                                if (metricsEnabled) {
                                    String message = e2.getMessage();
                                    boolean timedOut = false;
                                    // A message that mentions SocketTimeoutException is counted
                                    // under code 1007 instead of the exception's own type.
                                    if (!StringUtils.isEmpty(message) && message.contains("SocketTimeoutException")) {
                                        timedOut = true;
                                    }
                                    if (timedOut) {
                                        WhisperLog.recordMetric(metrics, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", 1007, serviceName, this.channel), counter, 1.0d);
                                    } else {
                                        WhisperLog.recordMetric(metrics, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", e2.getType(), serviceName, this.channel), counter, 1.0d);
                                    }
                                }
                                WhisperLog.logWarning("Connection", "Exception in connection. Exception code :" + e2.getType() + " :" + e2.getClass().toString() + " :" + e2.getMessage(), null);

                                // Without an explicit channel, exclude the failed transport and try the others.
                                if (StringUtils.isEmpty(channel) &&
                                        (e2.getType() == 2 || e2.getType() == 1012) && this.channel != null) {
                                    WhisperLog.logInfo("Connection", "Excluded transport :" + this.channel, null);
                                    if (metricsEnabled) {
                                        WhisperLog.recordMetric(metrics, String.format("%s%s_%s", "CONNECTION_FAIL_OVER_", serviceName, this.channel), counter, 1.0d);
                                    }
                                    set.add(this.channel);
                                    failedOver = true;
                                } else {
                                    throw e2;
                                }
                            }
                        } catch (Throwable t) {
                            close();
                            throw t;
                        }
                        // Reached after a retry or a fail-over. It clears the half-built transport
                        // and client before the next attempt.
                        close();
                    }
                }
            }
            return client;
        }
    }

    /**
     * Makes one connection attempt. getTransport chooses the transport and sets this.channel; the
     * transport is opened unless a cached client is found, and a client is built for it. Every
     * exception is handled in the catch block and the attempt always ends by throwing.
     * handleConnectionError may throw a mapped WPTException, handleResponseError may throw a
     * RetryableException or a WPTException, and otherwise a generic code -1 is thrown.
     */
    public final synchronized N doConnectOnce(
            String channel,
            String protocol,
            int clientTimeout,
            Settings2 settings,
            Set<String> excludedTransports)
            throws TException, RetryableException {
        String message =
                String.format(
                        "doConnectOnce, device=%s, service=%s, protocol=%s, channel=%s; excluded=%s",
                        WhisperLinkUtil.describeDeviceWithRoutes(device),
                        description,
                        protocol,
                        channel,
                        excludedTransports);
        WhisperLog.logFine("Connection", message, null);
        TServiceClient client = null;
        try {
            // Create a WhisperLink Transport to be used.
            ConnectionInfo newConnectionInfo = newConnectionInfo(channel, settings);
            // When settings are given this is 0, which is then set as the WhisperLink server read
            // timeout. Without settings it is -1 and the transport keeps its own read timeout.
            int timeout = settings != null ? 0 : -1;

            // Try to create a client.
            transport = getTransport(newConnectionInfo, protocol, clientTimeout, excludedTransports);

            // Having no transport counts as code 1. The catch below passes it to
            // handleConnectionError, which logs that there is no route and rethrows it as code 1.
            if (transport == null) {
                throw new WPTException(1);
            }

            // If non-default service timeout is specified, apply it to WP transport.
            if (timeout != -1) {
                if (transport instanceof WhisperLinkTransport) {
                    WhisperLinkTransport wpt = (WhisperLinkTransport) transport;
                    wpt.serverReadTimeout = timeout;
                }
            }

            // In a fresh connection this.client is null here, so only a memory transport whose
            // shared store holds a client skips opening and building a new client.
            if ((this.client = getCachedClient()) == null) {
                if (metricsEnabled) {
                    WhisperLog.recordMetric(metrics, String.format("%s%s_%s",
                                    "CONNECTION_SETUP_TIME_", serviceName, this.channel),
                            WhisperLog.LogSink.MetricType.START_TIMER, 0);
                }
                // The transport must be open before the client protocol is created. If open fails,
                // the error handlers below may read a response code from this transport.
                transport.open();
                if (this.transport instanceof WhisperLinkTransport) {
                    WhisperLinkTransport wpTransport = (WhisperLinkTransport) this.transport;
                    // Create the client protocol on first use, then the client on it.
                    if (wpTransport.protocol == null) {
                        // The protocol is stored on the transport, so a transport creates it only
                        // once even if a client is built on it again.
                        wpTransport.protocol = wpTransport.createProtocol(wpTransport);
                    }
                    this.client = (N) getClientFactory().getClient(wpTransport.protocol);
                    // Without a server transport no protocol client is created.
                    TTransport serverTransport = wpTransport.associatedTransport;
                    TProtocol serverProtocol;
                    if (serverTransport == null) {
                        serverProtocol = null;
                    } else {
                        serverProtocol =
                                wpTransport.createProtocol(serverTransport);
                    }

                    this.protocolClient =
                            (serverProtocol != null)
                                    ? (N) getClientFactory().getClient(serverProtocol)
                                    : (N) client;
                } else {
                    // Transports other than WhisperLink get a plain binary protocol and no
                    // protocolClient.
                    client =
                            getClientFactory()
                                    .getClient(new TBinaryProtocol(transport));
                    this.client = (N) client;
                }
                if (metricsEnabled) {
                    WhisperLog.recordMetric(
                            metrics,
                            String.format(
                                    "%s%s_%s",
                                    "CONNECTION_SETUP_TIME_",
                                    serviceName,
                                    this.channel),
                            WhisperLog.LogSink.MetricType.STOP_TIMER, 0);
                }
            }
        } catch (Exception e) {
            WhisperLog.logFine("Connection", "Exception in connection:" + e.getMessage(), e);
            if (metricsEnabled) {
                WhisperLog.recordMetric(metrics, String.format("%s%s_%s",
                                "CONNECTION_SETUP_TIME_", serviceName, this.channel),
                        WhisperLog.LogSink.MetricType.REMOVE_TIMER, 0);
            }

            handleConnectionError(e);
            handleResponseError(transport, protocol, e);
            throw new WPTException(
                    -1, "Unknown error: " + e.getClass().toString() + ":" + e.getMessage());
        }

        // Guards against a factory or the shared store producing a null client after an attempt
        // that otherwise succeeded.
        if (this.client == null) {
            throw new WPTException(-1, "Connection client is null");
        }

        return this.client;
    }

    /**
     * For a memory transport the client is looked up in the shared store by the transport's
     * address, and this.client is overwritten with the result even when it is null. A miss logs a
     * warning and counts an error. For any other transport the current client is returned
     * unchanged.
     */
    public final N getCachedClient() {
        N cached = this.client;
        TTransport currentTransport = this.transport;
        if (currentTransport instanceof MemoryTransport) {
            WhisperLog.logFine(
                    "Connection",
                    "Returning a cache transport for " + this.description.serviceId,
                    null);
            cached = (N) MemoryTransport
                    .sharedStore.get(((MemoryTransport) currentTransport).address);
            this.client = cached;
            if (cached == null) {
                WhisperLog.logWarning(
                        "Connection",
                        "Unable to get client for TWpObjectCacheTransport: "
                                + ((MemoryTransport) this.transport).address,
                        null);
                if (this.metricsEnabled) {
                    WhisperLog.recordMetric(
                            this.metrics,
                            String.format("%s%s_%s", "CLIENT_TWPOCTRANSPORT_ERROR_",
                                    this.serviceName, this.channel),
                            WhisperLog.LogSink.MetricType.COUNTER, 1);
                }
            }
        }
        return cached;
    }

    /**
     * Settings are dropped for callback descriptions, so getTransport then ignores any settings
     * route and uses the port value as the connect timeout.
     */
    public final synchronized ConnectionInfo newConnectionInfo(String channel, Settings2 settings) {
        return new ConnectionInfo(device, description, channel,
                (settings != null && !WhisperLinkUtil.isCallbackDescription(description)) ? settings : null);
    }

    /**
     * First works out the devices. For a remote device it asks the registrar for connection info,
     * and if that fails it uses the local device with the given device. For a local device it uses
     * the local device for both roles. A secure request then gets a bridge transport. A local
     * target gets a transport from TransportManager. A remote target gets one from a channel
     * factory, which is then wrapped in a WhisperLinkTransport. The chosen name is stored in
     * this.channel, and the result is null when no transport was found.
     */
    public final TTransport getTransport(
            ConnectionInfo info, String protocol, int port, Set<String> set) throws TTransportException {
        app.device.rpc.ConnectionInfo remoteConnInfo;
        WhisperLinkTransport wpt = null;
        TransportManager.TransportInfo info2;
        TransportManager tManager = TransportManager.Holder.INSTANCE;
        Device device = info.device;
        ServiceInfo description = info.description;
        String channel = info.channel;
        Settings2 settings = info.request;
        if (device != null && !WhisperLinkUtil.isLocalDevice(device)) {
            ConnectionManager2<DeviceService3, DiscoveryServiceClient> registrarConnection = null;
            try {
                try {
                    // The registrar connection is closed in the finally block whether or not the
                    // query succeeded.
                    registrarConnection = WhisperLinkUtil.connectRegistrar();
                    DeviceService3 registrarClient = registrarConnection.getClient2();
                    remoteConnInfo = registrarClient.getConnectionInfo(device.uuid);
                } catch (TException e) {
                    WhisperLog.logError("TTransportManager", "Exception when trying to get ConnectionInfo from Registrar. Using the default device passed in. Exception :" + e.getMessage(), null);
                    remoteConnInfo = new app.device.rpc.ConnectionInfo();
                    remoteConnInfo.localDevice = WhisperLinkUtil.getLocalDevice();
                    remoteConnInfo.device = device;
                }
            } finally {
                if (registrarConnection != null) {
                    registrarConnection.close();
                }
            }
            Device remoteDevice = remoteConnInfo.device;
            // The registrar's copy of the device is used only if it has routes and either no
            // channel was asked for or it has that channel. For example, if channel x is requested
            // and the registrar's device has no x route, the caller's device is kept.
            if (remoteDevice == null || remoteDevice.getRouteCount() == 0) {
                remoteConnInfo.device = device;
            } else {
                if (StringUtils.isEmpty(channel) ||
                        remoteDevice.routes.containsKey(channel)) {
                    device = remoteDevice;
                } else {
                    remoteConnInfo.device = device;
                }
            }

            // The route from the settings is stored in the target device's own route map under the
            // requested channel, so the channel lookups below find it.
            if (settings != null && settings.route != null) {
                String routeKey = channel;
                ChannelRoute route = settings.route;
                remoteConnInfo.device.routes.put(routeKey, route);
            }
        } else {
            remoteConnInfo = new app.device.rpc.ConnectionInfo();
            remoteConnInfo.device = remoteConnInfo.localDevice = WhisperLinkUtil.getLocalDevice();
        }
        // Secure requests go through TransportManager with no channel and are wrapped in a bridge
        // transport for the resolved device. That device may be the registrar's copy.
        if (tManager.isSecureRequest(description)) {
            WhisperLog.logFine(
                    "TTransportManager",
                    String.format("Get transport for bridge service %s", description.serviceId),
                    null);
            TransportManager.TransportInfo createClientTransport =
                    tManager.createClientTransport(description, null, port, set);
            if (createClientTransport != null) {
                info2 =
                        new TransportManager.TransportInfo(
                                new BridgeTransport(createClientTransport.transport, device),
                                createClientTransport.name);
            } else {
                info2 = new TransportManager.TransportInfo(null, null);
            }
        } else {
            // The connect timeout is the port value when there are no settings and 0 when there
            // are. For example, connectWithAttempts(5000) with no settings uses 5000 as both port
            // and connect timeout, and negative values are raised to 0 below.
            int connectTimeout = settings == null ? port : 0;

            Device targetDevice = remoteConnInfo.device;
            TransportManager.TransportInfo remoteTransport = null;
            boolean isBinding = false;
            String associatedType = null;
            // For a null or local target, TransportManager picks the transport itself, using the
            // requested channel and the excluded set.
            if (targetDevice == null ||
                    WhisperLinkUtil.isLocalDevice(targetDevice)) {
                WhisperLog.logFine(
                        "TTransportManager",
                        String.format("Get transport for local device %s", description.serviceId),
                        null);
                remoteTransport = tManager.createClientTransport(description, channel, port, set);
            } else {
                WhisperLog.logFine(
                        "TTransportManager",
                        String.format(
                                "Get transport for remote device %s; channel:%s",
                                description.serviceId, channel),
                        null);

                // Decides between createSecureTransport and createTransportFor. It also decides,
                // further down, whether the registered WhisperLinkSession component builds the
                // wrapping transport.
                isBinding = WhisperLinkUtil.isBindingType(description.security);
                if (targetDevice != null && targetDevice.getRouteCount() != 0) {
                    SecureChannelFactory channelFactory = null;
                    // With an explicit channel, only that channel's factory is looked up. The
                    // excluded set and the isSecure check are not applied on this path.
                    if (!StringUtils.isEmpty(channel)) {
                        if (StringUtils.isEmpty(channel) ||
                                (targetDevice.getRouteCount() != 0 && targetDevice.routes.containsKey(channel))) {
                            WhisperLog.logFine("TTransportManager", "Getting external transport for channel:" + channel, null);
                            channelFactory = ComponentRegistry.getInstance().getChannelFactory(channel);
                        }
                    } else {
                        // With no channel, a factory is a candidate only if it reports isSecure,
                        // is not excluded and has a route on the target. The TreeSet orders the
                        // candidates, and its first element is used.
                        TreeSet<SecureChannelFactory> extFactories = new TreeSet<>();
                        if (targetDevice.getRouteCount() != 0) {
                            Iterator<String> it = targetDevice.routes.keySet().iterator();
                            while (it.hasNext()) {
                                String channelId = it.next();
                                SecureChannelFactory extFactory = ComponentRegistry.getInstance().getChannelFactory(channelId);
                                WhisperLog.logFine("TTransportManager",
                                        "Getting external transport for channel:" + channelId +
                                                ": Channel connected? :" + (extFactory == null ? false : extFactory.isSecure()) +
                                                ": ext channel :" + extFactory, null);
                                if ((extFactory != null && extFactory.isSecure()) &&
                                        !set.contains(extFactory.getName()) &&
                                        targetDevice.routes.get(extFactory.getName()) != null) {
                                    extFactories.add(extFactory);
                                }
                            }
                        }
                        Iterator<SecureChannelFactory> it2 = extFactories.iterator();
                        channelFactory = it2.hasNext() ? it2.next() : null;
                    }

                    // A missing factory or a missing route leaves remoteTransport null. The result
                    // then has no transport, and doConnectOnce fails with code 1.
                    if (channelFactory == null) {
                        WhisperLog.logError("TTransportManager",
                                "Unable to get external transport, channel factory is null,"
                                        + " channel=" + channel, null);
                    } else {
                        ChannelRoute route = targetDevice.routes.get(channelFactory.getName());
                        if (route != null) {
                            TTransport nativeTransport = null;
                            if (isBinding) {
                                TransportParams.Builder params = new TransportParams.Builder();
                                params.address = route;
                                // A negative port or timeout is passed on as 0.
                                params.port = port < 0 ? 0 : port;
                                params.connectTimeout = connectTimeout < 0 ? 0 : connectTimeout;
                                nativeTransport = channelFactory.createSecureTransport(new TransportParams(params));
                            } else {
                                TransportParams.Builder ap = new TransportParams.Builder();
                                ap.address = route;
                                ap.port = port < 0 ? 0 : port;
                                ap.connectTimeout = connectTimeout < 0 ? 0 : connectTimeout;
                                nativeTransport = channelFactory.createTransportFor(new TransportParams(ap));
                            }

                            remoteTransport = new TransportManager.TransportInfo(nativeTransport, channelFactory.getName());
                        } else {
                            WhisperLog
                                    .logError("TTransportManager",
                                            "Unable to get external transport, route info"
                                                    + " null, channel=" + channel, null);
                        }

                    }
                } else {
                    WhisperLog.logError("TTransportManager",
                            "Unable to get external transport, device or routes"
                                    + " is null, channel=" + channel,
                            null);
                }

                if (remoteTransport != null) {
                    if (settings != null && Boolean.TRUE.equals(null)) {
                        Map inputValues = new HashMap<>();
                        TreeSet set2 = new TreeSet();
                        Iterator<ChannelFactory> it3 = ComponentRegistry.getInstance().getChannelFactories().iterator();
                        while (it3.hasNext()) {
                            ChannelFactory candidate = it3.next();
                            WhisperLog.logInfo("TTransportManager", "Looking at channel :" + (candidate != null ? candidate.getName() : "No id"), null);
                            if (candidate != null && candidate.getPriority() != null) {
                                PriorityMap priority = candidate.getPriority();
                                Objects.requireNonNull(priority);
                                // A candidate matches only a non-empty set of required values.
                                boolean intersect = false;
                                if (inputValues.size() != 0) {
                                    intersect = true;
                                    Iterator it4 = inputValues.entrySet().iterator();
                                    while (it4.hasNext()) {
                                        Map.Entry entry = (Map.Entry) it4.next();
                                        Object value = priority.values.get(entry.getKey());
                                        if (value == null) {
                                            intersect = false;
                                            break;
                                        }
                                        int ordinal = ((PriorityMap.Key) entry.getKey()).ordinal();
                                        if (ordinal == 0) {
                                            if (!(value instanceof Integer) || ((Integer) value).intValue() < ((Integer) entry.getValue()).intValue()) {
                                                intersect = false;
                                                break;
                                            }
                                        } else if ((ordinal == 1 || ordinal == 2) && (!(value instanceof Boolean)
                                                || ((Boolean) value).booleanValue() != ((Boolean) entry.getValue()).booleanValue())) {
                                            intersect = false;
                                            break;
                                        }
                                    }
                                }
                                if (intersect) {
                                    set2.add(candidate);
                                }
                            }
                        }
                        WhisperLog.logFine("TTransportManager", "Associated channels size=" + set2.size(), null);
                        ChannelFactory associatedFactory = set2.size() > 0 ? (ChannelFactory) set2.iterator().next() : null;
                        WhisperLog.logFine("TTransportManager", "AssociatedFactory obtained :" + associatedFactory, null);
                        if (associatedFactory != null) {
                            associatedType = associatedFactory.getName();
                        }
                        WhisperLog.logFine("TTransportManager", "Associated Id obtained :" + associatedType, null);
                    }
                }
            }

            // With no transport, the name returned is the requested channel, so that value ends up
            // in this.channel.
            if (remoteTransport == null) {
                info2 = new TransportManager.TransportInfo(null, channel);
            } else {
                // The endpoint description is filled in only when the chosen channel has a factory
                // and the local device has a route on that channel; otherwise it is null.
                SecureChannelFactory extChannel = ComponentRegistry.getInstance().getChannelFactory(remoteTransport.name);
                Device clientDevice = remoteConnInfo.localDevice;
                String endpointDescription = (extChannel == null || clientDevice == null || clientDevice.getRouteCount() <= 0 || !clientDevice.routes.containsKey(remoteTransport.name)) ? null : extChannel.describeEndpoint(clientDevice.routes.get(remoteTransport.name));
                TTransport transport = remoteTransport.transport;
                // Transports that are already wrapped, and memory transports, are used as they
                // are. Any other transport is wrapped in a WhisperLinkTransport: by the session
                // component when it is registered and the security is binding, and otherwise by
                // constructing one with both devices, the protocol and the registrar's connection
                // data.
                if (!(transport instanceof TransportWrapper)) {
                    if (!(transport instanceof MemoryTransport)) {
                        if (ComponentRegistry.getInstance().hasComponent(WhisperLinkSession.class) && isBinding) {
                            WhisperLinkSession transportFactory = ComponentRegistry.getInstance().getComponent(WhisperLinkSession.class);
                            String accountHint = clientDevice.accountHint;
                            WhisperLinkUtil.getDeviceType(clientDevice);
                            wpt = transportFactory.createTransport();
                        } else {
                            wpt = new WhisperLinkTransport(transport, associatedType, description, clientDevice, targetDevice, true, null, remoteTransport.name, protocol, false, remoteConnInfo.connectionVersion, remoteConnInfo.connectionMetadata, endpointDescription, clientDevice.accountHint, WhisperLinkUtil.getDeviceType(clientDevice));
                        }
                        transport = wpt;
                        if (settings != null && Boolean.TRUE.equals(null)) {
                            wpt.directAppConnection = true;
                        }
                    }
                }
                info2 = new TransportManager.TransportInfo(transport, remoteTransport.name);
            }
        }
        // Set on every call, including calls that find no transport. The metric and fail-over code
        // in the callers therefore always sees the name from the latest attempt.
        this.channel = info2.name;
        return info2.transport;
    }

    /**
     * Resets client and transport and stores the factory, device and description. A local device
     * is stored as null. The channel list is copied, the metric name is chosen, and the metrics
     * handle is set to null. All constructors call this before anything else uses the fields.
     */
    public final void initialize(Device device, ServiceInfo description, TServiceClientFactory<T> clientFactory,
            List<String> list) {
        client = null;
        transport = null;
        this.clientFactory = clientFactory;
        this.device =
                (device == null
                        || WhisperLinkUtil.isLocalDevice(device))
                        ? null
                        : device;
        this.description = description;
        if (list == null || list.isEmpty()) {
            channelList = null;
        } else {
            // A copy, so later changes to the caller's list do not change the order that execute
            // tries.
            channelList = new ArrayList(list);
        }
        this.serviceName =
                WhisperLinkUtil.isCallbackDescription(description)
                        ? ComponentRegistry.getInstance().getDefaultName()
                        : description.serviceId;
        WhisperLog.getLogSink();
        this.metrics = null;
    }

    /**
     * Maps a failed attempt to a WPTException, checking the cases in order. Code 1 is rethrown as
     * code 1. A message with a network errno becomes code 2. A TTransportException for a local or
     * absent device becomes 1006 or 1011. A TTransportException of type 1 or 3 for a remote device
     * becomes 1012. In every other case it returns normally, and doConnectOnce goes on to
     * handleResponseError.
     */
    public final void handleConnectionError(Exception e) throws WPTException {
        boolean isDeviceUnreachable = false;
        if (!(e instanceof WPTException)) {
        } else if (((WPTException) e).getType() == 1) {
            WhisperLog.logWarning(
                    "Connection",
                    "No route to service :"
                            + this.description
                            + ": on device :"
                            + WhisperLinkUtil.describeDevice(this.device),
                    null);
            isDeviceUnreachable = true;
        }
        if (isDeviceUnreachable) {
            throw new WPTException(1, e);
        }
        String excMessage = e.getMessage();
        boolean isOsErrnoException = false;
        if (excMessage != null) {
            // The first matching errno wins. For example, the message "connect failed:
            // ECONNREFUSED" counts an ECONNREFUSED metric and becomes code 2.
            for (String errnoCode : networkErrnos) {
                if (excMessage.contains(errnoCode)) {
                    WhisperLog.logWarning(
                            "Connection",
                            "Could not reach service."
                                    + this.description
                                    + "On device :"
                                    + WhisperLinkUtil.describeDevice(this.device)
                                    + ". Error code :"
                                    + errnoCode,
                            null);
                    WhisperLog.logFine("Connection", "Message :" + excMessage, null);
                    if (this.metricsEnabled) {
                        WhisperLog.recordMetric(
                                this.metrics,
                                String.format(
                                        "%s%s_%s_%s",
                                        "CLIENT_WPTE_ERROR_CODE_",
                                        errnoCode,
                                        this.serviceName,
                                        this.channel),
                                WhisperLog.LogSink.MetricType.COUNTER,
                                1);
                    }
                    isOsErrnoException = true;
                    break;
                }
            }
        }
        if (isOsErrnoException) {
            WhisperLog.logFine("Connection", "Return ERROR_DEVICE_UNREACHABLE", null);
            throw new WPTException(2, e);
        }

        // For a local or unknown device, a refused callback connection is reported
        // separately from other transport failures.
        if ((this.device == null
                || WhisperLinkUtil.isLocalDevice(
                this.device))
                && (e instanceof TTransportException)) {
            String msg = e.getMessage();
            // Code 1006 is used only for a callback description whose message contains "Connection
            // refused". Any other transport failure on the local device becomes 1011.
            if (!WhisperLinkUtil.isCallbackDescription(description)
                    || (this.device != null
                    && !WhisperLinkUtil.isLocalDevice(this.device))
                    || msg == null
                    || !msg.contains("Connection refused")) {
                throw new WPTException(1011, e);
            } else {
                throw new WPTException(1006, e);
            }
        } else if (this.device != null
                && !WhisperLinkUtil.isLocalDevice(
                this.device)
                && e instanceof TTransportException) {
            TTransportException te = (TTransportException) e;
            int errorType = te.getType();
            // Thrift's NOT_OPEN and TIMED_OUT transport types. They become code 1012, which lets
            // connectRetrying exclude this channel and try another one.
            if (errorType == 1 || errorType == 3) {
                throw new WPTException(1012, e);
            }
        }
    }

    /**
     * Logs the retry and throws code -1, wrapping the retryable cause, once the count reaches 2.
     * connectRetrying therefore retries a channel only once.
     */
    public final void logRetry(int count, RetryableException e) throws WPTException {
        boolean shouldRetry = true;

        WhisperLog.logFine(
                "Connection",
                "Attempts per channel :"
                        + count
                        + ": channel :"
                        + this.channel
                        + ": should Retry :"
                        + shouldRetry,
                null);
        if (!shouldRetry || count >= 2) {
            throw new WPTException(-1, e.c);
        }
    }

    /**
     * Acts only on a WhisperLink transport; for any other transport it returns, and doConnectOnce
     * throws code -1. It reads the server's response code and maps it with errorForCode. Some
     * codes lead to a retry: 401 for a remote device, 501 when another supported protocol is
     * offered, and 505 when the device notification succeeds. Any other code throws the mapped
     * exception. Without a response code, the original cause is rethrown when it is a WPTException
     * with a non-zero type.
     */
    public final void handleResponseError(
            TTransport failedTransport, String protocol, Exception cause)
            throws RetryableException, TTransportException {
        if (failedTransport instanceof WhisperLinkTransport) {
            WhisperLinkTransport wpt = (WhisperLinkTransport) failedTransport;
            WPTException wpte;
            // Get response error code
            int rc = -1;
            boolean forceRetry = false;
            try {
                // A failed read is only logged and leaves the code at -1, so the original cause
                // decides what is thrown.
                wpt.readResponse();
                rc = wpt.responseCode;
                WhisperLog.logFine("Connection", "Error code obtained from response :" + rc, null);
            } catch (TTransportException te) {
                WhisperLog.logWarning(
                        "Connection",
                        "ErrorType: " + te.getType() + " " + te,
                        null);
            }
            if (rc == -1) {
                WhisperLog.logError(
                        "Connection",
                        "Could not get response code for connection failure to :"
                                + this.description
                                + ": on device :"
                                + WhisperLinkUtil.describeDevice(this.device),
                        null);
            }
            if (rc != -1) {
                // Created before the switch so that a retry wraps it. connectRetrying then records
                // its type in a metric.
                wpte = WhisperLinkTransport.errorForCode(rc);
                synchronized (this) {
                    switch (rc) {
                        case 401:
                            // If this is a client connection that failed to authenticate, then
                            // all cached credentials are bad.
                            WhisperLog.logInfo(
                                    "Connection",
                                    "Unable to authenticate with other device, clearing tokens"
                                            + " and retrying (once).",
                                    null);
                            // For the local device a 401 is not retried, and the mapped exception
                            // is thrown.
                            if (this.device == null) {
                                break;
                            }
                            ComponentRegistry registry = ComponentRegistry.getInstance();
                            Class<WhisperLinkSession> cls = WhisperLinkSession.class;
                            if (registry.hasComponent(cls)) {
                                ComponentRegistry
                                        .getInstance()
                                        .getComponent(cls)
                                        .reconnect();
                            }
                            forceRetry = true;
                            break;
                        case 501:
                            Map map = wpt.headers;
                            String availableProtos =
                                    map == null ? null : (String) map.get("x-amzn-avail-prots");
                            WhisperLog.logInfo(
                                    "Connection",
                                    "supported headers :" + availableProtos,
                                    null);
                            String newProto = null;
                            if (!StringUtils.isEmpty(availableProtos)) {
                                // For example, with the header value "a, b" and current protocol
                                // a, each entry is trimmed, a is skipped because it matches, and b
                                // is chosen if it is supported.
                                String[] protos = availableProtos.split(",");
                                for (String proto : protos) {
                                    String trimmed = proto.trim();
                                    if (WhisperLinkUtil.isSupportedProtocol(trimmed) && !trimmed.equals(this.protocol)) {
                                        newProto = trimmed;
                                        break;
                                    }
                                }
                            }
                            // When no alternative protocol is offered, there is no retry and the
                            // mapped exception is thrown.
                            if (StringUtils.isEmpty(newProto)) {
                                break;
                            }
                            WhisperLog.logInfo(
                                    "Connection",
                                    "Specified protocol "
                                            + protocol
                                            + " is not supported,"
                                            + " attempting connection again with new protocol: "
                                            + newProto,
                                    null);
                            this.protocol = newProto;
                            forceRetry = true;
                            break;
                        default:
                            // A 505 for a remote device is retried only if notifying the device
                            // about this channel succeeds.
                            if (rc == 505 && this.device != null) {
                                WhisperLog.logInfo(
                                        "Connection",
                                        "Service requires symmetric discovery"
                                                + " but the local device is unknown on"
                                                + " destination device",
                                        null);
                                String currentChannel = this.channel;
                                if (DeviceNotifier.notifyDevice(this.device, currentChannel)) {
                                    forceRetry = true;
                                }
                            }
                            WhisperLog.logFine("Connection", "Error code is not recognized, code=" + rc, null);
                            break;
                    }
                }
                WhisperLog.logFine(
                        "Connection",
                        "Error code obtained from response="
                                + rc
                                + ", performRetry="
                                + forceRetry,
                        null);
                // connectRetrying catches this, counts an attempt and tries again using the
                // updated state.
                if (forceRetry) {
                    throw new RetryableException(wpte);
                }
                throw wpte;
            } else if ((cause instanceof WPTException) && ((WPTException) cause).getType() != 0) {
                throw (WPTException) cause;
            } else {
                throw new WPTException(-1, cause);
            }
        }
    }
}
