package device;

/**
 * The part of a hosted service every server can be told to drop.
 */
public interface DeviceBase extends ServiceHandler {
    void dispose();

    /** Hosted services that keep work running override these; others have nothing to start. */
    default void start() {
    }

    default void stop() {
    }
}
