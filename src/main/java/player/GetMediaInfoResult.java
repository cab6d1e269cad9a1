/*
 * Collects a getMediaInfo reply; PlayerClient sets mediaInfo from field 0 or exception from field
 * 1, and prefers mediaInfo when both exist.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetMediaInfoResult implements Serializable
{
    public MediaInfo2 mediaInfo;

    public SimplePlayerException exception;

    static
    {
        new TField("success", TType.STRUCT, (short) 0);
        new TField("ue", TType.STRUCT, (short) 1);
    }
}
