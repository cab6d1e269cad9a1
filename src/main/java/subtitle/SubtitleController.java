package subtitle;

import android.os.Handler;
import android.os.HandlerThread;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.List;

import cache.SubtitleCache;
import model.Caption;

/**
 * The state behind a SubtitleView: the loaded captions (ordered by start time), the worker thread
 * whose handler runs the PositionPoller, the player whose position (plus offset, ms) picks the
 * caption, and the listeners. The caption cache is shared by all controllers.
 */
public final class SubtitleController {
    /** The message the poller runs on and re-arms itself with. */
    public static final int MSG_POLL = 2184;
    private static final SubtitleCache SHARED_CACHE = new SubtitleCache();

    public HandlerThread findThread;
    public Handler handler;
    public List<Caption> captions;
    public Caption currentCaption;
    public SubtitleListeners.CaptionsChangeListener preparedListener;
    public SubtitleListeners.CaptionView changeListener;
    public CaptionTextUpdater captionUpdater;
    public final SubtitleCache cache = SHARED_CACHE;
    public GSYVideoView player;
    public long offset;
    public long time;

    /** Starts polling the player position. */
    public void start() {
        if (handler != null) handler.sendEmptyMessage(MSG_POLL);
    }

    /** Stops polling, ends the worker thread and drops the captions. */
    public void destroy() {
        if (findThread != null) {
            findThread.quit();
            findThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        captions = null;
        currentCaption = null;
    }

    /** Drops the loaded captions; polling then finds no caption to show. */
    public void clearSubtitle() {
        captions = null;
        currentCaption = null;
    }
}
