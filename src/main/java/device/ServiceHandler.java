package device;

/**
 * A service implementation that a server can host: every platform device is one.
 */
public interface ServiceHandler extends server.WPProcessor {
}
