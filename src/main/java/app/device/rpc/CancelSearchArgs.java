/*
 * Holds the list of explorer ids passed to cancelSearch and decodes it from a Thrift struct. read
 * loops over the fields until the stop marker, building the list from field 1 when it arrives as a
 * list (type 15) and skipping any other field or type. If field 1 never arrives, explorerIds stays
 * null.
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

public final class CancelSearchArgs implements Serializable {
    public static final TField EXPLORER_IDS_FIELD = new TField("explorerIds", (byte) 15, (short) 1);
    public List<String> explorerIds;

    public final void read(TProtocol in) throws TException {
        in.readStructBegin();

        for(;;) {
            TField field = in.readFieldBegin();
            if (field.type == 0)
                break;

            switch(field.id) {
                case 1:
                    if (field.type == 15) {
                        TList list = in.readListBegin();
                        // A negative element count from the wire is rejected before anything is
                        // allocated; a count of 0 gives an empty list rather than null.
                        if (list.size < 0)
                            throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
                        // A fresh list is made on each field 1, so if the field is repeated only
                        // the last one's elements are kept.
                        this.explorerIds = new ArrayList<String>();

                        for(int i = 0; i < list.size; i++) {
                            String element = in.readString();
                            this.explorerIds.add(element);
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

    public CancelSearchArgs(List<String> explorerIds) {
        this.explorerIds = explorerIds;
    }

    public CancelSearchArgs() {
    }
}
