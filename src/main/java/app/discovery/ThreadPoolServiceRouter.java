/*
 * Accepts connections on a server transport and routes each one to a local service or callback by
 * copying bytes between the caller's transport and the service's internal transport. serve loops
 * on accept and posts a ConnectionHandler for each client to a shared pool. The handler vets the
 * request with checkService, gets a target from findCallback or startService, and calls
 * setupBridges, which opens the target and starts TransportBridge pumps on threadPool. The stopped
 * flag is shared by serve, stop2 and resetServerTransport. The setup timer that serve starts is
 * stopped or removed by the handler under the same key.
 */
package app.discovery;

import com.amazon.whisperlink.exception.WPTException;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import util.StringUtils;

import app.device.rpc.AccessLevel;
import app.device.rpc.Capability;
import app.device.rpc.Device;
import app.device.rpc.SecurityLevel;
import app.device.rpc.ServiceFilter;
import app.device.rpc.ServiceInfo;
import app.support.CommonUtils;
import app.transport.Checkable;
import app.transport.WhisperLinkSession;
import app.transport.WhisperLinkTransport;

import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import app.core.ComponentRegistry;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * This class doesn't use the thrift server stuff. It handles
 * the connections a custom way.
 */
public final class ThreadPoolServiceRouter {
    /**
     * The constructor rewrites this with the channel name appended, and the result prefixes every
     * log line and every handler thread name.
     */
    public String logTag = "TThreadPoolServiceRouter";

    public final String channelName;

    /**
     * The default wait for a service launch in startService is 30000 ms. It is static and mutable,
     * so changing it affects every router in the process.
     */
    public static long defaultTimeoutMillis = TimeUnit.SECONDS
            .toMillis(30L);

    /**
     * Supplies the service and callback tables, the internal transports for targets, the device
     * store used by checkService, and deregistration after failed connects.
     */
    public final RegistrarService registrar;

    /**
     * Each service's SECURE flag must equal this value, or checkService rejects the connection
     * with 404.
     */
    public final boolean secure;

    /**
     * Only resetServerTransport replaces this after construction, and serve refuses to run while
     * it is null.
     */
    public TServerTransport serverTransport;
    /**
     * Runs the TransportBridge pumps. Its active count is read only for the forwarding log line.
     */
    public TaskExecutor threadPool;

    /**
     * Set once by stop2 through compareAndSet. serve checks it before listening, on every loop
     * pass and after each accept.
     */
    public final AtomicBoolean stopped = new AtomicBoolean();


    public ThreadPoolServiceRouter(
            final TServerTransport serverTransport,
            RegistrarService registrar, boolean addAuthentication,
            TaskExecutor threadPool, String channelName) {

        // Example: channelName "inet" gives the tag "TThreadPoolServiceRouter: INET: ", and a null
        // channel gives "TThreadPoolServiceRouter: null: ".
        this.logTag = String.format("%s: %s: ", logTag,
                (channelName == null ? "null" : channelName.toUpperCase()));
        this.secure = addAuthentication;
        this.threadPool = threadPool;
        this.registrar = registrar;
        this.serverTransport = serverTransport;
        this.channelName = channelName;

    }

    /**
     * Builds a metric name from the prefix, the service id and the channel. Example: prefix
     * "SERVER_CONNECTION_SETUP_TIME_", service "foo" and channel "inet" give
     * "SERVER_CONNECTION_SETUP_TIME_foo_inet". A non-WhisperLink transport yields only its class
     * simple name with the prefix dropped, and a null transport yields null.
     */
    public static String timerKey(TTransport transport,
                                   String prefix) {
        if (transport == null) {
            return null;
        }
        if (!(transport instanceof WhisperLinkTransport)) {
            return transport.getClass().getSimpleName();
        }
        WhisperLinkTransport whisperLinkTransport = (WhisperLinkTransport)transport;
        String channel = whisperLinkTransport.channelName;
        String svcId = whisperLinkTransport.service.serviceId;
        // For callback-style ids, a "cb_" prefix drops the id entirely. Otherwise only the text
        // after the last underscore is kept, so "app_cb7" on channel "inet" with prefix "P_" gives
        // "P_cb7_inet". A dropped id is formatted as the text "null".
        if (WhisperLinkUtil.isCallbackName(svcId)) {
            if (!StringUtils.isEmpty(svcId) && svcId
                    .startsWith("cb_")) {
                svcId = null;
            }
            else {
                int index = svcId.lastIndexOf("_");
                if (index > 0) {
                    svcId = svcId.substring(index + 1);
                } else {
                    svcId = null;
                }
            }
        }

        return String.format("%s%s_%s", prefix, svcId, channel);
    }

