/*
 * Int-backed Thrift enum with six shared constants valued 0 through 5; getValue supplies the
 * number used on the wire.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class PlaybackState implements TEnum, Serializable
{
    public static final PlaybackState stateZero;

    public static final PlaybackState stateOne;

    public static final PlaybackState stateTwo;

    public static final PlaybackState stateThree;

    public static final PlaybackState stateFour;

    public static final PlaybackState stateFive;

    public final int value;

    static
    {
        stateZero = new PlaybackState(0);
        stateOne = new PlaybackState(1);
        stateTwo = new PlaybackState(2);
        stateThree = new PlaybackState(3);
        stateFour = new PlaybackState(4);
        stateFive = new PlaybackState(5);
    }

    /**
     * The constructor is public, so new PlaybackState(2) is a separate object from stateTwo; with
     * no equals override, compare getValue() results rather than references.
     */
    public PlaybackState(int value)
    {
        this.value = value;
    }

    @Override
    public final int getValue()
    {
        return value;
    }
}
