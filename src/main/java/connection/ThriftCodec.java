/*
 * Decodes a compact-protocol Thrift DescriptionList into its list of ServiceInfo. The serializer
 * and deserializer are single shared instances, each guarded by its own lock. deserializeDevices
 * holds deserializeLock for the whole decode.
 */
package connection;

import app.device.rpc.DescriptionList;
import app.device.rpc.ServiceInfo;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

public final class ThriftCodec {
   
    public static final ReentrantLock serializeLock = new ReentrantLock();

    public static final ReentrantLock deserializeLock = new ReentrantLock();

    public static final TSerializer serializer = new TSerializer(new TCompactProtocol.Factory());

    public static final TDeserializer deserializer = new TDeserializer(new TCompactProtocol.Factory());

    
    public static List<ServiceInfo> deserializeDevices(byte[] payload) throws TException {
        DescriptionList discoveryMsg = new DescriptionList();
        deserializeLock.lock();
        try {
            deserializer.deserialize(discoveryMsg, payload);
            // A malformed payload throws TException from the line above, so this is reached only
            // after a full decode.
            return discoveryMsg.services;
        } finally {
            deserializeLock.unlock();
        }
    }
}
