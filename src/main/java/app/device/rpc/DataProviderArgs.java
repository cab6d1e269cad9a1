/*
 * Carries one string, dataProvider, as Thrift field 1 of type string; the no-argument constructor
 * leaves it null.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class DataProviderArgs implements Serializable {
    public static final TField DATA_PROVIDER_FIELD = new TField("dataProvider", (byte) 11, (short) 1);
    public String dataProvider;

    public DataProviderArgs(String str) {
        this.dataProvider = str;
    }

    public DataProviderArgs() {
    }
}