    /**
     * Used as a thread-name suffix. A transport other than WhisperLinkTransport shows "?" because
     * it has no connection id.
     */
    public static String connectionIdTag(TTransport transport) {
        if (transport instanceof WhisperLinkTransport) {
            return "_ConnId="+ ((WhisperLinkTransport) transport).connectionId;
        }
        return "_ConnId=?";
    }

    /**
     * Pumps bytes one way from inTransport to outTransport until a read returns nothing or an
     * error occurs, then closes both transports. setupBridges starts one of these for each
     * direction, so both directions share the same two transports and the end of one pump closes
     * the transports the other is using.
     */
    public static final class TransportBridge implements Runnable
    {
        public final TTransport inTransport;
        public final TTransport outTransport;
        public final String bridgeName;
        public final String timerName;
        public final WhisperLog.LogSink.MetricsHandle timer;

        public TransportBridge(TTransport inTransport, TTransport outTransport,
                               String bridgeName) {
            this.inTransport = inTransport;
            this.outTransport = outTransport;
            this.bridgeName = bridgeName;
            // The key is derived from the inbound side, so the two directions of one connection
            // record under different keys when their transports differ.
            this.timerName = ThreadPoolServiceRouter
                    .timerKey(inTransport,
                            "SERVER_METHOD_CALL_PROCESSING_TIME_");
            this.timer = WhisperLog.getLogSink();
        }

        @Override
        public final void run() {
            WhisperLog.LogSink.MetricType stopTimer =
                    WhisperLog.LogSink.MetricType.REMOVE_TIMER;

            WhisperLog
                    .logFine("TThreadPoolServiceRouter.TransportBridge", "Starting bridge "
                            + bridgeName + ", in=" + inTransport + ", out_=" + outTransport,
                            null);

            // Returns before the try block, so null transports are logged but neither side is
            // closed.
            if ((inTransport == null) || (outTransport == null)) return;
            try
            {
                // At most 4096 bytes are moved per pass. A larger message crosses in several read
                // and write rounds, and each round is sent on as soon as it is read.
                byte[] buffer = new byte[4096];
                while (true)
                {
                    int len = inTransport.read(buffer, 0, buffer.length);
                    if (len <= 0) {
                        break;
                    }
                    // The timer spans only the write and flush, not the blocking read. It measures
                    // forwarding time per chunk rather than idle time between messages.
                    WhisperLog.recordMetric(this.timer, this.timerName,
                            WhisperLog.LogSink.MetricType.START_TIMER, 0.0D);
                    outTransport.write(buffer, 0, len);
                    // Flushing after every chunk keeps forwarding latency low instead of waiting
                    // for a buffer to fill.
                    outTransport.flush();
                    WhisperLog.recordMetric(this.timer, this.timerName,
                            WhisperLog.LogSink.MetricType.STOP_TIMER, 0.0D);
                }
            }
            catch (TTransportException exception)
            {
                // A START_TIMER may have no matching STOP when the failure happens mid-write, so
                // the timer is removed rather than stopped.
                WhisperLog.recordMetric(this.timer, this.timerName,
                        stopTimer, 0.0D);

                // Types 4 and 1 are Thrift's end-of-file and not-open codes, the normal ways a
                // peer hangs up, so they are logged at fine level. Any other type is logged as an
                // error.
                if (exception.getType() == 4) {
                    WhisperLog.logFine("TThreadPoolServiceRouter.TransportBridge", this.bridgeName
                            + " closed connection." + " EOF Reached." + " Message : "
                            + exception.getMessage(), null);
                } else if (exception.getType() == 1) {
                    WhisperLog.logFine("TThreadPoolServiceRouter.TransportBridge", this.bridgeName
                            + " closed connection." + " Socket Not Open." + " Message : "
                            + exception.getMessage(), null);
                } else {
                    WhisperLog.logError("TThreadPoolServiceRouter.TransportBridge", "Transport error on "
                            + this.bridgeName, exception);
                }
            }
            catch (Exception exception)
            {
                WhisperLog.recordMetric(this.timer, this.timerName,
                        stopTimer, 0.0D);

                WhisperLog.logError(
                        "TThreadPoolServiceRouter.TransportBridge",
                        "Error occurred during processing of message in "
                                + this.bridgeName + " message:" + exception.getMessage(),
                        exception);
            } finally {
                // Runs on every exit from the pump loop, whether it ended normally or by
                // exception, so each finished bridge releases both ends.
                outTransport.close();
                inTransport.close();
            }
        }
    }

    /**
     * Sets up one accepted connection on a pool thread. It either leaves bridges running with
     * response headers written, or closes the client transport and any target it got. The
     * responseCode it sets on the client carries the reason for the failure.
     */
    public final class ConnectionHandler implements Runnable
    {
        /**
         * serve always sets this to null, and metrics recorded through it use the same null handle
         * under which serve started the setup timer.
         */
        public WhisperLog.LogSink.MetricsHandle timer =
                null;

