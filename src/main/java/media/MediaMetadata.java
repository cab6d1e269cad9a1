package media;

/**
 * The location and title of the media a player holds.
 */
public final class MediaMetadata {
    public final String source;
    public final String title;

    public MediaMetadata(String source, String title) {
        this.source = source;
        this.title = title;
    }
}
