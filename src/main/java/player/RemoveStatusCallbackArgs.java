/*
 * Holds the callback argument of a removeStatusCallback request; PlayerClient writes it as struct
 * field 1, named "cb", and only when it is non-null.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

import app.device.rpc.DeviceCallback;

public final class RemoveStatusCallbackArgs implements Serializable
{
    public DeviceCallback callback;

    public static final TField callbackField = new TField("cb", TType.STRUCT, (short) 1);

    public RemoveStatusCallbackArgs(DeviceCallback callback)
    {
        this.callback = callback;
    }
}
