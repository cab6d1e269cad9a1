package app.transport;

import org.apache.thrift.transport.TTransportException;

/**
 * Object that can be opened.
 *
 */
public interface Openable {
    /**
     * Open the object.
     *
     * @throws TTransportException
     */
    public void open() throws TTransportException;
}
