package com.king.video.android.entity;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One variant of an HLS master playlist: its definition, bandwidth and address. */
public class VideoPlayInfo {
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");

    public Resolution resolution;
    public long bandwidth;
    public String url;

    /** The variants of a master playlist whose addresses are absolute. */
    public static LinkedHashMap<Resolution, VideoPlayInfo> parse(String m3u8) {
        return parse(null, m3u8);
    }

    /**
     * The variants of a master playlist, in playlist order, keyed by definition (a height of 1080
     * or more is 1080p, 720 or more 720p, else 360p; the first variant of a definition is kept).
     * Relative addresses are resolved against the playlist's own URI. A media playlist has none.
     */
    public static LinkedHashMap<Resolution, VideoPlayInfo> parse(URI uri, String m3u8) {
        LinkedHashMap<Resolution, VideoPlayInfo> variants = new LinkedHashMap<>();
        String[] lines = m3u8.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].startsWith("#EXT-X-STREAM-INF:")) {
                continue;
            }
            int next = i + 1;
            while (next < lines.length && (lines[next].trim().isEmpty() || lines[next].startsWith("#"))) {
                next++;
            }
            if (next == lines.length) {
                break;
            }
            VideoPlayInfo info = new VideoPlayInfo();
            String address = lines[next].trim();
            info.url = uri == null ? address : uri.resolve(address).toString();
            Matcher bandwidth = BANDWIDTH.matcher(lines[i]);
            info.bandwidth = bandwidth.find() ? Long.parseLong(bandwidth.group(1)) : 0;
            Matcher size = RESOLUTION.matcher(lines[i]);
            int height = size.find() ? Integer.parseInt(size.group(2)) : 0;
            info.resolution = height >= 1080 ? Resolution.R_1920_1080
                    : height >= 720 ? Resolution.R_1280_720 : Resolution.R_640_360;
            variants.putIfAbsent(info.resolution, info);
            i = next;
        }
        return variants;
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{resolution=" + resolution + ", bandwidth=" + bandwidth + ", url='" + url + "'}";
    }
}
