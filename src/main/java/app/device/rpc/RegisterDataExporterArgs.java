/*
 * Carries the two arguments of registerDataExporter, a ServiceInfo and a list of service names,
 * and decodes them from one Thrift struct. read loops until the stop marker and dispatches on
 * field id. Id 1 is decoded into a new ServiceInfo when it is typed as a struct, id 2 becomes a
 * new string list when it is typed as a list, and every other id or mismatched type is skipped. A
 * field that never arrives stays null.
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

public final class RegisterDataExporterArgs implements Serializable {
    /**
     * Id 1 has type 12 (struct) and id 2 has type 15 (list); read checks the same literals.
     */
    public static final TField DATA_EXPORTER_FIELD = new TField("dataExporter", (byte) 12, (short) 1);
    public static final TField SUPPORTED_SERVICES_FIELD = new TField("supportedServices", (byte) 15, (short) 2);
    public ServiceInfo dataExporter;
    public List<String> supportedServices;

    public final void read(TProtocol in) throws TException {
        in.readStructBegin();

        for(;;) {
            TField field = in.readFieldBegin();
            if (field.type == 0)
                break;

            switch(field.id) {
                case 1:
                    if (field.type == 12) {
                        this.dataExporter = new ServiceInfo();
                        this.dataExporter.read(in);
                    } else
                        TProtocolUtil.skip(in, field.type);

                    break;

                case 2:
                    if (field.type == 15) {
                        TList list = in.readListBegin();
                        // A negative count is rejected with NEGATIVE_SIZE. Each counted element is
                        // read with readString, so a size of 3 reads exactly three strings before
                        // readListEnd.
                        if (list.size < 0)
                            throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
                        this.supportedServices = new ArrayList<String>();

                        for(int i = 0; i < list.size; i++) {
                            String element = in.readString();
                            this.supportedServices.add(element);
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

    public RegisterDataExporterArgs(ServiceInfo dataExporter, List<String> supportedServices) {
        this.dataExporter = dataExporter;
        this.supportedServices = supportedServices;
    }

    public RegisterDataExporterArgs() {
    }
}
