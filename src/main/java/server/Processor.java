package server;

/**
 * A handler a WPServer serves. Only a data-provider feature's processor reports true.
 */
public interface Processor {
    default boolean isDataProvider() {
        return false;
    }
}
