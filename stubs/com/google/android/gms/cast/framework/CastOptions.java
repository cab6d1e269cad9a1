/*
 * Stand-in for the Cast framework's CastOptions (com.google.android.gms.cast.framework): the
 * receiver application id and launch options an OptionsProvider gives.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;

/**
 * Holds only the receiver id and launch options; the library's CastOptions also carries other
 * settings, such as cast media options and session-ending behaviour, with builder setters this
 * stub lacks.
 */
public class CastOptions {
    private final String receiverApplicationId;
    private final LaunchOptions launchOptions;

    CastOptions(String receiverApplicationId, LaunchOptions launchOptions) {
        this.receiverApplicationId = receiverApplicationId;
        this.launchOptions = launchOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public LaunchOptions getLaunchOptions() {
        return launchOptions;
    }

    public static class Builder {
        private String receiverApplicationId;
        private LaunchOptions launchOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId, launchOptions);
        }
    }
}
