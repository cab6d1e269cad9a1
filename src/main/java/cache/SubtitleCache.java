package cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Caption;

/**
 * Parsed captions kept in memory by subtitle path, so a path shown again is not parsed again.
 */
public final class SubtitleCache {
    public final Map<String, List<Caption>> entries = new HashMap<>();

    /** The key of a path, null for an empty one. */
    public static String keyFor(String path) {
        return TextUtils.isEmpty(path) ? null : path;
    }
}
