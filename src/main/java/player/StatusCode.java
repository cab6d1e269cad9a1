package player;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Wire enum of the player's state in a status report, values 0 to 6, in the order
 * PlayerDevice.convertStatus numbers them (1 to 7). A read gives the constant of its value, so
 * the constants compare by reference.
 */
public final class StatusCode implements TEnum, Serializable
{
    public static final StatusCode CODE_1 = new StatusCode(0);
    public static final StatusCode CODE_2 = new StatusCode(1);
    public static final StatusCode CODE_3 = new StatusCode(2);
    public static final StatusCode CODE_4 = new StatusCode(3);
    public static final StatusCode CODE_5 = new StatusCode(4);
    public static final StatusCode CODE_6 = new StatusCode(5);
    public static final StatusCode CODE_7 = new StatusCode(6);

    private static final StatusCode[] CODES =
        {CODE_1, CODE_2, CODE_3, CODE_4, CODE_5, CODE_6, CODE_7};

    public final int value;

    public StatusCode(int value)
    {
        this.value = value;
    }

    @Override
    public final int getValue()
    {
        return value;
    }

    /** The constant of value, or a new code for a value this side does not know. */
    public static StatusCode findByValue(int value)
    {
        return value >= 0 && value < CODES.length ? CODES[value] : new StatusCode(value);
    }
}