        public final TTransport transport;

        public ConnectionHandler(TTransport transport) {
            this.transport = transport;
        }

        @Override
        public final void run() {
            // Computed exactly as serve computes it, so the STOP_TIMER or REMOVE_TIMER below hits
            // the timer started at accept.
            String timerName = ThreadPoolServiceRouter
                    .timerKey(this.transport,
                            "SERVER_CONNECTION_SETUP_TIME_");

            WhisperLog.LogSink.MetricType stopTimer =
                    WhisperLog.LogSink.MetricType.REMOVE_TIMER;
            WhisperLog.LogSink.MetricType incrementCounter =
                    WhisperLog.LogSink.MetricType.COUNTER;

            // connectionForwarded marks a callback route, which is never retried. connected marks
            // a successful setup.
            TTransport target = null;
            TTransport associated = null;
            boolean connectionForwarded = false;
            boolean connected = false;
            try
            {
                // The connection headers and routing fields exist only on WhisperLinkTransport.
                // Any other type fails here, and the outer catch closes it.
                if (!(this.transport instanceof WhisperLinkTransport)) {
                    throw new TTransportException(
                            "Wrong TTransport returned from server.  Does not implement TWhisperLinkTransport.");
                }

                WhisperLinkTransport client = (WhisperLinkTransport)this.transport;

                // The connecting device and its service hash go to the registrar before any
                // service check, so even connections rejected later reach it.
                registrar.processDeviceFromConnection(
                        client.assembleDevice(),
                        client.serviceHash);

                String serviceId = client.service.serviceId;

                int activeCount;
                // The count is read under the pool's lock and is used only in the log line below.
                synchronized (threadPool) {
                    activeCount = threadPool.activeCount.get();
                }

                WhisperLog
                        .logInfo(
                                logTag,
                                String.format(
                                        "Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d",
                                        new Object[] {serviceId, client.localDevice.uuid,
                                                client.connectionId,
                                                client.channelName,
                                                Integer.valueOf(activeCount)
                                        }
                                ), null);

                // Throws with responseCode already set when a check fails. The outer catch then
                // closes the client.
                ServiceInfo info = checkService(serviceId, client);
                // The loop body runs at most twice. The first pass leaves maxRetry at 1. If that
                // pass fails with a not-open error, the service is deregistered and a second pass
                // leaves it at 0. A second failure exits to the "after retry" error. Callbacks
                // exit after one pass.
                int maxRetry = 2;
                do {

                    --maxRetry;

                    int flags = info.flags;
                    if (WhisperLinkUtil.isCallbackDescription(info)) {
                        connectionForwarded = true;
                        // findCallback and startService are called outside the inner try. Their
                        // exceptions skip the retry handling and go straight to the outer catch.
                        target = findCallback(client, serviceId, flags);
                    } else {
                        target = startService(client, serviceId, flags);
                        // The associated internal transport is fetched only when the client
                        // brought an associated transport, and under the same service id.
                        if (client.associatedTransport != null) {
                            associated = registrar.getInternalTransport(serviceId);
                        }

                    }

                    try {
                        // setupBridges must come first: it opens the target and can add the
                        // direct-connection header that writeResponseHeaders then sends.
                        setupBridges(client, target, associated);
                        client.writeResponseHeaders();
                        WhisperLog.recordMetric(this.timer, timerName,
                                WhisperLog.LogSink.MetricType.STOP_TIMER, 0.0D);
                        connected = true;
                        break;
                    }
                    catch (WPTException exception) {
                        WhisperLog
                                .recordMetric(
                                        this.timer,
                                        String.format(
                                                "%s%s_%s",
                                                new Object[] {"ROUTER_WPTE_ERROR_CODE_",
                                                        Integer.valueOf(exception.getType()),
                                                        ThreadPoolServiceRouter.this.channelName}),
                                                        incrementCounter, 1.0D
                                );

                        WhisperLog.recordMetric(this.timer, timerName, stopTimer, 0.0D);

                        if (exception.getType() == 1002)
                            client.responseCode = 503;
                        else
                            client.responseCode = 500;
                        throw exception;
                    }
                    catch (TTransportException transportException) {
                        WhisperLog.recordMetric(this.timer, timerName, stopTimer, 0.0D);
                        // Only the not-open type is treated as an unreachable target that deserves
                        // deregistration and a retry. Other transport errors fail at once with
                        // 500.
                        if (transportException.getType() != 1) {
                            WhisperLog
                                    .recordMetric(
                                            this.timer,
                                            String.format(
                                                    "%s%s_%s",
                                                    new Object[] {"ROUTER_TTE_ERROR_CODE_",
                                                            Integer.valueOf(transportException.getType()),
                                                            ThreadPoolServiceRouter.this.channelName}),
                                                    incrementCounter,
                                                    1.0D
                                    );
                            client.responseCode = 500;
                            throw transportException;
                        }

                        WhisperLog.logInfo(ThreadPoolServiceRouter.this.logTag,
                                "Unable to connect to service, deregistering: "
                                        + info, null);

                        // A missing callback is removed from the registrar, and the loop then
                        // exits because connectionForwarded is set. A missing service is
                        // deregistered, and the second pass calls startService for it again. info
                        // is not reloaded between passes.
                        if (WhisperLinkUtil.isCallbackDescription(info)) {
                            WhisperLog
                                    .recordMetric(
                                            this.timer,
                                            String.format(
                                                    "%s%s_%s",
                                                    new Object[] {"ROUTER_TTE_ERROR_CODE_",
                                                            "CALLBACK_NOT_PRESENT",
                                                            ThreadPoolServiceRouter.this.channelName}),
                                                    incrementCounter, 1.0D
                                    );

                            registrar.removeServiceCallback(info.serviceId);
                        } else {
                            WhisperLog
                                    .recordMetric(
                                            this.timer,
                                            String.format(
                                                    "%s%s_%s",
                                                    new Object[] {"ROUTER_TTE_ERROR_CODE_",
                                                            "SERVICE_NOT_PRESENT",
                                                            ThreadPoolServiceRouter.this.channelName}),
                                                    incrementCounter, 1.0D
                                    );

                            registrar.deregisterService(info);
                        }
                    }

                    // Exit if both attempts are used up, or if this was a callback route.
                    if (!(maxRetry > 0)) break;
                    if (connectionForwarded) break;
                }
                while (true);

                // Reached only after a loop exit without success, so the failure is reported as a
                // generic 500.
                if (connected) return;
                client.responseCode = 500;
                throw new TTransportException(
                        "Can't connect to the service after retry, sid="
                                + serviceId);
            }
            catch (Exception e) {
                // Any failure, including interruption while waiting for a launch, ends here. The
                // target and client transports are closed, and the exception is not rethrown.
                WhisperLog.logInfo(ThreadPoolServiceRouter.this.logTag,
                        "Connection received but execution failed", e);

                if (target != null) {
                    target.close();
                }

                if (this.transport != null) {
                    this.transport.close();
                }
            }

        }

