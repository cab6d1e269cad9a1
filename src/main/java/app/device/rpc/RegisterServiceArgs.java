/*
 * Carries the arguments of registerService, a ServiceInfo description and a list of supported
 * internal transport names, and decodes them from one Thrift struct. read loops until the stop
 * marker. Field 1 is decoded into a new ServiceInfo only when it is typed as a struct, field 2
 * into a new string list only when it is typed as a list, and anything else is skipped. Missing
 * fields stay null, and a repeated field replaces its earlier value.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;

public final class RegisterServiceArgs implements Serializable {
    public static final TField DESCRIPTION_FIELD = new TField("description", (byte) 12, (short) 1);
    /**
     * Id 2 with type 15 (list) must agree with the literals read tests.
     */
    public static final TField INTERNAL_TRANSPORTS_FIELD = new TField("internalTransportsSupported", (byte) 15, (short) 2);
    public ServiceInfo description;
    public List<String> internalTransportsSupported;

    public final void read(TProtocol in) throws TException {
        in.readStructBegin();

        for(;;) {
            TField field = in.readFieldBegin();
            if (field.type == 0)
                break;

            switch(field.id) {
                case 1:
                    if (field.type == 12) {
                        this.description = new ServiceInfo();
                        this.description.read(in);
                    } else
                        TProtocolUtil.skip(in, field.type);

                    break;

                case 2:
                    if (field.type == 15) {
                        TList list = in.readListBegin();
                        // A negative size is rejected before allocation; size 0 yields an empty
                        // list, not null.
                        if (list.size < 0)
                            throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
                        this.internalTransportsSupported = new ArrayList<String>();

                        // Exactly list.size strings are read, e.g. size 2 consumes two strings
                        // before readListEnd.
                        for(int i = 0; i < list.size; i++) {
                            String element = in.readString();
                            this.internalTransportsSupported.add(element);
                        }

                        in.readListEnd();
                    } else
                        TProtocolUtil.skip(in, field.type);

                    break;

                default:
                    TProtocolUtil.skip(in, field.type);
            }

            in.readFieldEnd();
        }

        in.readStructEnd();
    }

    public RegisterServiceArgs(ServiceInfo description, List<String> internalTransportsSupported) {
        this.description = description;
        this.internalTransportsSupported = internalTransportsSupported;
    }

    public RegisterServiceArgs() {
    }
}
