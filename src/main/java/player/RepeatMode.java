/*
 * Int-backed Thrift enum with three shared constants valued 0, 1 and 2; getValue supplies the
 * number used on the wire.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class RepeatMode implements TEnum, Serializable
{
    public static final RepeatMode modeZero;

    public static final RepeatMode modeOne;

    public static final RepeatMode modeTwo;

    public final int value;

    static
    {
        modeZero = new RepeatMode(0);
        modeOne = new RepeatMode(1);
        modeTwo = new RepeatMode(2);
    }

    /**
     * The constructor is public, so duplicates of the constants can be built as distinct objects.
     */
    public RepeatMode(int value)
    {
        this.value = value;
    }

    @Override
    public final int getValue()
    {
        return value;
    }
}
