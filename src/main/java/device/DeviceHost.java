package device;

import org.apache.thrift.TException;

/**
 * A server hosting local services, started once the platform is connected.
 */
public interface DeviceHost {
    void start() throws TException;

    void stop();

    boolean isServing();

    /** The hosted service of the given class, or null. */
    ServiceHandler getService(Class<?> type);
}
