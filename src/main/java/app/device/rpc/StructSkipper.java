/*
 * Consumes one Thrift struct from a protocol and discards it, with a kind number fixed at
 * construction. Checked TExceptions from the protocol are rethrown unchecked, so callers of
 * skipStruct need not declare them but still receive the same exception object.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class StructSkipper implements Serializable {
    /**
     * Selects one of three branches: 0, 1, or any other value. All three run an identical loop, so
     * kind does not change what is consumed.
     */
    public final int kind;

    public StructSkipper(int kind) {
        this.kind = kind;
    }

    // Every kind reads a struct and skips all of its fields.
    public final void skipStruct(TProtocol iprot) {
        try {
            int i = this.kind;
            if (i != 0) {
                if (i != 1) {
                    // Reads field headers until the stop type 0 and skips each value by its type
                    // with TProtocolUtil.skip, which also steps through nested structs, lists and
                    // maps. Nothing is kept.
                    iprot.readStructBegin();
                    while (true) {
                        TField field = iprot.readFieldBegin();
                        byte b = field.type;
                        if (b == 0) {
                            iprot.readStructEnd();
                            return;
                        } else {
                            TProtocolUtil.skip(iprot, b);
                            iprot.readFieldEnd();
                        }
                    }
                } else {
                    iprot.readStructBegin();
                    while (true) {
                        TField field2 = iprot.readFieldBegin();
                        byte b2 = field2.type;
                        if (b2 == 0) {
                            iprot.readStructEnd();
                            return;
                        } else {
                            TProtocolUtil.skip(iprot, b2);
                            iprot.readFieldEnd();
                        }
                    }
                }
            } else {
                iprot.readStructBegin();
                while (true) {
                    TField field3 = iprot.readFieldBegin();
                    byte b3 = field3.type;
                    if (b3 == 0) {
                        iprot.readStructEnd();
                        return;
                    } else {
                        TProtocolUtil.skip(iprot, b3);
                        iprot.readFieldEnd();
                    }
                }
            }
        } catch (TException e) {
            // sneakyThrow never returns, so the throw here only ends the method's flow. The
            // TException itself propagates, not a wrapper.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the exception passes through
        // unchanged.
        throw (T) thrown;
    }
}
