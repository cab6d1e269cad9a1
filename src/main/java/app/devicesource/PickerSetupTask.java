/*
 * Prepares the picker popup and shows it, doing nothing when a popup is already showing. It
 * detaches the callback, empties the adapter and its record of added sources, and applies the
 * service types. Each data source is then registered with the helper and its current devices are
 * loaded. Next come the callback, the selection mode and the initial selection, using the local
 * device when none were given; finally a presenter is chosen by device type and shown.
 */
package app.devicesource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.rpc.Device;
import app.support.AppUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class PickerSetupTask implements Runnable {
    public final DevicePicker picker;

    public PickerSetupTask(DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        if(this.picker.presenter == null || !this.picker.presenter.isShowing()) {
            DeviceListArrayAdapter listAdapter1 = this.picker.listAdapter;
            // The callback is detached while the list is rebuilt and set again after the sources
            // are loaded.
            listAdapter1.setListener(null);
            DeviceListArrayAdapterHelper listAdapter = listAdapter1.helper;
            // Clearing the record lets every source in the picker's list be registered again on
            // this run.
            listAdapter.addedSources.clear();
            listAdapter.adapter.clear();
            listAdapter1.setServiceIds(this.picker.serviceTypes);
            for (DeviceDataSource dataSource : (ArrayList<DeviceDataSource>) this.picker.dataSources) {
                WhisperLog.logFine("DeviceListArrayAdapter", "addDataSource", null);
                DeviceListArrayAdapterHelper helper = listAdapter1.helper;
                WhisperLog.logFine("DeviceListArrayAdapterHelper", "addDataSource", null);
                // each data source is registered only once
                if (!helper.addedSources.contains(dataSource)) {
                    dataSource.addListener(helper);
                    helper.addedSources.add(dataSource);
                    // addDevices posts to the main thread, so these devices reach the adapter
                    // after this run continues.
                    helper.addDevices(dataSource.getDevices());
                }
            }
            listAdapter1.setListener(this.picker.callback);
            WhisperLog.logFine("DeviceListArrayAdapter", "setMultiSelect", null);
            listAdapter1.selectionMode = this.picker.multiSelect;
            List devices1 = this.picker.devices;
            // Without an initial selection, the local device is selected by default.
            if(devices1 == null || devices1.isEmpty()) 
            	this.picker.devices = Arrays.asList(new Device[]{WhisperLinkUtil.getLocalDevice()
            });
            
            DeviceListArrayAdapter deviceAdapter = this.picker.listAdapter;
            List<Device> devices = this.picker.devices;
            WhisperLog.logFine("DeviceListArrayAdapter", "setInitialDevices", null);
	        if (devices != null) {
	          	for (Device device : devices) {
	          	    deviceAdapter.setSelected(device, true);
	          	}
	          	deviceAdapter.notifyDataSetChanged();
	        }
    
            // Amazon devices get the anchored ListPopupWindow form; all others get a Dialog.
            this.picker.presenter = AppUtils.isAmazonDevice(this.picker.context)?new PopupPresenter.PopupWindowPresenter():new PopupPresenter.DialogPresenter();
            this.picker.presenter.show(this.picker.context, this.picker.containerView, this.picker.listAdapter, this.picker.itemClickListener, this.picker.dismissListener, this.picker.title, this.picker.description);
        }

    }
}
