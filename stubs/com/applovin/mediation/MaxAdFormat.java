/*
 * Stand-in for AppLovin MAX's MaxAdFormat (com.applovin.mediation): the size class of a MaxAdView.
 * Only the two formats the app uses, BANNER and MREC.
 */
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
