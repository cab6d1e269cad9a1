package subtitle;

/**
 * What a subtitle view offers its player: the subtitle to show, the playback time, and who hears
 * about prepared captions and shows the current one.
 */
public interface SubtitleListeners {
    void setSubtitlePath(String path);

    void setTime(long millisecond);

    void setOnSubtitlePreparedListener(CaptionsChangeListener listener);

    void setOnSubtitleChangeListener(CaptionView view);

    /** Told when the captions of the current path are ready. */
    interface CaptionsChangeListener {
        void onSubtitlePrepared();
    }

    /** The view the caption at the playback position is shown in. */
    interface CaptionView {
    }
}
