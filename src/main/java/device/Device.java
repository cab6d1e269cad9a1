/*
 * Device contract combining lifecycle calls, a Thrift processor, a service description, a handle,
 * a count and a request mode chosen per channel factory.
 */
package device;

import org.apache.thrift.TProcessor;

import app.device.rpc.ServiceInfo;

import app.transport.NetworkChannelFactory;

public interface Device extends DeviceBase {

    void close();

    Object getHandle();
    int getRequestMode(NetworkChannelFactory factory);

    int getCount();

    TProcessor getProcessor();

    ServiceInfo getDescription();

    void initialize();

    void reset();
}
