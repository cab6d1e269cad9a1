/*
 * Holds one color resource id as an int constant, with no instances.
 */
package com.fenvatra;

public final class R$color {
    public static final int colorNotification = 2131099762;

    private R$color() {}
}
