/*
 * Feeds devices reported by data sources into a DeviceListArrayAdapter, acting as the listener
 * those sources call back. Single additions and full source refreshes both go through addDevices,
 * which posts the work to the main thread. There, devices not yet in the adapter and accepted by
 * the optional filter are appended, then the list is sorted and redrawn. setUpDataSource gets a
 * cached DefaultDeviceDataSource, registers this helper on it once and asks it to fill;
 * tearDownDataSource drops the registration and releases the cache entry. Setup, teardown and
 * service-id lookups are synchronized on the helper.
 */
package app.devicesource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.device.rpc.Device;
import app.support.AppUtils;
import util.StringUtils;
import connection.ThreadUtils;
import connection.WhisperLog;

public final class DeviceListArrayAdapterHelper implements DeviceListener {

    public final ArrayList addedSources;

    public final DeviceListArrayAdapter adapter;

    public Set<String> serviceIds;

    public DeviceFilter filter;

    public DefaultDeviceDataSource dataSource;

    public volatile boolean dataSourceReady = false;

    public DeviceListArrayAdapterHelper(DeviceListArrayAdapter adapter) {
        this.addedSources = new ArrayList();
        this.adapter = adapter;
    }

    @Override
    public final void onDeviceAdded(Device device) {
        WhisperLog.logFine("DeviceListArrayAdapterHelper", "deviceAdded", null);
        ArrayList devices = new ArrayList();
        devices.add(device);
        this.addDevices(devices);
    }

    @Override
    public final void onDataSourceChanged(DeviceDataSource dataSource) {
        WhisperLog.logFine("DeviceListArrayAdapterHelper", "update", null);
        // The cast means this listener expects only DefaultDeviceDataSource instances; any other
        // source type throws ClassCastException here.
        final List devices = ((DefaultDeviceDataSource)dataSource).getDevices();
        this.addDevices(devices);
    }

    public final void addDevices(final List<Device> devices) {
        WhisperLog.logFine("DeviceListArrayAdapterHelper", (new StringBuilder()).append("filterAndAddToAdapter - received device count:").append(devices.size()).toString(), null);
        // Adapter changes run on the main thread. A DeviceItem with the same uuid counts as
        // already present, so a device reported twice is listed once.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (Device device : devices) {
                    // only devices not yet listed and passing the filter are added
                    boolean found = adapter.getPosition(new DeviceItem(device)) >= 0;
                    if (!found && (DeviceListArrayAdapterHelper.this.filter == null || DeviceListArrayAdapterHelper.this.filter.accepts()))
                        adapter.add(new DeviceItem(device));
                }
                // Sorting happens before notifyDataSetChanged, so the view is redrawn once,
                // already in the final order.
                if (adapter.comparator != null)
                    adapter.sort(adapter.comparator);
                adapter.notifyDataSetChanged();
            }
        };
        AppUtils.postOnMainThread(task);
    }

    public final synchronized String getServiceId(String deviceId) {
        if (this.dataSource != null && !StringUtils.isEmpty(deviceId)) {
            // The data source maps device uuid to the matched service id, storing an empty string
            // when no service filter applied; that empty value and a missing entry both return
            // null.
            String serviceId = (String) this.dataSource.devices.get(deviceId);
            return "".equals(serviceId) ? null : serviceId;
        } else {
            return null;
        }
    }

    public final synchronized void setUpDataSource(List<String> serviceIds) {
        WhisperLog.logFine("DeviceListArrayAdapterHelper", "setUpDefaultDataSource - set up new defaultDS", null);
        this.dataSource = DeviceDataSourceCache.getDataSource(serviceIds);
        // The cached source may already hold this helper, so it is added only once to avoid
        // duplicate callbacks.
        if (!this.dataSource.listeners.contains(this)) {
            this.dataSource.listeners.add(this);
        }
        this.dataSource.includeLocalDevice = false;
        this.dataSource.setAllowedTransports(this.serviceIds);
        // The setup task is posted only after dataSourceReady is set, while requestFill runs in
        // every case.
        if(this.dataSourceReady) {
            DefaultDeviceDataSource dataSource = this.dataSource;
            ThreadUtils.postToMainThread("DefaultDeviceDataSource_setup", new SetUpTask(dataSource));
        }

        this.dataSource.requestFill();
    }

    public final synchronized void tearDownDataSource() {
        WhisperLog.logFine("DeviceListArrayAdapterHelper", "tearDownDefaultDataSource - clean up old defaultDS", null);
        if(this.dataSource != null) {
            this.dataSource.listeners.remove(this);
            // The cache entry is released and the field cleared, so getServiceId returns null
            // until the next setup.
            DeviceDataSourceCache.removeDataSource(this.dataSource);
            this.dataSource = null;
        }
    }

    @Override
    public final void onDeviceRemoved(Device device) {
        // Removal is posted to the main thread, like additions, so the adapter is only changed
        // there.
        AppUtils.postOnMainThread(new DeviceRemovedTask(this, device));
    }
}
