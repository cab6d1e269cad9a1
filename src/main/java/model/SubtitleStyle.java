package model;

import java.util.HashMap;
import java.util.Map;

/**
 * A named ASS/SSA style; its other properties are kept by their format name ("Fontname",
 * "Fontsize", "PrimaryColour", ...).
 */
public class SubtitleStyle {
    public String styleName;
    public final Map<String, String> properties = new HashMap<>();

    public SubtitleStyle(String styleName) {
        this.styleName = styleName;
    }
}
