/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), the targeting of one ad
 * load, built with AdRequest.Builder. The app sets no targeting, so it carries nothing; it also
 * holds the no-fill error code the stand-in loads fail with.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
