package model;

/**
 * One subtitle cue: shown from start to end; content may hold simple HTML such as <br />.
 */
public class Caption {
    public Timestamp start;
    public Timestamp end;
    public String content = "";
    /** The ASS style the cue names, null for formats without styles. */
    public SubtitleStyle style;
}
