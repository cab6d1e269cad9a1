package model;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A parsed subtitle file: captions keyed (and so ordered) by start time in ms, the styles by name,
 * and the parser's warnings as text.
 */
public class SubtitleResult {
    public final TreeMap<Integer, Caption> captions = new TreeMap<>();
    public final Map<String, SubtitleStyle> styles = new HashMap<>();
    public String warnings = "";

    /**
     * Ends parsing: a cue without an end time ends where the next one starts.
     */
    public void finish() {
        Caption previous = null;
        for (Caption caption : captions.values()) {
            if (previous != null && previous.end == null) previous.end = caption.start;
            previous = caption;
        }
    }
}
