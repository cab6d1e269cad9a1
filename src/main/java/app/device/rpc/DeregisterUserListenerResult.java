/*
 * Consumes the reply struct of a deregisterUserListener call, which carries no fields. Each of the
 * three switch branches does the same thing whatever variant holds: it reads field headers and
 * skips every field until the STOP marker, so any content is discarded.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DeregisterUserListenerResult implements Serializable {
    /**
     * Set at construction and only used to pick a switch branch; 0, 1 and any other value lead to
     * identical reads.
     */
    public final int variant;

    /** Reads a struct without fields, skipping anything that is present. */
    public final void read(TProtocol tProtocol) {
        try {
            switch (variant) {
                case 0:
                    {
                        tProtocol.readStructBegin();
                        while (true) {
                            byte type = tProtocol.readFieldBegin().type;
                            // Type 0 is the STOP marker that ends the struct, and returning here
                            // is the only way out of the loop other than an exception.
                            if (type == 0) {
                                tProtocol.readStructEnd();
                                return;
                            }
                            // Skipping by the declared wire type consumes the whole field body,
                            // including nested structs or containers, so the next readFieldBegin
                            // lands on a header.
                            TProtocolUtil.skip(tProtocol, type);
                            tProtocol.readFieldEnd();
                        }
                    }
                case 1:
                    {
                        tProtocol.readStructBegin();
                        while (true) {
                            byte type = tProtocol.readFieldBegin().type;
                            if (type == 0) {
                                tProtocol.readStructEnd();
                                return;
                            }
                            TProtocolUtil.skip(tProtocol, type);
                            tProtocol.readFieldEnd();
                        }
                    }
                default:
                    {
                        tProtocol.readStructBegin();
                        while (true) {
                            byte type = tProtocol.readFieldBegin().type;
                            if (type == 0) {
                                tProtocol.readStructEnd();
                                return;
                            }
                            TProtocolUtil.skip(tProtocol, type);
                            tProtocol.readFieldEnd();
                        }
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow's return type lets this be written as a throw, so the compiler sees the
            // method end here, while the original Throwable, checked or not, reaches the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public DeregisterUserListenerResult(int variant) {
        this.variant = variant;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
