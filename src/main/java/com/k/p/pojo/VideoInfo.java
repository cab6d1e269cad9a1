/*
 * The result handed to Callback.onSuccess: a play URL, a platform and subject entries.
 */
package com.k.p.pojo;

import java.util.Arrays;

public class VideoInfo {

    public String playUrl;
    public String platform;

    public SubjectInfo[] subjects;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoInfo{");
        sb.append("playUrl='").append(playUrl).append('\'');
        // Arrays.toString prints "null" for a null array, and each element uses
        // SubjectInfo.toString; platform is not printed.
        sb.append(", subjects=").append(Arrays.toString(subjects));
        sb.append('}');
        return sb.toString();
    }

}
