package app.devicesource;

/**
 * Decides whether the picker list takes a newly found device.
 */
public interface DeviceFilter {
    boolean accepts();
}