        /**
         * Prepares and opens the target, then starts the byte pumps. For a delegate WhisperLink
         * target, the caller's identity, keys, tokens and connection fields are copied across
         * first, so the service side sees the caller's values. A WhisperLink target that is not a
         * delegate only logs an error and is still opened and bridged. A rejected pool submission
         * becomes WPTException 1001.
         */
        public final void setupBridges(WhisperLinkTransport client, TTransport target,
                                  TTransport associated) throws TException {

            if (target instanceof WhisperLinkTransport) {
                WhisperLinkTransport whisperLinkTarget = (WhisperLinkTransport)target;

                if (whisperLinkTarget.delegate) {
                    whisperLinkTarget.service.serviceId = client.service.serviceId;

                    whisperLinkTarget.localDevice.uuid = client.localDevice.uuid;
                    whisperLinkTarget.localDevice.friendlyName = client.localDevice.friendlyName;
                    whisperLinkTarget.localDevice.setDeviceType(client.localDevice.deviceType);
                    whisperLinkTarget.localDevice.setExtProtocolVersion(client.localDevice.extProtocolVersion);
                    whisperLinkTarget.cliAppId = client.cliAppId;
                    whisperLinkTarget.channelName = client.channelName;
                    whisperLinkTarget.validationResult = client.validationResult;
                    whisperLinkTarget.protocolName = client.protocolName;
                    whisperLinkTarget.protocol = null;
                    whisperLinkTarget.connectionId = client.connectionId;
                    whisperLinkTarget.connectionVersion = client.connectionVersion;
                    whisperLinkTarget.connectionMetadata = client.connectionMetadata;
                    whisperLinkTarget.serviceHash = client.serviceHash;

                    whisperLinkTarget.accountHint = client.accountHint;
                    whisperLinkTarget.amznDevType = client.amznDevType;
                    whisperLinkTarget.localPubKey = client.localPubKey;
                    whisperLinkTarget.remotePubKey = client.remotePubKey;
                    whisperLinkTarget.authToken = client.authToken;
                    whisperLinkTarget.directAppConnInfo = client.directAppConnInfo;
                    whisperLinkTarget.directAppConnection = client.directAppConnection;

                    TTransport innerTransport = whisperLinkTarget.transport;
                    WhisperLog.logFine("TWhisperLinkTransport",
                            "isAuthenticationFeatureTransport - transport:" + innerTransport, null);

                    // A token is fetched only when the inner transport supports authentication and
                    // none was copied from the client. The service must have a description for the
                    // local device. The token comes from a registered WhisperLinkSession and stays
                    // null when none is registered.
                    if (innerTransport instanceof Checkable
                            && ((Checkable) innerTransport).supportsAuthentication()
                            && whisperLinkTarget.authToken == null) {
                        try {
                            ServiceInfo info;
                            try {
                                String serviceId = whisperLinkTarget.service.serviceId;
                                Device localDevice = WhisperLinkUtil.getLocalDevice();
                                ServiceFilter serviceFilter = new ServiceFilter();
                                serviceFilter.serviceId = serviceId;
                                serviceFilter.device = localDevice;
                                info = WhisperLinkUtil.lookupDescription(serviceFilter);
                            } catch (Exception e) {
                                WhisperLog.logWarning("TWhisperLinkTransport",
                                        "quickDescriptionLookup failed.", e);
                                info = null;
                            }

                            if (info == null) {
                                WhisperLog.logError("TWhisperLinkTransport",
                                        "Skipping authToken. Failed to create Description "
                                                + "during writeConnectionHeaders for service "
                                                + whisperLinkTarget.service.serviceId, null);
                            } else {
                                if (ComponentRegistry.getInstance().isRegistered(WhisperLinkSession.class)) {
                                    whisperLinkTarget.authToken = ComponentRegistry.getInstance().get(
                                            WhisperLinkSession.class).getSessionHandle();
                                }
                                WhisperLog.logFine("TWhisperLinkTransport",
                                        "Set up internal route auth token:" +
                                        whisperLinkTarget.authToken, null);
                            }
                        } catch (TTransportException e) {
                            WhisperLog.logWarning("TWhisperLinkTransport",
                                    "cannot generate auth token for internal route", e);
                        }
                    }
                } else {
                    WhisperLog.logError("TWhisperLinkTransport",
                            "Attempting to change header values incorrectly.", null);
                }
            }

            // Opened only after the header fields above are copied, so those values are in place
            // when the target opens.
            target.open();
            if (target instanceof WhisperLinkTransport) {
                WhisperLinkTransport internalTransport = (WhisperLinkTransport)target;

                // For direct application connections, the target's connection info is sent back to
                // the caller as a response header. The map is created lazily, and the value may be
                // null if the target set none.
                if (client.directAppConnection) {
                    // Hand the target's direct app connection info back to the client
                    String headerValue = internalTransport.directAppConnInfo;
                    if (client.headers == null) {
                        client.headers = new HashMap<>(1);
                    }
                    client.headers.put("x-amzn-app-conn-info", headerValue);
                }
            }

            try
            {
                // Both directions are named by connection id, with one pump for the client into
                // the service and one for the service back to the client.
                threadPool
                        .executeNamed(
                                "Ext-Svc:" + client.connectionId,
                                new TransportBridge(
                                        client,
                                        target,

                                        "External->Service Connection Id: "
                                                + client.connectionId)
                        );

                threadPool
                        .executeNamed(
                                "Svc-Ext:" + client.connectionId,
                                new TransportBridge(
                                        target,
                                        client,

                                        "Service->External Connection Id: "
                                                + client.connectionId)
                        );

                // The associated link gets only a one-way pump from client to service. It is
                // opened just before that pump starts and only when both sides have one.
                if ((associated != null) && (client.associatedTransport != null)) {
                    associated.open();
                    threadPool
                            .executeNamed(
                                    "Assoc-Svc:" + client.connectionId,
                                    new TransportBridge(
                                            client.associatedTransport,
                                            associated,
                                            "External(Associated)->Service"
                                    )
                            );
                }

            } catch (RejectedExecutionException exception) {
                WhisperLog
                        .logError(
                                logTag,
                                "Transport bridge thread pool full. Connection Id: " + client.connectionId
                                        + " Cannot execute connection :"
                                        + exception.getMessage(), null);

                // The handler maps this code to response 500, because only 1002 maps to 503.
                throw new WPTException(1001);
            }
        }

