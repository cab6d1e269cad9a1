/*
 * Stand-in for the Singular attribution SDK's configuration (com.singular.sdk, not served by any
 * registry here). Holds what the app sets; see Singular.
 */
package com.singular.sdk;

public class SingularConfig {
    final String apiKey;
    final String secret;
    boolean oaidCollection;
    boolean limitDataSharing;
    String customUserId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withOAIDCollection() {
        oaidCollection = true;
        return this;
    }

    public SingularConfig withLimitDataSharing(boolean limitDataSharing) {
        this.limitDataSharing = limitDataSharing;
        return this;
    }

    public SingularConfig withCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }
}
