/*
 * Events a picker client implements; DevicePicker's dismiss handler calls onCancel.
 */
package app.devicesource;

public interface PickerCallback {
    void onSelect();

    void onReady();

    void onCancel();

    void onDismissed();

    void onAvailabilityChanged();
}