        /**
         * Callbacks are never launched, only looked up. A missing callback is also removed from
         * the registrar and answered with 404.
         */
        public final TTransport findCallback(WhisperLinkTransport client,
                                        String serviceId,
                                        int serviceFlags) throws TTransportException {
            TTransport target = registrar.getInternalTransport(serviceId);
            if (target == null) {
                registrar.removeServiceCallback(serviceId);
                client.responseCode = 404;
                throw new TTransportException(
                        "No running callback found for connection, sid="
                                + serviceId);
            }
            return target;
        }

        /**
         * Only an endpoint found for an ordinary service id (not a system service and not a
         * callback name) is launched and awaited. For other combinations, the method logs at most
         * and goes straight to the transport lookup. A missing internal transport at the end means
         * 404.
         */
        public final TTransport startService(WhisperLinkTransport client,
                                        String serviceId,
                                        int serviceFlags) throws TTransportException, InterruptedException {

            // startAndWait
            Endpoint endpoint = null;
            boolean systemService = false;

            RegistrarService ls = registrar;
            long timeoutMillis = defaultTimeoutMillis;
            endpoint = ls.callbackServices.get(serviceId);
            systemService = ls.systemServices.containsKey(serviceId);

            if (endpoint == null) {
                if ((!systemService) && (!WhisperLinkUtil.isCallbackName(serviceId)))
                {
                    // Didn't find a service, that's bad.
                    WhisperLog.logError("RegistrarService",
                            "Expected startAndWait to launch a service,"
                                    + " service not found for: " + serviceId, null);
                }
            } else if ((!systemService) && (!WhisperLinkUtil.isCallbackName(serviceId))) {
                // Found the service, let's go launch it
                boolean alreadyRunning = false;
                // Holding the endpoint's monitor is required for endpoint.wait(). wait releases
                // the monitor, so other connections for the same service can enter while this one
                // waits.
                synchronized (endpoint) {
                    if (ls.serviceEntries.containsKey(serviceId)) {
                        // Service is already running, exit
                        WhisperLog.logFine("RegistrarService",
                                serviceId + " is already running." + " Not starting it again.", null);
                        alreadyRunning = true;
                    } else {
                        synchronized (ls.activeServiceIds) {
                            // Only the first connection to add the id triggers endpoint.refresh().
                            // Concurrent connections find it present and only wait for the same
                            // launch.
                            boolean added = ls.activeServiceIds.add(serviceId);
                            if (added) {
                                endpoint.refresh();
                            } else {
                                WhisperLog.logFine("RegistrarService",
                                        serviceId + " is already being started."
                                                + " Waiting for it to start.", null);
                            }

                        }

                        WhisperLog.getLogSink();
                        try {
                            long delta, start = System.currentTimeMillis();

                            WhisperLog.recordMetric(null, "SERVICE_LAUNCH_TIME_" + serviceId,
                                    WhisperLog.LogSink.MetricType.START_TIMER, 0.0D);

                            delta = timeoutMillis;

                            // Wait for this service to be launched
                            while ((delta > 0L) && (delta <= timeoutMillis) &&
                                    (!ls.serviceEntries.containsKey(serviceId))) {
                                WhisperLog.logFine("RegistrarService",
                                        "Waiting on service " + serviceId +
                                                " to launch", null);
                                endpoint.wait(delta);
                                long current = System.currentTimeMillis();
                                delta -= (current - start);
                                WhisperLog.logFine("RegistrarService", "diff=" +
                                        (current - start) + ", remaining timeout=" + delta, null);
                                start = current;
                            }

                            // On timeout the launch timer is discarded and a counter is bumped.
                            // The exception raised here leaves the handler through its outer catch
                            // with no retry and no responseCode set.
                            if (!ls.serviceEntries.containsKey(serviceId)) {
                                WhisperLog
                                        .recordMetric(null, "SERVICE_LAUNCH_TIME_" + serviceId,
                                                WhisperLog.LogSink.MetricType.REMOVE_TIMER, 0.0D);
                                WhisperLog
                                        .recordMetric(null, "SERVICE_LAUNCH_TIMED_OUT_" + serviceId,
                                                WhisperLog.LogSink.MetricType.COUNTER, 1.0D);
                                WhisperLog
                                        .logError("RegistrarService", serviceId +
                                                " timed out" + " trying to launch.", null);
                                throw new TTransportException(
                                        serviceId + " timed out" + " trying to launch."
                                );
                            }
                            WhisperLog
                                    .recordMetric(null, "SERVICE_LAUNCH_TIME_" + serviceId,
                                            WhisperLog.LogSink.MetricType.STOP_TIMER, 0.0D);

                            WhisperLog
                                    .logFine("RegistrarService", serviceId +
                                            " successfully" + " launched, continuing", null);
                        } finally {
                            // Runs on success, timeout or interruption, so a later connection can
                            // trigger a fresh refresh. Every waiter removes the id, not just the
                            // one that added it.
                            synchronized (ls.activeServiceIds) {
                                ls.activeServiceIds.remove(serviceId);
                            }
                        }
                    }
                }
                if (!alreadyRunning) {
                    WhisperLog
                            .logFine("RegistrarService", "Service " + serviceId +
                                    " has launched, continuing" + " to process connection", null);
                }
            } else {
                WhisperLog.logError("RegistrarService",
                        "Bad SID found attempting to start system service: "
                                + serviceId, null);
            }

            // Every path ends here, including the cases that only logged. A service that is still
            // not running surfaces here as 404.
            TTransport target = registrar.getInternalTransport(serviceId);

            if (target == null) {
                WhisperLog.logWarning(logTag, "Service is null: " + serviceId, null);
                client.responseCode = 404;
                throw new TTransportException(
                        "No running service found for connection, sid="
                                + serviceId);
            }
            return target;
        }

