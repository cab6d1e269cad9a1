/*
 * Stand-in for GSYVideoPlayer's GSYVideoBaseManager (com.shuyu.gsyvideoplayer, not served here): the
 * manager a player view drives. There is no decoder on the JVM, so it only keeps what a player
 * would report: prepare() takes an engine from createPlayer() and, on the main looper, tells the
 * listener onPrepared() (or onError() for an empty url); start/pause/seekTo/setSpeed keep their
 * values; position stays where seekTo put it, duration and video size are 0.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.player.callbacks.VideoPlayerListener;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {
    protected Context context;
    protected Handler mainHandler;
    private VideoPlayerListener listener, lastListener;
    private IPlayerManager player;
    private String url;
    private boolean playing, looping;
    private long position;
    private float speed = 1f;

    protected void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** The playback engine; by default the class set on PlayerFactory. */
    protected IPlayerManager createPlayer() {
        return PlayerFactory.getPlayManager();
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public VideoPlayerListener listener() { return listener; }
    public VideoPlayerListener lastListener() { return lastListener; }
    public void setListener(VideoPlayerListener listener) { this.listener = listener; }
    public void setLastListener(VideoPlayerListener lastListener) { this.lastListener = lastListener; }

    public void prepare(String url, boolean looping, float speed) {
        releaseMediaPlayer();
        final IPlayerManager p = player = createPlayer();
        this.url = url;
        this.looping = looping;
        this.speed = speed;
        final boolean ok = !TextUtils.isEmpty(url);
        mainHandler.post(() -> {
            if (player != p || listener == null) return;
            if (ok) listener.onPrepared(); else listener.onError(-1, 0);
        });
    }

    public void start() { playing = player != null; }
    public void pause() { playing = false; }
    public void seekTo(long position) { this.position = Math.max(0, position); }
    public long getCurrentPosition() { return position; }
    public long getDuration() { return 0; }
    public boolean isPlaying() { return playing; }
    public void setSpeed(float speed) { this.speed = speed; }

    public void releaseMediaPlayer() {
        player = null;
        url = null;
        playing = false;
        position = 0;
    }

    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
}
