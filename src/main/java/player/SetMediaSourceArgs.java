/*
 * Stages the five setMediaSource arguments; PlayerClient writes them as fields 1 to 5 using the
 * descriptors built in the static block.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class SetMediaSourceArgs implements Serializable
{
    public static final TField sourceField;

    public static final TField metadataJsonField;

    public static final TField autoPlayField;

    public static final TField playInBgField;

    public static final TField infoField;

    /**
     * null leaves field 1 out of the request entirely; the same holds for metadataJson and info.
     */
    public String source;

    public String metadataJson;

    public boolean autoPlay;

    public boolean playInBg;

    public String info;

    /**
     * The ids and types set here are what the peer sees; PlayerClient's own readers match fields
     * by both id and type and skip anything else.
     */
    static
    {
        sourceField = new TField("source", TType.STRING, (short) 1);
        metadataJsonField = new TField("metadataJson", TType.STRING, (short) 2);
        autoPlayField = new TField("autoPlay", TType.BOOL, (short) 3);
        playInBgField = new TField("playInBg", TType.BOOL, (short) 4);
        infoField = new TField("info", TType.STRING, (short) 5);
    }

    public SetMediaSourceArgs(String source, String metadataJson, boolean autoPlay,
            boolean playInBg, String info)
    {
        this.source = source;
        this.metadataJson = metadataJson;
        this.autoPlay = autoPlay;
        this.playInBg = playInBg;
        this.info = info;
    }
}
