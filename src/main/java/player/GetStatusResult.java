/*
 * Collects a getStatus reply; PlayerClient sets status from field 0 or exception from field 1, and
 * returns status first when both are present.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetStatusResult implements Serializable
{
    public SimplePlayerException exception;

    public PlayerStatus status;

    static
    {
        new TField("success", TType.STRUCT, (short) 0);
        new TField("ue", TType.STRUCT, (short) 1);
    }
}
