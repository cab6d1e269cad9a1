/*
 * Holds the only recognised field of a setMediaSource reply, the exception read from field id 1;
 * null means the call succeeded.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class SetMediaSourceResult implements Serializable
{
    public SimplePlayerException exception;

    static
    {
        new TField("ue", TType.STRUCT, (short) 1);
    }
}
