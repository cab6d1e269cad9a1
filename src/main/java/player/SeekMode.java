package player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Wire enum of how a seek's position is read: from the start (ABSOLUTE, 0) or from the current
 * position (RELATIVE, 1).
 */
public final class SeekMode implements TEnum, Serializable
{
    public static final SeekMode ABSOLUTE = new SeekMode(0);

    public static final SeekMode RELATIVE = new SeekMode(1);

    public final int value;

    public SeekMode(int value)
    {
        this.value = value;
    }

    @Override
    public final int getValue()
    {
        return value;
    }
}
