package api;

import java.util.concurrent.Future;

import media.MediaMetadata;
import media.StatusInfo;
import media.StatusListener;

/**
 * A remote media player: every call runs in the background and hands back a Result.
 */
public interface PlayerApi {

    /**
     * A pending call's outcome; a listener added to it is told once the call is done.
     */
    interface Result<T> extends Future<T> {
        void addListener(Listener<T> listener);
    }

    interface Listener<T> {
        void futureIsNow(Future<T> result);
    }

    Result<Long> getDuration();

    Result<MediaMetadata> getMediaInfo();

    Result<Long> getPosition();

    Result<StatusInfo> getStatus();

    Result<Void> pause();

    Result<Void> play();

    Result setMediaSource(String mediaLoc, String mediaTitle);

    Result seek(long position);

    Result<Void> stop();

    Result<Void> addStatusListener(StatusListener listener);

    Result<Void> removeStatusListener(StatusListener listener);

    String getId();

    String getName();
}
