/*
 * Stand-in for Google Mobile Ads' QueryInfo (com.google.android.gms.ads.query), the bidding signals
 * generated for an ad format. No network, so no signals: generate() answers through the callback's
 * onFailure on the main looper and no QueryInfo is ever made.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public abstract class QueryInfo {
    public static void generate(Context context, AdFormat format, AdRequest request,
            QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("No ad signals available."));
    }

    public abstract String getQuery();
}
