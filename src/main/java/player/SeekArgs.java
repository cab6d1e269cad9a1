/*
 * Stages the two seek arguments for PlayerClient, which writes the mode as I32 field 1 when
 * non-null and the position as I64 field 2 always.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class SeekArgs implements Serializable
{
    public SeekMode mode;

    /**
     * Milliseconds, sent as is; no range check happens here.
     */
    public long positionMilliseconds;

    public static final TField seekModeField = new TField("seekMode", TType.I32, (short) 1);

    public static final TField positionField;

    static
    {
        positionField = new TField("positionMilliseconds", TType.I64, (short) 2);
    }

    public SeekArgs(SeekMode seekMode, long positionMilliseconds)
    {
        this.mode = seekMode;
        this.positionMilliseconds = positionMilliseconds;
    }
}
