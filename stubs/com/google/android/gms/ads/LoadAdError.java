/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), the error a failed ad
 * load reports. A stand-in load fails with code AdRequest.ERROR_CODE_NO_FILL ("no fill")
 * only when a test asked (MobileAds.failNextLoads).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