        /**
         * Applies the checks in a fixed order and stops at the first failure, each with its own
         * response code: unknown device 505, local-only 404, security mismatch 404, direct
         * connection not allowed 506. An id missing from the local device's service list gets a
         * placeholder ServiceInfo named SERVICE_UNKNOWN, which then goes through the same checks.
         */
        public final ServiceInfo checkService(String serviceId, WhisperLinkTransport client) throws TException {
            ServiceInfo info = registrar.deviceStore.findService(WhisperLinkUtil.getLocalDeviceType(),
                    serviceId);

            if (info == null) {
                info = new ServiceInfo();
                info.serviceId = "SERVICE_UNKNOWN";
            }

            String uuid = client.localDevice.uuid;

            // Services flagged BIT_8 accept only devices that are already known locally by uuid.
            boolean requiresSymmetricDisc = CommonUtils.hasFlags(info.flags, Capability.BIT_8);
            WhisperLog.logFine(logTag, "Service: " + info.serviceId +
                    " requires symmetric discovery=" + requiresSymmetricDisc, null);
            if (requiresSymmetricDisc) {
                boolean contains = (WhisperLinkUtil.getDeviceByUuid(uuid) != null);
                if (!contains) {
                    client.responseCode = 505;
                    throw new TTransportException(
                            "Incoming connection is from unknown device="
                                    + uuid);
                }
            }

            if (CommonUtils.hasFlags(info.accessLevel, AccessLevel.LOCAL)) {
                client.responseCode = 404;
                throw new TTransportException("Local service " + serviceId +
                        " can't be executed from remote device!");
            }

            // This is an equality test, so it rejects both ways. On a secure router, a service
            // without SECURE fails the same way as a secure service on a plain router, even though
            // the message mentions only the second case.
            if (CommonUtils.hasFlags(info.security, SecurityLevel.SECURE) != secure)
            {
                client.responseCode = 404;
                throw new TTransportException(
                        "This service requires a secure connection.");
            }

            // A direct application connection passes only when the service carries BIT_16.
            // Ordinary connections always pass.
            if (! client.directAppConnection || CommonUtils.hasFlags(info.flags, Capability.BIT_16)) {
                //ok to proceed
            } else {
                client.responseCode = 506;
                throw new TTransportException("Service does not allow direct application connection");
            }
            return info;
        }
    }

