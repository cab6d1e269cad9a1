/*
 * Holds the state of a device-selection popup and ties it to the service connection. The
 * constructor builds the list adapter, the row-click and dismiss listeners and the title texts,
 * then starts connecting. When the connection comes up, the adapter is set up and connectionState
 * becomes 1; on disconnect the adapter is torn down and the state returns to 0. A row click finds
 * the DeviceItem tagged on the row's views and toggles its selection. On dismiss with a callback
 * set, the selection and its service ids are gathered and the callback's onCancel runs.
 */
package app.devicesource;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import app.device.rpc.Device;
import app.support.AppUtils;
import connection.WhisperLog;
import app.devicesource.ConnectionListener;
import connector.ServiceConnector;

public final class DevicePicker implements DevicePickerView {
    /**
     * The data sources PickerSetupTask registers with the adapter's helper before the popup is
     * shown.
     */
    public final ArrayList dataSources;

    public final Context context;

    public final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public final void onConnected() {
            WhisperLog.logFine("DevicePicker", "onConnected", null); 
            onWhisperPlayReady();
        }

        @Override
        public final void onDisconnected() {
            WhisperLog.logFine("DevicePicker", "onDisconnected", null);
            onWhisperPlayDisconnected();
        }

        @Override
        public final void onConnectFailed() {
            WhisperLog.logFine("DevicePicker", "onConnectFailed", null);
        }

        @Override
        public final void onDisconnectFailed() {
            WhisperLog.logFine("DevicePicker", "onDisconnectFailed", null);
        }
    };

    public final DeviceListArrayAdapter listAdapter;

    public final ItemClickListener itemClickListener;

    public final DismissListener dismissListener;

    public final View anchorView;

    public String title;

    public String description;

    /**
     * 0 while not connected and 1 after onConnected. It is volatile so a write from a connection
     * callback is seen by reads on other threads.
     */
    public volatile int connectionState;

    public View containerView;

    public PopupPresenter presenter;

    public List<String> serviceTypes;

    /**
     * Devices preselected when the popup opens; PickerSetupTask substitutes the local device when
     * this is null or empty.
     */
    public List<Device> devices;

    public PickerCallback callback;

    /**
     * Copied into the adapter's selectionMode by PickerSetupTask.
     */
    public boolean multiSelect = false;

    public int pending;

   
    public DevicePicker(Context context, View anchor) {
        this.dataSources = new ArrayList();
        this.connectionState = 0;
        this.pending = 0;
        WhisperLog.logFine("DevicePicker", "DevicePicker", null);
        this.context = context;
        this.anchorView = anchor;
        this.connectionState = 0;
        this.listAdapter = new DeviceListArrayAdapter(context);
        WhisperLog.logFine("DeviceListArrayAdapter", "setContainer", null);
        // The adapter calls back into the picker through this reference, and ItemClickListener
        // throws when it is null.
        this.listAdapter.pickerListener = this;
        itemClickListener = new ItemClickListener();
        dismissListener = new DismissListener();

        // A false return leaves connectionState at 0; after a true return the state changes only
        // when onConnected or onDisconnected arrives.
        if (!ServiceConnector.connect(context, connectionListener)) 
        	this.connectionState = 0;

        // Both strings are resolved by resource name, so the named string resources must exist or
        // getString fails.
        this.title = context.getResources().getString(AppUtils.getResourceId("string", "title_text"));
        this.description = context.getResources().getString(AppUtils.getResourceId("string", "title_description"));
    }

    public final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            WhisperLog.logFine("DevicePicker", (new StringBuilder()).append("onItemClick:").append(position).append(";").append(id).toString(), null);
            DeviceListArrayAdapter listAdapter = DevicePicker.this.listAdapter;
            WhisperLog.logFine("DeviceListArrayAdapter", "handleOnClick", null);
            if(listAdapter.pickerListener == null) {
                throw new NullPointerException("DeviceListContainer is null");
            } else {
                // The row's ViewHolder carries the DeviceItem as a tag on its title view, or on
                // its radio button when the holder has no title view.
                Object deviceItem = ((DeviceListArrayAdapter.ViewHolder)view.getTag()).title != null?(DeviceItem)((DeviceListArrayAdapter.ViewHolder)view.getTag()).title.getTag():(DeviceItem)((DeviceListArrayAdapter.ViewHolder)view.getTag()).radioButton.getTag();
                listAdapter.toggleSelection((DeviceItem)deviceItem);
            }
        }
    }

    public final class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public final void onDismiss() {
            WhisperLog.logFine("DevicePicker", "OnDismissListener.onDismiss", null);
            WhisperLog.logFine("DevicePicker", "sendDismissEvent", null);
            DeviceListArrayAdapter listAdapter = DevicePicker.this.listAdapter;
            WhisperLog.logFine("DeviceListArrayAdapter", "onDetachFromWindow", null);
            WhisperLog.logFine("DeviceListArrayAdapterHelper", "onDetach", null);
            // The callback is read into a local, so this dismissal uses one value for its null
            // check and its onCancel call.
            PickerCallback callback = DevicePicker.this.callback;
            if(DevicePicker.this.callback != null) {                
                WhisperLog.logFine("DeviceListArrayAdapter", "getSelection", null);
                ArrayList selection = new ArrayList();
                for (DeviceItem item : (ArrayList<DeviceItem>) listAdapter.selectedItems) {
                    // Each selected item is turned back into a Device through the adapter.
                    selection.add(listAdapter.resolveDevice(item));
                }
                WhisperLog.logFine("DeviceListArrayAdapter", "getServiceIdSelection", null);
                ArrayList serviceIdSelection = new ArrayList();
                for (DeviceItem item : (ArrayList<DeviceItem>) listAdapter.selectedItems) {
                    // The helper returns null for a device with no recorded service id, or when no
                    // data source is set.
                    serviceIdSelection.add(listAdapter.helper.getServiceId(item.device.uuid));
                }
				callback.onCancel();
            }
        }
    }

    private void onWhisperPlayReady() {
        WhisperLog.logFine("DevicePicker", "onWhisperPlayReady", null);
        this.connectionState = 1;
        // The adapter is set up only once the service connection is ready.
        this.listAdapter.setUp();
    }

    private void onWhisperPlayDisconnected() {
        WhisperLog.logFine("DevicePicker", "onWhisperPlayDisconnected", null);
        this.connectionState = 0;
        this.listAdapter.tearDown();
    }
}
