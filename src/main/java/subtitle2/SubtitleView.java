/*
 * A text view that owns a SubtitleController and supplies it with captions for a subtitle path.
 * setSubtitlePath resets the controller, starts a background HandlerThread whose handler runs a
 * PositionPoller, then takes captions from the controller's cache or parses the path on the IO
 * executor, locally or remotely by its http(s) prefix. By default this view is the prepared
 * listener, so a cache hit leads to onSubtitlePrepared and starts the controller. setTime only
 * stores the playback time in the controller. Detaching from the window quits the thread, clears
 * pending messages and drops caption state.
 */
package subtitle2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import cache.SubtitleCache;
import androidx.arch.core.executor.ArchTaskExecutor;
import model.Caption;
import subtitle.ParseCallback;
import subtitle.PositionPoller;
import subtitle.LocalParseTask;
import subtitle.RemoteParseTask;
import subtitle.SubtitleController;
import subtitle.SubtitleListeners;
import subtitle.SubtitleParser;

import java.util.List;

public class SubtitleView extends AppCompatTextView implements SubtitleListeners, SubtitleListeners.CaptionView,
        SubtitleListeners.CaptionsChangeListener {

    /**
     * Created by every constructor through initController; the other methods use it with no null
     * check.
     */
    public SubtitleController controller;

    public SubtitleView(Context context) {
        super(context);
        initController();
    }

    /**
     * Each step checks for null and clears its field afterwards, so a second call finds nothing
     * left to stop.
     */
    public final void release() {
        SubtitleController current = controller;
        Log.d("c", "destroy: ");
        HandlerThread findThread = current.findThread;
        if (findThread != null) {
            findThread.quit();
            current.findThread = null;
        }
        Handler handler = current.handler;
        if (handler != null) {
            // A null token removes every pending callback and message, so no queued poll runs
            // after the thread quits.
            handler.removeCallbacksAndMessages(null);
            current.handler = null;
        }
        current.captions = null;
        current.currentCaption = null;
    }

    /**
     * Registers this view as both listeners; the two setters below can replace them afterwards.
     */
    public final void initController() {
        controller = new SubtitleController();
        controller.preparedListener = this;
        controller.changeListener = this;
    }

    public List<Caption> getCcData() {
        return controller.captions;
    }

    /**
     * Thread and caption data are freed before the superclass runs its own detach.
     */
    @Override
    public final void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnSubtitleChangeListener(CaptionView captionView) {
        controller.changeListener = captionView;
    }

    @Override
    public void setOnSubtitlePreparedListener(CaptionsChangeListener captionsChangeListener) {
        controller.preparedListener = captionsChangeListener;
    }

    @Override
    public void setSubtitlePath(String str) {
        SubtitleController current = controller;
        current.destroy();
        // Single-slot array handed to PositionPoller; its one element starts at zero.
        long[] position = new long[1];
        (current.findThread = new HandlerThread("SubtitleFindThread")).start();
        current.handler = new Handler(current.findThread.getLooper(), new PositionPoller(current, position));
        // An empty or null path only logs a warning, and the thread and handler just started stay
        // running.
        if (TextUtils.isEmpty(str)) {
            Log.w("c", "loadSubtitleFromRemote: path is null.");
        } else {
            SubtitleCache cache = current.cache;
            String key = SubtitleCache.keyFor(str);
            List<Caption> cached;
            // A null key skips the cache lookup, so the path is treated as uncached.
            if (key == null) {
                cached = null;
            } else {
                cached = cache.entries.get(key);
            }
            current.captions = cached;
            // An empty cached list still lands in captions but counts as a miss and falls through
            // to parsing.
            if (cached != null && !cached.isEmpty()) {
                Log.d("c", "from cache.");
                CaptionsChangeListener listener = current.preparedListener;
                if (listener != null) {
                    listener.onSubtitlePrepared();
                }
            } else {
                ParseCallback callback = new ParseCallback(current, str);
                // Reads a SubtitleParser constant, which loads that class before a task runs
                int parserFlags = SubtitleParser.param;
                if (!TextUtils.isEmpty(str)) {
                    if (!str.startsWith("http://") && !str.startsWith("https://")) {
                        LocalParseTask localTask = new LocalParseTask(str, callback);
                        ArchTaskExecutor.getIOThreadExecutor().execute(localTask);
                    } else {
                        RemoteParseTask remoteTask = new RemoteParseTask(str, callback);
                        ArchTaskExecutor.getIOThreadExecutor().execute(remoteTask);
                    }
                }
            }
        }
    }

    @Override
    public void setTime(long millisecond) {
        controller.time = millisecond;
    }

    public SubtitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initController();
    }

    public SubtitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initController();
    }

    @Override
    public final void onSubtitlePrepared() {
        controller.start();
    }

}
