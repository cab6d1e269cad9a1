package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Wire enum carried as a plain int, read as bit flags: SECURE, BINDING and ROUTING are single
 * bits, and 0 asks for no security.
 */
public final class SecurityLevel implements TEnum, Serializable {
    public final int value;

    public SecurityLevel(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    /** Exact, case-sensitive match; a null or unknown name returns null. */
    public static SecurityLevel findByName(String str) {
        if ("SECURE".equals(str)) {
            return SECURE;
        }
        if ("BINDING".equals(str)) {
            return BINDING;
        }
        if ("ROUTING".equals(str)) {
            return ROUTING;
        }
        return null;
    }

    public static final SecurityLevel SECURE = new SecurityLevel(1);
    public static final SecurityLevel BINDING = new SecurityLevel(2);
    public static final SecurityLevel ROUTING = new SecurityLevel(4);
}
