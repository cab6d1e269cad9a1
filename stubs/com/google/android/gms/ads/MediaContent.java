/*
 * Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads), a native ad's image or
 * video. The app only hands it from a NativeAd to a MediaView, so it has no members here.
 */
package com.google.android.gms.ads;

public interface MediaContent {
}
