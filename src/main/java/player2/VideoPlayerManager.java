/*
 * Keeps one GSY video manager per non-empty string key, each backed by an ExoPlayer-based player.
 * The static helpers look up a key, create its manager on first use, and forward pause or release
 * to it.
 */
package player2;

import android.text.TextUtils;

import com.b.R;

import java.util.HashMap;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public final class VideoPlayerManager extends GSYVideoBaseManager {
    public static final int customSmallId = R.id.custom_small_id;
    public static final int customFullId = R.id.custom_full_id;
    public static HashMap<String, VideoPlayerManager> managers = new HashMap<>();

    public VideoPlayerManager() {
        super();
        init();
    }

    @Override
    public final IPlayerManager createPlayer() {
        return new Exo2PlayerManager();
    }

    /**
     * Synchronized on the class, so two threads asking for the same new key get one instance. A
     * null or empty key throws IllegalStateException. Nothing here removes an entry, so a released
     * manager stays mapped and is reused.
     */
    public synchronized static VideoPlayerManager getInstance(String key) {
        if (TextUtils.isEmpty(key)) throw new IllegalStateException("key not be empty");
        VideoPlayerManager instance = managers.get(key);
        if (instance == null) {
            instance = new VideoPlayerManager();
            managers.put(key, instance);
        }
        return instance;
    }

    /**
     * Calling with an unknown key creates and stores a manager before finding that it has no
     * listener.
     */
    public static void pauseVideo(String key) {
        if (VideoPlayerManager.getInstance(key).listener() != null) {
            VideoPlayerManager.getInstance(key).listener().onVideoPause();
        }
    }

    /**
     * The listener receives onCompletion before the media player is released. The release happens
     * even when no listener is set.
     */
    public static void releaseVideo(String key) {
        if (VideoPlayerManager.getInstance(key).listener() != null) {
            VideoPlayerManager.getInstance(key).listener().onCompletion();
        }
        VideoPlayerManager.getInstance(key).releaseMediaPlayer();
    }
}
