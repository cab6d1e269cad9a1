/*
 * Stand-in for Google Mobile Ads' RequestConfiguration (com.google.android.gms.ads), the global
 * request settings built with RequestConfiguration.Builder. The app sets none, so it carries
 * nothing.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
