/*
 * Rebuilds a data source's device map from the registrar. It queries known devices for each
 * service id, or all devices when there are none, and keeps eligible ones as uuid to sid. The
 * result replaces source.devices under the source lock, and the local device entry is added if
 * requested. It then tells listeners the source changed and sends the resolved device list back to
 * the registrar through verifyConnectivity.
 */
package app.devicesource;

import java.util.HashMap;
import java.util.List;

import app.device.rpc.Device;
import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;
import connection.ConnectionManager2;
import connection.MessageEvent;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.TException;

public final class FillDeviceListTask implements Runnable {
  public final DefaultDeviceDataSource source;

  public FillDeviceListTask(DefaultDeviceDataSource source) {
    this.source = source;
  }

  @Override
  public final void run() {
    List<String> serviceIds = source.serviceIds;
    ConnectionManager2<DeviceService3, DiscoveryServiceClient> conn = null;
    WhisperLog.logFine("DefaultDeviceDataSource", "fillDeviceList", null);
    final HashMap<String, String> map = new HashMap<>();
    try {
      conn = WhisperLinkUtil.connectRegistrar();
      if (serviceIds != null && !serviceIds.isEmpty()) {
        for (String sid : serviceIds) {
          // normal case, get devices by given sids
          List<Device> devices = conn.getClient2().getKnownDevices(
              new MessageEvent(sid));
          for (Device d : devices) {
            // isNewDeviceEligible rejects uuids already in the map, so the first sid wins.
            // Example: sids [a, b] with device X listed under both gives X mapped to a.
            if (source.isNewDeviceEligible(map, d)) {
              map.put(d.uuid, sid);
            }
          }
        }
      } else {
        // return all devices blindly
        List<Device> devices = conn.getClient2().getKnownDevices(null);
        for (Device d : devices) {
          if (source.isNewDeviceEligible(map, d)) {
            // The empty sid marks devices found by the unfiltered query.
            map.put(d.uuid, "");
          }
        }
      }
    } catch (TException e) {
      // just log and continue
      WhisperLog.logError("DefaultDeviceDataSource", "Exception when filling "
          + "device list:", e);
    } finally {
      if (conn != null) {
        conn.close();
      }
    }

    // change devices in synch
    synchronized (source) {
      source.devices.clear();
      source.devices.putAll(map);
      // The local entry is keyed by getLocalDeviceType() with an empty sid.
      if (source.includeLocalDevice
          && !source.devices.containsKey(WhisperLinkUtil.getLocalDeviceType())) {
        source.devices.put(WhisperLinkUtil.getLocalDeviceType(), "");
      }
    }

    WhisperLog.logFine("DefaultDeviceDataSource", "Devices running, count="
        + source.devices.size(), null);
    for (DeviceListener listener : source.listeners) {
      listener.onDataSourceChanged(source);
    }

    // update Registrar with the device list
    List<Device> deviceList = source.getDevices();
    // Reset so that if connecting fails, the finally block does not close the first, already
    // closed connection again.
    conn = null;
    try {
      conn = WhisperLinkUtil.connectRegistrar();
      conn.getClient2().verifyConnectivity(deviceList);
    } catch (TException e) {
      WhisperLog.logError("WhisperLinkUtil",
          "Could not connect to Registrar", e);
    } finally {
      if (conn != null) {
        conn.close();
      }
    }
  }
}
