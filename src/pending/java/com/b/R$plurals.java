/*
 * Two plural resource ids, each resolved together with a count.
 */
package com.b;

public final class R$plurals {
    public static final int cast_remain = 2131755010;
    public static final int down_remain = 2131755011;

    private R$plurals() {
    }
}
