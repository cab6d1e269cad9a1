/*
 * Represents access levels as Thrift enum values: a final class that wraps an int, with shared
 * constant instances in place of a Java enum. Each constant except ALL carries a distinct single
 * bit, from 1 up to 128, and findByName maps a name string to its matching constant.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class AccessLevel implements TEnum, Serializable {
    public final int value;

    public AccessLevel(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    /**
     * Matches the exact, case-sensitive constant name and returns the shared instance. Any other
     * string returns null, as do null and "SECURE", because SECURE has no branch here.
     */
    public static AccessLevel findByName(String str) {
        if ("ALL".equals(str)) {
            return ALL;
        }
        if ("HIDDEN".equals(str)) {
            return HIDDEN;
        }
        if ("LOCAL".equals(str)) {
            return LOCAL;
        }
        if ("GUEST".equals(str)) {
            return GUEST;
        }
        if ("FAMILY".equals(str)) {
            return FAMILY;
        }
        if ("ACCOUNT".equals(str)) {
            return ACCOUNT;
        }
        if ("AMAZON".equals(str)) {
            return AMAZON;
        }
        if ("APPLICATION".equals(str)) {
            return APPLICATION;
        }
        return null;
    }

    /**
     * ALL is 0, so no bit is set.
     */
    public static final AccessLevel ALL = new AccessLevel(0);
    public static final AccessLevel HIDDEN = new AccessLevel(1);
    // The one bit the named levels leave free; TransportManager asks for it.
    public static final AccessLevel SECURE = new AccessLevel(4);
    public static final AccessLevel LOCAL = new AccessLevel(2);
    public static final AccessLevel GUEST = new AccessLevel(8);
    public static final AccessLevel FAMILY = new AccessLevel(16);
    public static final AccessLevel ACCOUNT = new AccessLevel(32);
    public static final AccessLevel AMAZON = new AccessLevel(64);
    public static final AccessLevel APPLICATION = new AccessLevel(128);
}
