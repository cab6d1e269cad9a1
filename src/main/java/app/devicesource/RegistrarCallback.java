/*
 * Receives discovery events as a service endpoint and keeps a DefaultDeviceDataSource's device map
 * current. Discovery and search completion are only logged. serviceAdded records an eligible
 * device under its uuid with the matched service id, or with an empty string when no service ids
 * are requested, and notifies the source. serviceRemoved drops a recorded device whose service and
 * transport match and tells each listener. Both updates lock the data source, so they are
 * serialized with other code synchronized on it.
 */
package app.devicesource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.rpc.Device;
import app.device.rpc.DiscoveryService;
import app.device.rpc.ServiceInfo;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import device.AbstractDevice;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public final class RegistrarCallback extends AbstractDevice implements DiscoveryService.DiscoveryHandler {

    public DefaultDeviceDataSource dataSource;

    public RegistrarCallback(DefaultDeviceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void discoveryComplete(String behavior) throws TException {
        WhisperLog.logFine("RegistrarCB", (new StringBuilder())
        		.append("RegistrarCb: discovery complete using explorer=")
        		.append(behavior).toString(), null);
    }

    @Override
    public final void searchComplete(String behavior) throws TException {
        WhisperLog.logFine("RegistrarCB", (new StringBuilder())
        		.append("RegistrarCb: search complete using explorer=")
        		.append(behavior).toString(), null);
        WhisperLog.logFine("DefaultDeviceDataSource", "searchComplete", null);
    }

    @Override
    public final void serviceAdded(Device device, ServiceInfo service, String explorer) throws TException {
        WhisperLog.logFine("RegistrarCB", (new StringBuilder())
        		.append("service Added. Device=").append(((Device) (device)).uuid)
        		.append(", description=").append(((ServiceInfo) (service)).serviceId).toString(), null);
        DefaultDeviceDataSource dataSource = this.dataSource;
        synchronized (dataSource) {
            WhisperLog.logFine("DefaultDeviceDataSource", "serviceAdded - " + service.toString() + " ; "
                    + WhisperLinkUtil.describeDevice(device) + ", explorer=" + explorer, null);
            // Eligibility is decided by the data source against its current device map.
            if (dataSource.isNewDeviceEligible(dataSource.devices, device)) {
                List<String> serviceIds = dataSource.serviceIds;
                if (serviceIds != null && !serviceIds.isEmpty()) {
                    // only record the device when it offers one of the requested services
                    for (String serviceId : dataSource.serviceIds) {
                        if (serviceId.equals(service.serviceId)) {
                            dataSource.devices.put(device.uuid, serviceId);
                            dataSource.notifyDeviceFound(device);
                            break;
                        }
                    }
                } else {
                    // An empty string marks the absence of any service filter; the helper's
                    // getServiceId maps it back to null.
                    dataSource.devices.put(device.uuid, "");
                    dataSource.notifyDeviceFound(device);
                }
            }
        }
    }

    @Override
    public final void serviceRemoved(Device device, ServiceInfo service, String explorer) throws TException {
        WhisperLog.logFine("RegistrarCB", (new StringBuilder())
        		.append("RegistrarCb: new service removed. Device=")
        		.append(((Device) (device)).uuid)
        		.append(", description=")
        		.append(((ServiceInfo) (service)).serviceId)
        		.toString(), null);
        DefaultDeviceDataSource dataSource = this.dataSource;
        synchronized (dataSource) {
            WhisperLog.logFine("DefaultDeviceDataSource", "serviceRemoved - " + service.toString() + " ; "
                    + WhisperLinkUtil.describeDevice(device) + ", explorer=" + explorer, null);
            String serviceId = service.serviceId;
            boolean matching = false;
            // Only devices already in the map are considered; anything else is ignored.
            if (dataSource.devices.containsKey(device.uuid)) {
                List<String> serviceIds = dataSource.serviceIds;
                // With no requested service ids, a match depends only on the explorer's transport
                // being enabled; otherwise the removed service must also be one of the requested
                // ids.
                matching = (serviceIds == null || serviceIds.isEmpty() || dataSource.serviceIds.contains(serviceId))
                        && dataSource.isTransportEnabled(explorer);
            }
            if (matching) {
                WhisperLog.logFine("DefaultDeviceDataSource", "serviceRemoved - removing matching device:"
                        + WhisperLinkUtil.describeDevice(device) + ", explorer=" + explorer, null);
                dataSource.devices.remove(device.uuid);
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that
                // unregisters during its callback does not disturb this loop.
                for (DeviceListener listener : (CopyOnWriteArrayList<DeviceListener>) dataSource.listeners) {
                    listener.onDeviceRemoved(device);
                }
            }
        }
    }

    @Override
    public final Object getHandle() {
        // This object itself serves as the endpoint's handle.
        return this;
    }

    @Override
    public final TProcessor getProcessor() {
        WhisperLog.logFine("RegistrarCB", "RegistrarCb: create processor", null);
        // Each call builds a new processor that dispatches incoming discovery calls to this
        // object.
        return new DiscoveryService.DiscoveryProcessor<>(this);
    }
}
