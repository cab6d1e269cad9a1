/*
 * Keeps one outbound connection for each callback service hosted on this device, keyed by the
 * callback's service id, and runs calls to those callbacks on a single-thread executor owned by
 * each connection. The map and the callback registry change together under the write lock of one
 * read/write lock, and lookups take the read lock. A caller registers with addCallbackConnection
 * and then queues work with invokeCallback. The queued CallbackInvoker connects through the
 * connection's ConnectionManager2 and hands the client to the result handler. Closing first
 * removes the entry from both structures, then clears the connected flag, closes the manager and
 * shuts down the executor, so tasks still queued skip connecting.
 */
package app.discovery;

import app.device.rpc.DeviceCallback;
import app.device.rpc.DiscoveryService2.DiscoveryServiceClient;
import app.device.rpc.DiscoveryService2.DiscoveryServiceIface;
import com.amazon.whisperlink.exception.WPTException;
import org.apache.thrift.TException;
import connection.ConnectionManager2;
import connection.ConnectionManager2.ClientMarker;
import connection.ConnectionManager2.ResultCallback;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import device.DeviceCallbackRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;
import util.StringUtils;

public final class CallbackConnectionCache {
    /**
     * Records each added callback under the interface class given at add time; it is kept in step
     * with connectionMap and read by getCallbackServices.
     */
    public final DeviceCallbackRegistry callbackRegistry;
    /**
     * Maps a service id to its connection; entries are only added or removed while the write lock
     * is held.
     */
    public final HashMap<String, CallbackConnection> connectionMap = new HashMap<>();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * State for one callback: its connection manager, a private one-thread executor that runs
     * invocations for this callback in submission order, and a connected flag that is read and
     * written while synchronized on this object.
     */
    public final class CallbackConnection<N, T extends TServiceClient> {
        public final ExecutorService callbackExecutorService;
        /**
         * Not final because DiscoveryCallbackInvoker replaces it with a fresh manager after a
         * failed connect or invoke.
         */
        public ConnectionManager2<N, T> client;
        /**
         * Starts true and is only set false by closeConnection; invokers check it before
         * connecting.
         */
        public boolean connected;

        public CallbackConnection(DeviceCallback callback, TServiceClientFactory<T> clientFactory) {
            this.client = new ConnectionManager2<>(callback, clientFactory);
            ScheduledExecutorService scheduledExecutor = ThreadUtils.mainThreadScheduler;
            // A single thread means invocations for one callback never overlap, and shutdown in
            // closeConnection lets tasks already queued run while refusing new ones.
            this.callbackExecutorService = Executors.newSingleThreadExecutor(
                new ThreadUtils.NamedThreadFactory("CallbackConnectionCache_Data"));
            this.connected = true;
        }
    }

