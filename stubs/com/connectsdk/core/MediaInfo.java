/*
 * Stand-in for Connect SDK's MediaInfo (com.connectsdk.core): what a MediaPlayer is asked to play
 * (URL, MIME type, title, optional subtitle), built with MediaInfo.Builder. Plain value object.
 */
package com.connectsdk.core;

/**
 * Holds only the URL, MIME type, title and subtitle, while Connect SDK's MediaInfo also carries a
 * description and images.
 */
public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String title;
    private final SubtitleInfo subtitleInfo;

    private MediaInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        title = builder.title;
        subtitleInfo = builder.subtitleInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;
        private SubtitleInfo subtitleInfo;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitleInfo(SubtitleInfo subtitleInfo) {
            this.subtitleInfo = subtitleInfo;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
