/*
 * Wraps an int code as a Thrift enum value, with named constants for zero and for the powers of
 * two from 1 to 32.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * The constructor is public and accepts any int, and equals is not overridden, so two instances
 * with the same value match by getValue but not by equals.
 */
public final class Capability implements TEnum, Serializable {
    public static final Capability BIT_1 = new Capability(1);
    public static final Capability BIT_16 = new Capability(16);
    public static final Capability BIT_2 = new Capability(2);
    public static final Capability BIT_4 = new Capability(4);
    public static final Capability BIT_8 = new Capability(8);
    public static final Capability NONE = new Capability(0);
    // The bit after BIT_16; TransportManager asks for it.
    public static final Capability SECURE = new Capability(32);
    public final int value;

    public Capability(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
