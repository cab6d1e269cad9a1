package subtitle;

/**
 * Marker interfaces; implementations are cast to SubtitleView where they are used.
 */
public interface SubtitleListeners {

    public interface CaptionsChangeListener {
    }

    public interface CaptionView {
    }
}
