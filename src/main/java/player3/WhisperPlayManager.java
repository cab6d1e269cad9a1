/*
 * Static hub that brings up the callback services once the platform connects, runs the initial
 * device search and hands out the status callback. onConnected builds a DeviceHost holding a
 * RegistrarListener and a DeviceStatusCallback, starts it, calls initRegistrar, and only then sets
 * handlerReady and wakes threads blocked in getHandler. PlayerDevice's add and remove status
 * listener methods call getHandler, so they wait for that setup to finish. playersById,
 * discoveryListener, appId and packageName are static state read by the other player classes.
 */
package player3;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceService3;
import app.device.rpc.Dictionary;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.ExtendedInfo;
import app.device.rpc.ServiceFilter;

import connection.ConnectionManager2;
import connection.MessageEvent;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;

import device.DeviceHost;
import device.ManagedDevice;
import device.ServiceHandler;

import org.apache.thrift.TException;

import listener.ConnectListener;

import api.PlayerFactory;

public final class WhisperPlayManager {

    /**
     * Receives playerDiscovered, playerLost and discoveryFailure calls from this class and from
     * RegistrarListener.
     */
    public static PlayerFactory.DiscoveryListener discoveryListener;

    // Maps a device uuid to the PlayerDevice that receives its status changes.
    public static HashMap<String, PlayerDevice> playersById = new HashMap();
    /**
     * Passed as the ServiceFilter to getSupportedDevices during the initial search in
     * initRegistrar.
     */
    public static MessageEvent registrar;

    /**
     * Held across the registrar registration and the initial search, so two runs of initRegistrar
     * never overlap inside that block.
     */
    public static Object registrarLock = new Object();
    public static Object handlerLock = new Object();
    /**
     * Guarded by handlerLock for waiting and notifying; this class sets it to true only in
     * onConnected and never back to false.
     */
    public static volatile boolean handlerReady = false;
    public static DeviceHost platform;

