/*
 * Holds one int constant per name, in name order with values rising in the same order but skipping
 * some numbers, as between colorAccent and colorAccentDisable. Each is a compile-time constant, so
 * reading classes get the value copied in.
 */
package com.common;

public final class R$color {
    public static final int color12=2131099749;
    public static final int color19=2131099750;
    public static final int color5E=2131099751;
    public static final int colorAccent=2131099752;
    public static final int colorAccentDisable=2131099754;
    public static final int colorAccentLit=2131099755;
    public static final int colorAccentPress=2131099756;
    public static final int colorAccentUp=2131099757;
    public static final int colorBlack=2131099758;
    public static final int colorBlackT20=2131099759;
    public static final int colorFont1=2131099760;
    public static final int colorFont2=2131099761;
    public static final int colorPrimary=2131099763;
    public static final int colorPrimaryPress=2131099764;
    public static final int colorTransparent=2131099765;
    public static final int colorVip=2131099766;
    public static final int colorWhite=2131099767;
    public static final int colorWindowBackground=2131099768;

    /**
     * Private so the holder is never instantiated.
     */
    private R$color() {}
}
