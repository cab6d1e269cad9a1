/*
 * Groups device callbacks by the interface class they serve and accepts only the classes given to
 * the constructor. addCallback stores a new DeviceCallback built from each argument in a per-class
 * set, created on first use. getCallbacks returns a snapshot of the DiscoveryService set.
 * removeCallbacksFor drops callbacks tied to a given mDNS name. These three methods lock on the
 * registry instance, so they run one at a time.
 */
package device;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.device.rpc.ServiceInfo;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DiscoveryService;

import util.StringUtils;

public final class DeviceCallbackRegistry {

    private static final String TAG = "DeviceCallbackRegistry";

    // 客户端连接类型对应的所有回调
    public final HashMap callbacksByType;

    /**
     * Registers each supported class with a null set so that isSupported accepts it. An empty
     * array gives a registry that rejects every callback, and a null array throws
     * NullPointerException at length.
     */
    public DeviceCallbackRegistry(Class<?>[] supportedInterfaces) {
        this.callbacksByType = new HashMap();

        if (supportedInterfaces.length != 0) {
            for (Class<?> iFace : supportedInterfaces) {
                callbacksByType.put(iFace, null);
            }
        }
    }

    /**
     * Returns false and changes nothing for an unregistered class. Because the stored object is
     * new DeviceCallback(callback) rather than the argument, whether a repeat add is ignored
     * depends on DeviceCallback's equals and hashCode. The log call dereferences callbackClazz
     * before any check, so a null class throws.
     */
    public synchronized boolean addCallback(final Class<?> callbackClazz, final DeviceCallback callback) {
        WhisperLog.logInfo(TAG, "Adding callback, type=" + callbackClazz.getName() + ", callback="
                + WhisperLinkUtil.describeCallback(callback), null);
        if (!isSupported(callbackClazz, callback)) {
            WhisperLog.logFine(TAG, "Invalid input parameters, skip addDeviceCallback", null);
            return false;
        }

        // The map is raw, so this cast is unchecked; only addCallback puts sets here, and they are
        // always HashSets of DeviceCallback.
        Set<DeviceCallback> callbacks = (Set<DeviceCallback>) callbacksByType.get(callbackClazz);
        if (callbacks == null) {
            callbacks = new HashSet<>();
            callbacksByType.put(callbackClazz, callbacks);
        }
        final DeviceCallback cloneCallback = new DeviceCallback(callback);
        callbacks.add(cloneCallback);
        return true;
    }

    /**
     * Checks only that the class was registered; the callback is used for nothing but the log
     * message.
     */
    public boolean isSupported(Class<?> callbackClazz, DeviceCallback callback) {
        if (!callbacksByType.containsKey(callbackClazz)) {
            WhisperLog.logFine(TAG, "Input callback interface is not supported"
                    + ", callbackInterface=" + callbackClazz
                    + ", deviceCallback=" + WhisperLinkUtil.describeCallback(callback), null);
            return false;
        }
        return true;
    }

    /**
     * Looks only at DiscoveryService, whatever the caller wants. It returns a new HashSet copy, so
     * the caller can iterate after the lock is released while adds and removes go on. It returns
     * an immutable empty set when the class is unregistered or has no callbacks.
     */
    public Set getCallbacks() {
        synchronized (this) {
            if (callbacksByType.containsKey(DiscoveryService.class)) {
                final Set callbacks = (Set) callbacksByType.get(DiscoveryService.class);
                if (callbacks == null || callbacks.isEmpty()) {
                    // 返回空集合
                    return Collections.emptySet();
                } else {
                    WhisperLog.logFine(TAG, "Interface=" + DiscoveryService.class.getName() + " has callbacks="
                            + callbacks.size(), null);
                    return new HashSet(callbacks);
                }
            }
            // 返回空集合
            return Collections.emptySet();
        }
    }

    /**
     * Removes every callback that has no service description, whose serviceId is empty, or whose
     * serviceId contains mdnsName. For example, with mdnsName "tv-1", a serviceId "tv-1._svc" is
     * removed and "tv-2" is kept. An empty mdnsName keeps every callback that has a non-empty
     * serviceId.
     */
    public synchronized void removeCallbacksFor(String mdnsName) {
        for (Map.Entry<Class<?>, Set<DeviceCallback>> entry : ((Map<Class<?>, Set<DeviceCallback>>) callbacksByType).entrySet()) {
            final Class<?> callbackClazz = entry.getKey();
            final Set<DeviceCallback> deviceCallbacks = entry.getValue();
            if (deviceCallbacks == null) {
                // 跳过空回调
                continue;
            }

            // Removal goes through the iterator so the set can shrink during the loop without a
            // ConcurrentModificationException.
            final Iterator<DeviceCallback> iterator = deviceCallbacks.iterator();
            while (iterator.hasNext()) {
                final DeviceCallback deviceCallback = iterator.next();

                final ServiceInfo description = deviceCallback.callbackService;
                if (description == null) {
                    // 回调没有设备描述
                    WhisperLog.logInfo(TAG, "Removing device callback" + ", callbackInterface="
                            + (callbackClazz == null ? "null" : callbackClazz.getName())
                            + ", deviceCallback=" + WhisperLinkUtil.describeCallback(deviceCallback), null);
                    iterator.remove();
                    continue;
                }

                final String callbackName = description.serviceId;
                // The skip needs a non-empty id together with either an empty mdnsName or no
                // match. For example, an id of "" falls through and is removed even when mdnsName
                // is "tv-1".
                if (!StringUtils.isEmpty(callbackName)
                        && (StringUtils.isEmpty(mdnsName) || !callbackName.contains(mdnsName))) {
                    // 跳过非指定命令源的回调
                    continue;
                }

                WhisperLog.logInfo(TAG, "Removing device callback" + ", callbackInterface="
                        + (callbackClazz == null ? "null" : callbackClazz.getName())
                        + ", deviceCallback=" + WhisperLinkUtil.describeCallback(deviceCallback), null);
                iterator.remove();
            }
        }
    }
}
