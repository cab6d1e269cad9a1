package device;

/**
 * Receives the range a DeviceUpdateTask was made with.
 */
public interface UpdateOwner {
    void applyUpdate(long start, long end);
}