    /**
     * Runs the accept loop on the calling thread until stopped is set or a fatal accept error
     * occurs. Each client's setup runs on the shared ThreadUtils pool, not on threadPool. It fails
     * up front, after interrupting the socket, if the router is already stopped or has no
     * transport.
     */
    public final void serve() throws TTransportException {
        WhisperLog.LogSink.MetricType incrementCounter = WhisperLog.LogSink.MetricType.COUNTER;
        if ((this.stopped.get()) ||
                (this.serverTransport == null)) {
            stopServerSocket();
            throw new IllegalStateException(
                    "Fail to serve the thread pool, stopped="
                            + this.stopped.get() + ", serverTransport="
                            + this.serverTransport);
        }
        try
        {
            WhisperLog.logInfo(this.logTag, "Starting to listen on :"
                    + this.channelName + ": isSecure :" + this.secure, null);

            // A listen failure also interrupts the socket and is rethrown wrapped. stopped is left
            // as it was.
            serverTransport.listen();
        } catch (TTransportException exception) {
            stopServerSocket();

            String error = "Error occurred during listening";
            throw new TTransportException(error,
                    exception);
        }

        WhisperLog.getLogSink();
        try
        {
            while (!this.stopped.get())
            {
                TTransport currentClient;
                try {
                    currentClient = this.serverTransport.accept();

                    WhisperLog.logInfo(this.logTag, "Accepted connection on :"
                            + this.channelName + ": isSecure :" + this.secure
                            + ": client :" + currentClient, null);
                } catch (WPTException wptException) {
                    WhisperLog
                            .recordMetric(
                                    null,
                                    String.format(
                                            "%s%s_%s",
                                            new Object[] {"ROUTER_WPTE_ERROR_CODE_",
                                                    Integer.valueOf(wptException.getType()),
                                                    this.channelName}),
                                            incrementCounter,
                                            1.0D
                    );

                    WhisperLog.logInfo(this.logTag,
                            "Incoming connection exception. Code: "
                                    + wptException.getType() + " in " + this.channelName
                                    + ": is secure? "
                                    + this.secure, null);

                    // Code 699 marks a peer that hung up during accept and is logged quietly.
                    // Every WPTException, of any code, keeps the loop running.
                    if (wptException.getType() == 699) {
                        WhisperLog.logFine(this.logTag,
                                "Remote side closed prematurely."
                                        + " Ignoring exception.", null);
                    }
                    else {
                            WhisperLog.logWarning(this.logTag,
                                    "Incoming connection failed: ", wptException);
                        }
                    continue;
                }
                catch (TTransportException exception)
                {
                    WhisperLog.recordMetric(
                            null,
                            String.format(
                                    "%s%s_%s",
                                    new Object[] {"ROUTER_TTE_ERROR_CODE_",
                                            Integer.valueOf(exception.getType()),
                                            this.channelName}),
                                    incrementCounter,
                                    1.0D
                    );

                    WhisperLog.logInfo(this.logTag,
                            "Incoming connection failed during accept :"
                                    + exception.getType(), exception);

                    // Type 6 is the only accept error that ends serve. It propagates to the outer
                    // catch and then to the caller.
                    if (exception.getType() == 6)
                    {
                        WhisperLog.logInfo(this.logTag,
                                "Server Socket exception. Exiting accept()", null);

                        throw exception;
                    }

                    continue;
                }

                // stop2 interrupts a blocked accept, so a return from accept may follow a stop. A
                // null client ends the loop; a real one is closed and dropped.
                if (this.stopped.get())
                {
                    if (currentClient == null) {
                        break;
                    }

                    if (currentClient.isOpen()) {
                        currentClient.close();
                    }

                    return;
                }

                String timerName = null;
                try
                {
                    // The setup timer starts here and is stopped or removed by
                    // ConnectionHandler.run under the same key.
                    timerName = timerKey(
                            currentClient,
                            "SERVER_CONNECTION_SETUP_TIME_");

                    WhisperLog
                            .recordMetric(
                                    null,
                                    timerName,
                                    WhisperLog.LogSink.MetricType.START_TIMER,
                                    0.0D
                            );

                    WhisperLog.recordMetric(
                            null,
                            timerKey(
                                    currentClient,
                                    "ROUTER_ACCEPT_"
                            ),
                            incrementCounter,
                            1.0D
                    );

                    ConnectionHandler handler = new ConnectionHandler(currentClient);
                    handler.timer = null;
                    ThreadUtils
                            .postToThreadPool(
                                    logTag + connectionIdTag(currentClient),
                                    handler
                            );
                }
                catch (RejectedExecutionException exception)
                {
                    // The handler never ran, so the timer started above is removed here. The
                    // client gets 504 and is closed.
                    WhisperLog.recordMetric(
                            null, timerName,
                            WhisperLog.LogSink.MetricType.REMOVE_TIMER, 0.0D
                    );

                    WhisperLog.logError(
                            this.logTag,
                            "Execution Rejected, this should not be possible if"
                                    + " shutdowns are called correctly",
                            exception
                    );

                    if (currentClient instanceof WhisperLinkTransport) {
                        ((WhisperLinkTransport)currentClient).responseCode = 504;
                    }

                    if (currentClient != null)
                        if (currentClient.isOpen())
                            currentClient.close();
                }

            }
        }
        catch (Exception exception)
        {
            // Rethrown unchanged. Java's precise rethrow lets this compile with only
            // TTransportException declared.
            WhisperLog.logWarning(this.logTag, "Exception while Serving...",
                    exception);
            throw exception;
        }
    }

