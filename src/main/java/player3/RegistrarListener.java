/*
 * Turns registrar discovery callbacks into playerDiscovered and playerLost calls on
 * WhisperPlayManager.discoveryListener. Only services on remote devices whose serviceId equals the
 * domain given to the constructor are reported. An existing PlayerDevice from playersById is
 * reused when there is one; otherwise the Device is wrapped in a new one. Exceptions from the
 * discovery listener are logged and never reach the registrar. WhisperPlayManager creates this
 * handler with its appId and registers it in initRegistrar.
 */
package player3;

import android.util.Log;

import app.device.rpc.Device;
import app.device.rpc.DiscoveryService;
import app.device.rpc.ServiceInfo;

import connection.WhisperLinkUtil;

import device.AbstractDevice;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * A listener that listens to callbacks from the Registrar service.
 * Reports added and removed player services to the discovery listener.
 *
 */
public final class RegistrarListener
        extends AbstractDevice
        implements DiscoveryService.DiscoveryHandler {
    /**
     * Static, so the value from the most recently constructed instance applies to every instance.
     */
    public static String domain;

    public RegistrarListener(String domain) {
        super();
        RegistrarListener.domain = domain;
    }

    @Override
    public final void discoveryComplete(String category) throws TException {
        Log.d("RegistrarListener", "RegistrarCb: discovery complete");
    }

    @Override
    public final void searchComplete(String category) throws TException {
        Log.d("RegistrarListener", "RegistrarCb: search complete entered");
    }

    @Override
    public final TProcessor getProcessor() {
        Log.d("RegistrarListener", "RegistrarCb: create processor");
        return new DiscoveryService.DiscoveryProcessor<RegistrarListener>(this);
    }

    @Override
    public final void serviceAdded(Device dev, ServiceInfo svc,
            String category) throws TException {
        // Local services and services whose serviceId differs from domain are ignored; a null
        // domain makes every equals check fail, so nothing is reported.
        if (WhisperLinkUtil.isLocalDevice(dev)) return;
        if(!svc.serviceId.equals(domain)) return;
        // Only additions filter out the tcomm category; removals are reported for every category.
        if (( !category.equals("tcomm"))) {
            Log.d("RegistrarListener",
                "RegistrarCb: service added - " + dev.uuid + " [" + category + "]");
            if (WhisperPlayManager.discoveryListener != null) {
                try {

                    // Reusing the player from playersById keeps its registered status listeners,
                    // so the client gets the same object it already holds.
                    PlayerDevice pdev = (PlayerDevice)WhisperPlayManager.playersById.get(dev.uuid);
                    if (pdev == null) {
                        // No known player for this uuid, so wrap the device in a new one.
                        pdev = new PlayerDevice(dev);
                    }
                    WhisperPlayManager.discoveryListener.playerDiscovered(pdev);
                } catch (Exception e) {
                    Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
                }
            }
        }
    }

    @Override
    public final void serviceRemoved(Device dev, ServiceInfo svc,
            String category) throws TException {
        if (WhisperLinkUtil.isLocalDevice(dev)) return;
        if(!svc.serviceId.equals(domain)) return;

        Log.d("RegistrarListener",
            "RegistrarCb: route removed - " + dev.uuid + " [" + category + "]" + " remain routes" + dev.routes.toString());
        if (WhisperPlayManager.discoveryListener != null) {
            try {
                // Removing the entry means DeviceStatusCallback drops later status notifications
                // for this uuid, and a later serviceAdded for it builds a fresh player with no
                // listeners.
                PlayerDevice pdev = (PlayerDevice)WhisperPlayManager.playersById.remove(dev.uuid);

                if (pdev == null) {
                    // No known player for this uuid, so wrap the device in a new one.
                    pdev = new PlayerDevice(dev);
                }
                WhisperPlayManager.discoveryListener.playerLost(pdev);
            } catch (Exception e) {
                Log.e("WPControllerAdapter", "Exception in client discovery (removed) callback", e);
            }
        }

    }

    @Override
    public final Object getHandle() {
        return this;
    }
}
