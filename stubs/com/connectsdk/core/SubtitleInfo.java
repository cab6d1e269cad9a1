/*
 * Stand-in for Connect SDK's SubtitleInfo (com.connectsdk.core): a subtitle track (URL and label)
 * attached to a MediaInfo, built with SubtitleInfo.Builder. Plain value object.
 */
package com.connectsdk.core;

public class SubtitleInfo {
    private final String url;
    private final String label;

    private SubtitleInfo(Builder builder) {
        url = builder.url;
        label = builder.label;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private final String url;
        private String label;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SubtitleInfo build() {
            return new SubtitleInfo(this);
        }
    }
}
