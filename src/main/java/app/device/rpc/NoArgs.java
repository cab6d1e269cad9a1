/*
 * Consumes the argument struct of calls that take no parameters, leaving the protocol just past it
 * so the caller can read the message end. skipFields opens the struct, discards each field by its
 * type until the stop marker, then closes the struct. The variant chosen at construction selects
 * one of three branches, and each branch reads in this same way.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

// Reads an empty argument struct, skipping every field it carries.
public final class NoArgs implements Serializable {
    /**
     * Selects the branch in skipFields: 0 and 1 have their own cases, and any other value goes to
     * default.
     */
    public final int variant;

    public final void skipFields(TProtocol in) {
        try {
            switch(variant) {
                case 0: {
                    in.readStructBegin();

                    for(;;) {
                        TField field = in.readFieldBegin();
                        if (field.type == 0) {
                            // readStructEnd sits inside the loop just before break, because the
                            // stop marker is the only exit.
                            in.readStructEnd();
                            break;
                        }

                        TProtocolUtil.skip(in, field.type);
                        in.readFieldEnd();
                    }
                    break;
                }

                case 1: {
                    in.readStructBegin();

                    for(;;) {
                        TField field = in.readFieldBegin();
                        if (field.type == 0) {
                            in.readStructEnd();
                            break;
                        }

                        TProtocolUtil.skip(in, field.type);
                        in.readFieldEnd();
                    }
                    break;
                }

                default: {
                    in.readStructBegin();
                    for(;;) {
                        TField field = in.readFieldBegin();
                        if (field.type == 0) {
                            in.readStructEnd();
                            break;
                        }

                        TProtocolUtil.skip(in, field.type);
                        in.readFieldEnd();
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked TException from the protocol, leaves here
            // unwrapped, which is why skipFields needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public NoArgs(int variant) {
        this.variant = variant;
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
