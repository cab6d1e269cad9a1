/*
 * Collects a getPosition reply; PlayerClient stores the I64 position from field 0 or the exception
 * from field 1.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetPositionResult implements Serializable
{
    public SimplePlayerException exception;

    public long position;

    /**
     * positionSet[0] tells a received position of 0 apart from no position at all.
     */
    public boolean[] positionSet;

    static
    {
        new TField("success", TType.I64, (short) 0);
        new TField("ue", TType.STRUCT, (short) 1);
    }

    public GetPositionResult()
    {
        positionSet = new boolean[1];
    }
}
