/*
 * Removes one device from the helper's adapter: it deselects the device, removes its row and
 * refreshes the list and the picker state.
 */
package app.devicesource;

import app.device.rpc.Device;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class DeviceRemovedTask implements Runnable {
    public final DeviceListArrayAdapterHelper helper;
    public final Device device;

    public DeviceRemovedTask(DeviceListArrayAdapterHelper helper, Device device) {
        this.helper = helper;
        this.device = device;
    }

    @Override
    public final void run() {
        DeviceListArrayAdapterHelper helper = this.helper;
        Device device = this.device;
        WhisperLog.logFine("DeviceListArrayAdapterHelper", "deviceRemoved",
                null);
        DeviceListArrayAdapter adapter = helper.adapter;
        Device localDevice = device;

        WhisperLog.logFine("DeviceListArrayAdapter",
                "remove device:" + WhisperLinkUtil.describeDevice(localDevice),
                null);
        // Deselecting first keeps selectedItems from holding an item that is no longer listed.
        adapter.setSelected(localDevice, false);
        // A fresh DeviceItem is built, so the row is found through DeviceItem equality.
        adapter.remove(new DeviceItem(localDevice));
        helper.adapter.notifyDataSetChanged();
    }
}
