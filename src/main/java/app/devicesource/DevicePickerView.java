package app.devicesource;

/**
 * The picker a DeviceListArrayAdapter keeps up to date when its list changes.
 */
public interface DevicePickerView {
}
