/*
 * Adapts DeviceItem rows for a device picker and tracks which items are selected. With
 * selectionMode false a click replaces the selection, calls the listener's onReady and dismisses
 * the attached picker's popup; with it true a click toggles membership and calls onReady or
 * onSelect. setUp, setServiceIds and tearDown lock the helper and manage its
 * DefaultDeviceDataSource. notifyDataSetChanged also updates the attached DevicePicker: it enables
 * the anchor view, refreshes the popup and fires availability callbacks when the count crosses
 * zero.
 */
package app.devicesource;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.compat.CompatDevices;
import app.device.rpc.Device;
import app.support.AppUtils;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class DeviceListArrayAdapter extends ArrayAdapter<DeviceItem> {

    /**
     * Static because chooseLayout runs inside the super(...) argument, before instance fields can
     * be set; each new adapter overwrites it.
     */
    public static int layoutId;
    public final Context context;
    public final ArrayList<DeviceItem> selectedItems;
    public final DeviceListArrayAdapterHelper helper;
    public final ClickListener clickListener;
    public PickerCallback listener;
    // picker that is kept up to date when the list changes
    public DevicePickerView pickerListener = null;
    /**
     * 0 means no cap; see getCount.
     */
    public int maxCount;
    /**
     * False means single pick: each click replaces the selection.
     */
    public boolean selectionMode;
    public Comparator<Device> comparator;

    public DeviceListArrayAdapter(Context context) {
        super(context, chooseLayout(context));
        clickListener = new ClickListener();
        maxCount = 0;
        selectionMode = false;
        this.context = context;
        selectedItems = new ArrayList<>();
        helper = new DeviceListArrayAdapterHelper(this);

    }

    /**
     * Resolves the row layout by resource name at run time, using the popup row on devices
     * AppUtils flags and the plain row otherwise; the initial -1 is overwritten in both branches.
     */
    private static int chooseLayout(Context context) {
        int layout = -1;
        if (AppUtils.isAmazonDevice(context))
            layout = AppUtils.getResourceId("layout", "devicepicker_popup_row");
        else {
            layout = AppUtils.getResourceId("layout", "devicepicker_row");
        }
        layoutId = layout;
        return layout;
    }

    /**
     * Prefers the current copy from the device registry by uuid and falls back to the item's
     * stored device when the registry has none.
     */
    public final Device resolveDevice(DeviceItem item) {
        Device d = WhisperLinkUtil.getDeviceByUuid(item.device.uuid);
        if (d == null) {
            d = item.device;
        }
        return d;
    }

    public final void toggleSelection(DeviceItem item) {

        if (!selectionMode) {
            // Clearing first keeps the single-pick selection at exactly one item.
            selectedItems.clear();
            setSelected(item.device, true);
            PickerCallback l = listener;
            if (l != null) {
                String uuid = item.device.uuid;
                // Callback exceptions are logged and not rethrown, so the popup dismissal and
                // redraw below still run.
                try {
                    Device d = resolveDevice(item);
                    String sid = helper.getServiceId(uuid);
                    l.onReady();
                } catch (Exception e) {
                    WhisperLog.logWarning(
                            "DeviceListArrayAdapter",
                            "error invoking DeviceListListener event", e);
                }
            }

            if (pickerListener != null) {
                // Runs on the main thread and expects pickerListener to be a DevicePicker; nulling
                // presenter stops later refreshes and dismissals from touching the closed popup.
                AppUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss the picker dialog
                        DevicePicker picker = (DevicePicker) pickerListener;
                        WhisperLog.logFine("DevicePicker", "dismissDialog", null);
                        PopupPresenter dialog = picker.presenter;
                        if (dialog != null) {
                            dialog.dismiss();
                            picker.presenter = null;
                        }
                    }
                });
            }

        } else {
            // Toggle: an item already selected is removed, any other is added.
            if (isSelected(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            boolean selected = isSelected(item);

            PickerCallback l = listener;
            if (l != null) {
                String uuid = item.device.uuid;
                try {
                    // A newly selected item triggers onReady and a deselected one triggers
                    // onSelect.
                    if (selected) {
                        Device d = resolveDevice(item);
                        String sid = helper.getServiceId(uuid);
                        l.onReady();
                    } else {
                        Device d = resolveDevice(item);
                        String sid = helper.getServiceId(uuid);

                        l.onSelect();
                    }
                } catch (Exception e) {
                    WhisperLog.logWarning(
                            "DeviceListArrayAdapter",
                            "error invoking DeviceListListener event", e);
                }
            }

        }
        // Runs in both modes so rows redraw and the picker's state follows the new selection.
        notifyDataSetChanged();
    }

    @Override
    public final void clear() {
        WhisperLog.logFine("DeviceListArrayAdapter", "clear", null);
        // The selection is emptied along with the rows so no item stays selected after it leaves
        // the list.
        selectedItems.clear();
        super.clear();
    }

    public final void setListener(PickerCallback l) {
        WhisperLog.logFine("DeviceListArrayAdapter", "setListener", null);
        listener = l;

    }

    /**
     * A fresh DeviceItem is built, so matching depends on DeviceItem.equals rather than identity;
     * adding an item already selected changes nothing.
     */
    public final void setSelected(Device d, boolean b) {
        WhisperLog.logFine("DeviceListArrayAdapter",
                "setSelected:" + WhisperLinkUtil.describeDevice(d) + ";" + b, null);
        DeviceItem item = new DeviceItem(d);
        if (b) {
            if (!isSelected(item)) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.remove(item);
        }
    }


    public final void setServiceIds(List<String> sids) {
        WhisperLog.logFine("DeviceListArrayAdapter", "setServiceIds", null);
        DeviceListArrayAdapterHelper helper = this.helper;
        synchronized (helper) {
            WhisperLog.logFine("DeviceListArrayAdapterHelper", "setServiceIds : " + sids, null);
            DefaultDeviceDataSource dataSource = helper.dataSource;
            if (dataSource != null) {
                List<String> current = dataSource.serviceIds;
                boolean same;
                // If either list is non-empty they count as the same only when current is non-null
                // and equal, order included; null and [] count as the same. Example: current [a]
                // with sids [a] reuses the source, while current null with sids [a] rebuilds it.
                if ((current != null && !current.isEmpty()) || (sids != null && !sids.isEmpty())) {
                    same = current != null && current.equals(sids);
                } else {
                    // both empty or null
                    same = true;
                }
                if (same) {
                    WhisperLog.logFine("DeviceListArrayAdapterHelper",
                            "setServiceIds - reusing same defaultDS as sids are the same", null);
                    // A reused source only refetches: requestFill posts a fill if the source is
                    // running, or marks one pending.
                    helper.dataSource.requestFill();
                    return;
                }
            }
            // The old source is released through the cache before a new one is acquired for the
            // new sids.
            helper.tearDownDataSource();
            helper.setUpDataSource(sids);
        }
    }

    public final void setUp() {
        WhisperLog.logFine("DeviceListArrayAdapter", "setUp", null);
        DeviceListArrayAdapterHelper helper = this.helper;
        synchronized (helper) {
            WhisperLog.logFine("DeviceListArrayAdapterHelper", "setUp", null);
            DefaultDeviceDataSource dataSource = helper.dataSource;
            if (dataSource != null) {
                // Startup is posted to the main thread; dataSourceReady is set even when no source
                // exists yet.
                ThreadUtils.postToMainThread("DefaultDeviceDataSource_setup", new SetUpTask(dataSource));
            }
            helper.dataSourceReady = true;
        }
    }

    @Override
    public final int getCount() {
        int superCount = super.getCount();
        // Example: 5 items with maxCount 3 gives 3; with maxCount 0 it gives 5.
        return maxCount > 0 ? superCount > maxCount ? maxCount : superCount
                : superCount;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Uses the radio-button branch only when Build.DEVICE is on the CompatDevices list and the
        // row layout contains radioBtn; the check inflates a throwaway row on each call.
        if (Arrays.asList(CompatDevices.devices).contains(Build.DEVICE)
                && ((((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, null).findViewById(AppUtils.getResourceId("id", "radioBtn")) == null) ? false
                : true)) {

            DeviceItem item = getItem(position);

            View view = convertView;
            // A recycled convertView keeps its ViewHolder, so lookups run only when a row is first
            // inflated.
            if (view == null) {
                view = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(layoutId, null);
                ViewHolder holder = new ViewHolder();
                holder.radioButton = view.findViewById(AppUtils.getResourceId("id", "radioBtn"));
                view.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.radioButton != null) {
                // The tag carries the item so ClickListener can pass it to toggleSelection.
                holder.radioButton.setTag(item);
                holder.radioButton.setText(item.device.friendlyName);
                holder.radioButton.setChecked(isSelected(item));
                holder.radioButton.setOnClickListener(clickListener);
            }
            return view;
        } else {
            DeviceItem item = getItem(position);

            View view = convertView;
            if (view == null) {
                view = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(layoutId, null);
                ViewHolder holder = new ViewHolder();
                // Standard platform ids; any the layout lacks come back null, and the null checks
                // below allow for that.
                holder.title = view.findViewById(android.R.id.text1);
                holder.subtitle = view.findViewById(android.R.id.text2);
                holder.checkBox = view
                        .findViewById(android.R.id.checkbox);
                // The title tag is set in both branches so a recycled row carries its current
                // item.
                holder.title.setTag(item);
                view.setTag(holder);
            } else {
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.title.setTag(item);
            }

            ViewHolder holder = (ViewHolder) view.getTag();
            holder.title.setText(item.device.friendlyName);
            if (holder.subtitle != null) {
                holder.subtitle.setVisibility(View.GONE);
            }
            if (holder.checkBox != null) {
                holder.checkBox
                        .setImageResource(AppUtils.getResourceId("drawable",
                                "btn_check_buttonless_off_amazon_dark"));
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does
                // not shift when selection changes.
                if (isSelected(item))
                    holder.checkBox.setVisibility(View.VISIBLE);
                else
                    holder.checkBox.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    public final void tearDown() {
        WhisperLog.logFine("DeviceListArrayAdapter", "tearDown", null);
        DeviceListArrayAdapterHelper helper = this.helper;
        synchronized (helper) {
            WhisperLog.logFine("DeviceListArrayAdapterHelper", "tearDown", null);
            // Releases the data source through the helper under its lock; dataSourceReady goes
            // false so the helper knows no setUp is in effect.
            helper.tearDownDataSource();
            helper.dataSourceReady = false;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // handle UI logic when data set is changed
        WhisperLog.logFine("DeviceListArrayAdapter", "notifyDataSetChanged",
                null);
        super.notifyDataSetChanged();
        DevicePickerView view = pickerListener;
        if (view != null) {
            // update the picker's state
            DevicePicker picker = (DevicePicker) view;
            WhisperLog.logFine("DevicePicker", "checkAndUpdateState", null);
            View button = picker.anchorView;
            if (button != null) {
                // The anchor view is enabled only while the list has at least one row, counted
                // after the maxCount cap.
                button.setEnabled(picker.listAdapter.getCount() > 0);
            }
            // pending holds the last count seen. Example: 0 to 2 fires onAvailabilityChanged, 2 to
            // 3 fires nothing, 3 to 0 fires it again.
            int oldCount = picker.pending;
            int newCount = picker.listAdapter.getCount();
            picker.pending = newCount;
            WhisperLog.logFine("DevicePicker", "onDeviceListChanged, old:" + oldCount + "; new:" + newCount,
                    null);
            // Throwable is caught so a failing popup or callback cannot break the data-set
            // notification.
            try {
                PopupPresenter dialog = picker.presenter;
                if (dialog != null) {
                    dialog.refresh();
                }
                PickerCallback callback = picker.callback;
                if (callback != null) {
                    if (oldCount == 0 && newCount > 0) {
                        callback.onAvailabilityChanged();
                    } else if (newCount == 0 && oldCount > 0) {
                        callback.onAvailabilityChanged();
                    }
                }
            } catch (Throwable e) {
                WhisperLog.logWarning("DevicePicker", "error invoking DeviceListListener event", e);
            }
        }
    }

    public final boolean isSelected(DeviceItem item) {
        return selectedItems.contains(item);
    }

    public final class ClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            WhisperLog.logFine("DeviceListArrayAdapter", "ClickListener:onClick:" + v, null);
            // Expects the tag to be the DeviceItem that getView set on the radio button.
            toggleSelection((DeviceItem) v.getTag());
        }
    }

    /**
     * Each field stays null when the inflated layout lacks that view.
     */
    public static final class ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageView checkBox;
        public RadioButton radioButton;
    }
}