    /**
     * Returns the service id used as the map key; a null callback, a null callback service or a
     * blank id throws IllegalArgumentException.
     */
    public static String getCallbackId(DeviceCallback callback) {
        if (callback == null || callback.callbackService == null || StringUtils.isBlank(callback.callbackService.serviceId)) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- must contain a callback service with a valid service ID");
        }
        return callback.callbackService.serviceId;
    }

    public CallbackConnectionCache(Class<?>[] callbackApis) {
        this.callbackRegistry = new DeviceCallbackRegistry(callbackApis);
    }

    /**
     * Registers a connection for a callback hosted on this device. A non-local or malformed
     * callback throws IllegalArgumentException, and a callback already present is left unchanged.
     */
    public final <N, T extends TServiceClient> void addCallbackConnection(DeviceCallback callback, TServiceClientFactory<T> clientFactory, Class<N> callbackClass) {
        if (!isLocalCallback(callback)) {
            throw new IllegalArgumentException("Invalid DeviceCallback -- callback must be hosted on local device");
        }
        // A cheap check under the read lock comes first. The check is repeated under the write
        // lock because another thread can add the same id between the two locks; in that case only
        // a warning is logged.
        if (getConnection(callback) == null) {
            // The copy, not the caller's object, is what gets stored in both the connection and
            // the registry.
            DeviceCallback callbackCopy = new DeviceCallback(callback);
            this.lock.writeLock().lock();
            try {
                if (this.connectionMap.containsKey(getCallbackId(callbackCopy))) {
                    WhisperLog.logWarning("CallbackConnectionCache", "Redundant call for addCallbackConnection for callback: " + WhisperLinkUtil.describeCallback(callbackCopy), null);
                } else {
                    // The map entry and the registry entry are added in the same critical section,
                    // so readers never see one without the other.
                    this.connectionMap.put(getCallbackId(callbackCopy), new CallbackConnection<>(callbackCopy, clientFactory));
                    this.callbackRegistry.addCallback(callbackClass, callbackCopy);
                }
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    /**
     * Closes every connection present when the keys are copied; connections added after that point
     * stay open.
     */
    public final void removeAllConnections() {
        ArrayList<String> ids;
        this.lock.writeLock().lock();
        try {
            // Iterates over a copy of the keys because closeConnection removes entries from the
            // map. closeConnection takes the lock itself, so it is called after the lock is
            // released.
            ids = new ArrayList<>(this.connectionMap.keySet());
        } finally {
            this.lock.writeLock().unlock();
        }
        for (String id : ids) {
            closeConnection(id);
        }
    }

    /**
     * Returns null when no connection exists for the id. An invalid callback throws from
     * getCallbackId after the read lock is taken, and the finally block still releases the lock.
     */
    public final CallbackConnection getConnection(DeviceCallback callback) {
        this.lock.readLock().lock();
        try {
            return this.connectionMap.get(getCallbackId(callback));
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public final Set<DeviceCallback> getCallbackServices() {
        this.lock.readLock().lock();
        try {
            return this.callbackRegistry.getCallbacks();
        } finally {
            this.lock.readLock().unlock();
        }
    }

    // Returns 1 when queued, 2 when the executor rejected the task, 3 when no connection exists.
    public final <N, T extends TServiceClient> int invokeCallback(DeviceCallback callback, ResultCallback<N> resultHandler) {
        // The connection is looked up once. If closeConnection runs after this point, the executor
        // may already be shut down, which leads to the rejected case below.
        CallbackConnection<N, T> connection = getConnection(callback);
        if (connection != null) {
            try {
                connection.callbackExecutorService.execute(new CallbackInvoker<>(callback, resultHandler, connection));
                return 1;
            } catch (RejectedExecutionException e) {
                WhisperLog.logInfo("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
                return 2;
            }
        } else {
            WhisperLog.logInfo("CallbackConnectionCache", "No callback data found when trying to invoke callback: " + WhisperLinkUtil.describeCallback(callback), null);
            return 3;
        }
    }

    /**
     * Removes an entry by raw service id. The map and registry are updated under the write lock,
     * but the manager close and executor shutdown run after the lock is released, so a slow close
     * does not block lookups. An unknown id is only logged, and the registry is still asked to
     * drop callbacks for it.
     */
    public final void closeConnection(String str) {
        CallbackConnection remove;
        this.lock.writeLock().lock();
        try {
            remove = this.connectionMap.remove(str);
            WhisperLog.logInfo("CallbackConnectionCache", (remove == null ? "No callback entry found for: " : "Removing callback connection for: ") + str, null);
            this.callbackRegistry.removeCallbacksFor(str);
        } finally {
            this.lock.writeLock().unlock();
        }
        if (remove != null) {
            // Clearing the flag under the connection's monitor means an invoker that has not yet
            // reached its check will skip connecting. An invoker already inside holds this
            // monitor, so this line waits until its connect finishes.
            synchronized (remove) {
                remove.connected = false;
            }
            remove.client.close();
            // Queued tasks still run, see connected as false and return without connecting; later
            // execute calls are rejected.
            remove.callbackExecutorService.shutdown();
        }
    }

    /**
     * Non-local or malformed callbacks are ignored silently here rather than throwing, unlike in
     * addCallbackConnection.
     */
    public final void removeConnection(DeviceCallback deviceCallback) {
        if (isLocalCallback(deviceCallback)) {
            closeConnection(getCallbackId(deviceCallback));
        }
    }

    /**
     * True only for a non-null callback that has a device, a callback service and a non-blank
     * service id, and whose device WhisperLinkUtil reports as local. Because the id checks come
     * first, getCallbackId cannot throw for a callback that passes here.
     */
    public final boolean isLocalCallback(DeviceCallback callback) {
        return callback != null && callback.device != null && callback.callbackService != null && !StringUtils.isBlank(callback.callbackService.serviceId) && WhisperLinkUtil.isLocalDevice(callback.device);
    }

    /**
     * Runnable queued by invokeCallback that connects to the callback service and passes the
     * client to the handler.
     */
    public final class CallbackInvoker<N, T extends TServiceClient> implements Runnable {
        public final DeviceCallback callback;
        public final ResultCallback<N> handler;
        public final CallbackConnection<N, T> connection;

        public CallbackInvoker(DeviceCallback deviceCallback, ResultCallback<N> resultCallback, CallbackConnection<N, T> callbackConnection) {
            this.callback = deviceCallback;
            this.handler = resultCallback;
            this.connection = callbackConnection;
        }

        @Override
        public final void run() {
            N client = null;
            // The connection monitor is held for the whole connect, so closeConnection cannot
            // clear the flag between the check and the connect. The inner synchronized on the same
            // object is reentrant and does not block.
            synchronized (this.connection) {
                boolean connected;
                synchronized (this.connection) {
                    connected = this.connection.connected;
                }
                if (connected) {
                    ConnectionManager2<N, T> connectionManager2 = this.connection.client;
                    synchronized (connectionManager2) {
                        try {
                            // connectWithAttempts(2000) either returns the client or throws
                            // TException; on failure client stays null and onResult is not called.
                            client = (N) connectionManager2.connectWithAttempts(2000);
                        } catch (TException e) {
                            logConnectError(e, this.callback);
                            // handleConnectFailure may remove this connection, which re-enters
                            // closeConnection on this thread. The connection monitor is already
                            // held here, so the nested synchronized there does not block.
                            handleConnectFailure(e);
                            connectionManager2.close();
                        }
                    }
                }
            }
            // The handler runs outside the connection monitor, so a slow handler does not hold up
            // closeConnection; the handler is synchronized on the client object instead.
            if (client != null) {
                try {
                    synchronized (client) {
                        this.handler.onResult(client);
                    }
                } catch (Exception e2) {
                    // Any exception from the handler, not just TException, goes through the same
                    // logging and failure handling as a connect error.
                    logConnectError(e2, this.callback);
                    handleConnectFailure(e2);
                }
            }
        }

        /**
         * For WPTException and TTransportException, logs the exception's type and message; any
         * other exception is logged with the exception itself attached.
         */
        public final void logConnectError(Exception exc, DeviceCallback deviceCallback) {
            if (exc instanceof WPTException) {
                WhisperLog.logError("CallbackConnectionCache", "Exception (WPTException), when attempting to connect to callback:" + WhisperLinkUtil.describeCallback(deviceCallback) + ", reason=" + ((WPTException) exc).getType() + ", message=" + exc.getMessage(), null);
            } else if (exc instanceof TTransportException) {
                WhisperLog.logError("CallbackConnectionCache", "Exception (TTransportException), when attempting to connect to callback:" + WhisperLinkUtil.describeCallback(deviceCallback) + ", reason=" + ((TTransportException) exc).getType() + ", message=" + exc.getMessage(), null);
            } else {
                WhisperLog.logError("CallbackConnectionCache", "Failed to connect to callback: " + WhisperLinkUtil.describeCallback(deviceCallback), exc);
            }
        }

        /**
         * Only WPTException type 1006 and TTransportException type 1 drop the connection from the
         * cache, and both exception kinds report their type to handler.onError. For any other
         * exception the handler is not told; the failure is only logged by the caller.
         */
        public final void handleConnectFailure(Exception exc) {
            if (exc instanceof WPTException) {
                WPTException wPTException = (WPTException) exc;
                if (wPTException.getType() == 1006) {
                    CallbackConnectionCache.this.removeConnection(this.callback);
                }
                try {
                    this.handler.onError(wPTException.getType());
                } catch (TException e) {
                    WhisperLog.logError("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                }
            } else if (exc instanceof TTransportException) {
                TTransportException tTransportException = (TTransportException) exc;
                if (tTransportException.getType() == 1) {
                    CallbackConnectionCache.this.removeConnection(this.callback);
                }
                try {
                    this.handler.onError(tTransportException.getType());
                } catch (TException e2) {
                    WhisperLog.logError("CallbackConnectionCache", "handler.connectFail() throw exception", e2);
                }
            }
        }
    }

    /**
     * Runnable for discovery callbacks that retries both the connect and the invoke, replacing the
     * connection manager after each failure.
     */
    public final class DiscoveryCallbackInvoker implements Runnable {
        public final DeviceCallback callback;
        public final ClientMarker<DiscoveryServiceIface> handler;
        public final CallbackConnection<DiscoveryServiceIface, DiscoveryServiceClient> connection;

        public DiscoveryCallbackInvoker(DeviceCallback deviceCallback, ClientMarker<DiscoveryServiceIface> clientMarker, CallbackConnection<DiscoveryServiceIface, DiscoveryServiceClient> callbackConnection) {
            this.callback = deviceCallback;
            this.handler = clientMarker;
            this.connection = callbackConnection;
        }

        @Override
        public final void run() {
            // fetchClient returns null either because the connection is closed or because
            // createClient gave up after three connects and has already reported the failure.
            DiscoveryServiceIface discoveryServiceIface = fetchClient();
            if (discoveryServiceIface != null) {
                Exception exception = null;
                int i = 0;
                boolean z = false;
                // The loop stops after three invocations have thrown, when a reconnect yields no
                // client, or when invoke returns true.
                while (i < 3 && discoveryServiceIface != null && !z) {
                    try {
                        synchronized (discoveryServiceIface) {
                            // The handler must be an app.discovery.CallbackInvoker, otherwise this
                            // cast throws ClassCastException, which the catch below treats as a
                            // failed invocation.
                            z = ((app.discovery.CallbackInvoker) this.handler).invoke(discoveryServiceIface);
                            exception = null;
                            WhisperLog.logFine("CallbackConnectionCache", "Service discovery callback invokes successfully", null);
                        }
                    } catch (Exception e) {
                        exception = e;
                        logDiscoveryError(exception, this.callback);
                        i++;
                        // The failed manager is closed and replaced before reconnecting, so the
                        // next attempt does not reuse it. Example: if invoke throws twice and then
                        // succeeds, i ends at 2, exception is reset to null and nothing is
                        // reported.
                        this.connection.client.close();
                        this.connection.client = new ConnectionManager2<>(this.callback, new DiscoveryServiceClient.DiscoveryServiceClientFactory());
                        discoveryServiceIface = fetchClient();
                    }
                }
                // exception is null if the last invocation did not throw. Neither instanceof check matches null,
                // so nothing is reported in that case.
                handleDiscoveryFailure(exception);
            }
        }

        /**
         * Checks the connected flag and connects while holding the connection monitor, so a close
         * cannot happen in between; returns null when the connection is closed.
         */
        public final DiscoveryServiceIface fetchClient() {
            synchronized (this.connection) {
                boolean connected;
                synchronized (this.connection) {
                    connected = this.connection.connected;
                }
                return connected ? createClient(this.connection.client) : null;
            }
        }

        /**
         * Makes up to three connects, each with connectWithAttempts(2000). A failing manager is
         * closed and replaced by a new one used for the remaining attempts here; the manager
         * that connects is stored in connection.client.
         */
        public final DiscoveryServiceIface createClient(ConnectionManager2<DiscoveryServiceIface, DiscoveryServiceClient> connectionManager2) {
            DiscoveryServiceIface connectWithAttempts;
            // Example: the first connect throws, so that manager is closed and a new one connects
            // on retry 1; the new manager is then stored as connection.client.
            synchronized (connectionManager2) {
                ConnectionManager2<DiscoveryServiceIface, DiscoveryServiceClient> cur = connectionManager2;
                connectWithAttempts = null;
                TException lastEx = null;
                for (int i = 0; i < 3 && connectWithAttempts == null; i++) {
                    try {
                        WhisperLog.logFine("CallbackConnectionCache", "Create client for service discovery callback: Retry= " + i, null);
                        connectWithAttempts = (DiscoveryServiceIface) cur.connectWithAttempts(2000);
                    } catch (TException e) {
                        lastEx = e;
                        logDiscoveryError(lastEx, this.callback);
                        cur.close();
                        cur = new ConnectionManager2<>(this.callback, new DiscoveryServiceClient.DiscoveryServiceClientFactory());
                    }
                }
                // All three connects failed. lastEx holds the third exception, and
                // connection.client keeps the manager that was passed in, which was closed on the
                // first failure.
                if (connectWithAttempts == null) {
                    handleDiscoveryFailure(lastEx);
                    return connectWithAttempts;
                }
                this.connection.client = cur;
            }
            return connectWithAttempts;
        }

        /**
         * Produces the same messages as CallbackInvoker.logConnectError.
         */
        public final void logDiscoveryError(Exception exc, DeviceCallback deviceCallback) {
            if (exc instanceof WPTException) {
                WhisperLog.logError("CallbackConnectionCache", "Exception (WPTException), when attempting to connect to callback:" + WhisperLinkUtil.describeCallback(deviceCallback) + ", reason=" + ((WPTException) exc).getType() + ", message=" + exc.getMessage(), null);
            } else if (exc instanceof TTransportException) {
                WhisperLog.logError("CallbackConnectionCache", "Exception (TTransportException), when attempting to connect to callback:" + WhisperLinkUtil.describeCallback(deviceCallback) + ", reason=" + ((TTransportException) exc).getType() + ", message=" + exc.getMessage(), null);
            } else {
                WhisperLog.logError("CallbackConnectionCache", "Failed to connect to callback: " + WhisperLinkUtil.describeCallback(deviceCallback), exc);
            }
        }

        /**
         * Follows the same removal and onError rules as CallbackInvoker.handleConnectFailure,
         * calling onError through the app.discovery.CallbackInvoker cast. A null argument matches
         * neither branch and does nothing.
         */
        public final void handleDiscoveryFailure(Exception exc) {
            if (exc instanceof WPTException) {
                WPTException wPTException = (WPTException) exc;
                if (wPTException.getType() == 1006) {
                    CallbackConnectionCache.this.removeConnection(this.callback);
                }
                try {
                    ((app.discovery.CallbackInvoker) this.handler).onError(wPTException.getType());
                } catch (TException e) {
                    WhisperLog.logError("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                }
            } else if (exc instanceof TTransportException) {
                TTransportException tTransportException = (TTransportException) exc;
                if (tTransportException.getType() == 1) {
                    CallbackConnectionCache.this.removeConnection(this.callback);
                }
                try {
                    ((app.discovery.CallbackInvoker) this.handler).onError(tTransportException.getType());
                } catch (TException e2) {
                    WhisperLog.logError("CallbackConnectionCache", "handler.connectFail() throw exception", e2);
                }
            }
        }
    }
}
