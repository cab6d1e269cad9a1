package app.transport;

/**
 * Readiness check for an object before it is used.
 */
public interface Checkable {
    /**
     * Determine if the object is ready for use.
     */
    public boolean isReady();

    public boolean supportsAuthentication();

    /**
     * Empty marker type; WhisperLinkSession.getToken returns an instance of it.
     */
    public static final class Token {
    }
}
