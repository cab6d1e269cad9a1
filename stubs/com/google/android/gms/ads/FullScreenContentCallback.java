/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): the
 * callbacks of a full-screen ad on screen (showed, clicked, dismissed, failed to show), each empty
 * until overridden. The stand-in calls them from MobileAds.showFullScreen.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