    public final void resetServerTransport(final TServerTransport serverTransport)
    {
        // Swapping the transport is allowed only when there is none or the router has been
        // stopped.
        if ((this.serverTransport != null) && (!this.stopped.get())) {
            throw new IllegalStateException(
                    "Cannot reset an active server transport for channel :"
                            + this.channelName + ". is secure? :" + this.secure);
        }

        this.serverTransport = serverTransport;
    }

    public final void stop2() {
        // Only the first call interrupts the socket. Later calls just log.
        if (this.stopped.compareAndSet(false, true)) {
            WhisperLog
                    .logFine(this.logTag, "stop(), secure=" + this.secure, null);

            stopServerSocket();
        } else {
            WhisperLog
                    .logFine(this.logTag,
                            "stop(), server socket already closed, secure="
                                    + this.secure, null);
        }
    }

    /**
     * Interrupts the server transport but leaves stopped unchanged. The failure paths in serve
     * call it without marking the router stopped.
     */
    public final void stopServerSocket()
    {
        if (this.serverTransport == null) {
            WhisperLog.logFine(this.logTag,
                    "Server socket null when stopping :" + this.channelName
                            + ": is secure? :" + this.secure, null);
        } else {
            WhisperLog.logFine(this.logTag,
                    "Server socket stopping :" + this.channelName
                            + ": is secure? :" + this.secure, null);

            this.serverTransport.interrupt();
        }
    }


}
