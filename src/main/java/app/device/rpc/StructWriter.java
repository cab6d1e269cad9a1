/*
 * Opens a named Thrift struct on a protocol; callers close it with writeFieldStop and
 * writeStructEnd.
 */
package app.device.rpc;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

public final class StructWriter {

    public static void beginStruct(String str, TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct(str));
    }
}
