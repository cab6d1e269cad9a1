/*
 * Collects a getDuration reply: PlayerClient fills duration or exception from the reply, then
 * returns, throws, or reports a missing result.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetDurationResult implements Serializable
{
    public SimplePlayerException exception;

    public long duration;

    /**
     * durationSet[0] records that field 0 arrived, since 0 is itself a valid duration.
     */
    public boolean[] durationSet;

    static
    {
        new TField("success", TType.I64, (short) 0);
        new TField("ue", TType.STRUCT, (short) 1);
    }

    public GetDurationResult()
    {
        durationSet = new boolean[1];
    }
}
