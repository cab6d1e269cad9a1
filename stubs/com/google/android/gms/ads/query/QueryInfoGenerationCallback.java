/*
 * Stand-in for Google Mobile Ads' QueryInfoGenerationCallback (com.google.android.gms.ads.query):
 * told the outcome of QueryInfo.generate(). The stand-in only ever calls onFailure.
 */
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorMessage) {
    }
}
