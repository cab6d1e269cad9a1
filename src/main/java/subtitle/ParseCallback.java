/*
 * Listener behind both parse tasks, called on the main thread with the outcome: failures are only
 * logged, and a null result or a null caption map leaves the owner untouched.
 */
package subtitle;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import cache.SubtitleCache;
import model.Caption;
import model.SubtitleResult;

/**
 * Installs parsed captions on the owner, notifies its prepared listener, then caches a copy under
 * a key derived from the subtitle path.
 */
public final class ParseCallback implements SubtitleParser.ParseListener {

    public final String path;
    public final SubtitleController owner;

    public final void onError(Exception e) {
        Log.e("c", "onError: " + e.getMessage());
    }

    public final void onSuccess(SubtitleResult subtitleResult) {
        if (subtitleResult == null) {
            Log.d("c", "onSuccess: timedTextObject is null.");
            return;
        }
        TreeMap<Integer, Caption> treeMap = subtitleResult.captions;
        if (treeMap == null) {
            Log.d("c", "onSuccess: captions is null.");
            return;
        }
        // TreeMap values come in ascending start-time key order, which the position search relies
        // on.
        this.owner.captions = new ArrayList<>(treeMap.values());
        SubtitleController controller = this.owner;
        SubtitleListeners.CaptionsChangeListener captionsChangeListener2 = controller.preparedListener;
        if (captionsChangeListener2 != null) {
            captionsChangeListener2.onSubtitlePrepared();
        }
        SubtitleCache cache = this.owner.cache;
        String str = this.path;
        // A second copy, so the cached list and the owner's list are separate objects.
        List<Caption> list = new ArrayList<>(treeMap.values());
        // Locks the cache for the key lookup and insert; when keyFor returns null the captions are
        // shown but not cached.
        synchronized (cache) {
            String key = SubtitleCache.keyFor(str);
            if (key != null) {
                cache.entries.put(key, list);
            }
        }
    }

    public ParseCallback(SubtitleController subtitleController, String str) {
        this.owner = subtitleController;
        this.path = str;
    }
}