    public static final ConnectListener connectionCallback = new ConnectListener() {

        @Override
        public void onConnected() {
            // The setup runs on a pool thread, not on the thread that delivers onConnected.
            ThreadUtils.postToThreadPool("TagUnset", new Runnable() {

                @Override
                public void run() {
                    try {
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected");
                        // Both handlers live in one host; initRegistrar and getHandler later look
                        // them up by class through getService.
                        platform = WhisperLinkUtil.createProcessor(
                            null, new ServiceHandler[] {

                            new RegistrarListener(appId),  new DeviceStatusCallback() }, 12);

                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - start callback handler");
                        platform.start();

                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - init registrarListener");
                        // Runs before handlerReady is set, so getHandler callers stay blocked
                        // until the initial search and its discovery callbacks have finished;
                        // initRegistrar catches its own TException, so such a failure still leads
                        // to handlerReady being set.
                        initRegistrar();
                        synchronized (handlerLock) {
                            Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized enter");
                            handlerReady = true;
                            // notifyAll, not notify, so every thread blocked in getHandler wakes
                            // and sees handlerReady.
                            handlerLock.notifyAll();
                            Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized exit");
                        }
                    } catch (Exception e) {
                        Log.e("WPControllerAdapter", "Exception: ", e);
                    }
                }
            });
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onConnectFailed() {
            // Read once into a local, so the null check and the call use the same listener even if
            // the field changes in between.
            PlayerFactory.DiscoveryListener listener =
                discoveryListener;

            if (listener != null) {
                try {
                    listener.discoveryFailure();
                } catch (Exception e) {
                    Log.e("WPControllerAdapter", "Exception in client discovery failure callback", e);
                }
            }
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * Connects to the registrar, registers the RegistrarListener callback so serviceAdded and
     * serviceRemoved arrive, starts a search and reports the devices already known.
     */
    public static void initRegistrar() {
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> connection =
            null;
        try {
            connection = WhisperLinkUtil.connectRegistrar();
            DeviceService3 iface =
                connection.connect();

            // Without a platform nothing is registered or reported; the error is only logged.
            if (null != platform) {
                synchronized (registrarLock) {
                    DeviceCallback registrarCallback =
                        ((ManagedDevice)platform.getService(RegistrarListener.class)).getCallback();

                    iface.addRegistrarListener(registrarCallback);

                    // search for all device categories
                    Log.i("WPControllerAdapter", "initRegistrarListener - searchAll");
                    List < String > categories = iface.getAvailableExplorers();
                    // A null category list becomes an empty list; otherwise tcomm is removed,
                    // matching the category RegistrarListener ignores for additions.
                    if (categories != null) {
                        categories.remove("tcomm");
                    } else {
                        categories = new ArrayList < String > ();
                    }
                    iface.searchAll(null, categories, false);
                    List < Device > supported_devices = getSupportedDevices(iface, registrar);

                    for (Device dev : supported_devices) {
                        try {
                            // Each initial device gets a new PlayerDevice rather than one from
                            // playersById, and an exception for one device is logged so the
                            // remaining devices are still reported.
                            WhisperPlayManager.discoveryListener.playerDiscovered(new PlayerDevice(dev));
                        } catch (Exception e) {
                            Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
                        }
                    }
                    Log.i("WPControllerAdapter", "Number of initial devices supporting:" + supported_devices.size());

                }
            }
            else {
                Log.e("WPControllerAdapter", "initRegistrar - CallbackHandler was null");
            }
        } catch (TException te) {
            Log.e("WPControllerAdapter", "TException connecting to registrar", te);
        }
        finally {
            // The connection is null only when connectRegistrar threw; otherwise it is closed
            // whether or not the calls succeeded.
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Blocks until onConnected has finished setup, then returns the DeviceStatusCallback callback,
     * or null when the platform is null.
     */
    public static final DeviceCallback getHandler() {
        synchronized (handlerLock) {
            while (!handlerReady) {
                try {
                    Log.d("WPControllerAdapter", "getHandler - wait for WhisperPlayAvailable");
                    // An InterruptedException is only logged and the loop keeps waiting, so an
                    // interrupt does not end the wait.
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    Log.e("WPControllerAdapter", "InterruptedException msg=" + e);
                }
            }
        }
        DeviceCallback mCallbackHandler = null;
        if (null != platform) {
            mCallbackHandler =
                ((ManagedDevice)platform.getService(DeviceStatusCallback.class)).getCallback();

            //update the capabilities and manufacturer
            Device localhost = mCallbackHandler.device;

            // Each call stamps the local device's extended info with manufacturer and model,
            // creating exInfo and capabilities first when they are null.
            if (localhost.exInfo == null) localhost.exInfo = new ExtendedInfo();
            ExtendedInfo extinfo = mCallbackHandler.device.exInfo;
            extinfo.manufacturer = Build.MANUFACTURER;
            extinfo.model = Build.MODEL;

            if (extinfo.capabilities == null) extinfo.capabilities = new Dictionary();
            Dictionary cap = extinfo.capabilities;
            Map < String, String > entries = new HashMap < String, String > ();
            // Existing capability entries are kept and only FlingSDKVersion is added or
            // overwritten: entries {a=b} become {a=b, FlingSDKVersion=1.4.0}, and repeated calls
            // leave the same map.
            if (cap.entries != null) entries = cap.entries;
            entries.put("FlingSDKVersion", "1.4.0");
            cap.entries = entries;
            extinfo.capabilities = cap;
            return mCallbackHandler;
        } else {
            Log.e("WPControllerAdapter", "getHandler - mCallbackHandler was null");
            return null;
        }
    }

    /**
     * Filters the registrar's known devices down to those reachable by a non-cloud route; the
     * result is a new list, and the registrar's list is not changed.
     */
    public static List < Device > getSupportedDevices(DeviceService3 iface, ServiceFilter filter) throws TException {
        List < Device > collection = iface.getKnownDevices(filter);
        List < Device > devices = new ArrayList < > ();

        for (Device dev: collection) {
            // Devices without routes, or reachable only through the cloud, are left out.
            boolean exclude = true;
            Map < String, ChannelRoute > routes = dev.routes;
            if (routes != null) {
                Log.d("WPControllerAdapter", "device=" + dev.uuid + " routes=" + routes.keySet().toString());

                if (routes.size() > 0) {
                    // Example: routes {cloud} are excluded, while {cloud, inet} are kept because a
                    // second route exists; null or empty routes stay excluded since exclude starts
                    // as true.
                    if (routes.containsKey("cloud") && routes.size() == 1) {
                        exclude = true;
                    } else {
                        exclude = false;
                    }
                }
            }
            if (!exclude) {
                devices.add(dev);
            }
        }
        return devices;
    }

    /**
     * Used as the RegistrarListener domain and in the DeviceEvent built by PlayerDevice.submit, so
     * it has to be set before onConnected runs for serviceId matching to succeed.
     */
    public static String appId;
    /**
     * Sent in the SetMediaSourceCall JSON under PackageName with an Android- prefix.
     */
    public static String packageName;
}
