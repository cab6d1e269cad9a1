/*
 * Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer.video.base, not served here):
 * the playback state of a player view (a FrameLayout that inflates getLayoutId()). setUp keeps url
 * and title; startPlayLogic asks the manager to prepare (state PREPAREING), and the manager's
 * onPrepared on the main looper starts it (PLAYING); pause/resume/release move the state. Events
 * go to the VideoAllCallBack. No decoder, no rendering: position moves only by seekTo.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import app.player.callbacks.VideoPlayerListener;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYVideoView extends FrameLayout implements VideoPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int mCurrentState = -1;
    public boolean mIfCurrentIsFullscreen;
    public boolean mCache;
    public String mTitle;
    protected String mOriginUrl, mUrl;
    protected boolean mHadPlay, mLooping, mPauseBeforePrepared;
    protected float mSpeed = 1f;
    protected long mSeekOnStart = -1;
    /** Where playback was when it was last paused. */
    public long mCurrentPosition;
    protected VideoAllCallBack mVideoAllCallBack;
    /** Never set: nothing is rendered. */
    protected GSYRenderView mTextureView;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected AudioManager mAudioManager;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focus -> {
        if (focus == AudioManager.AUDIOFOCUS_GAIN) onGankAudio();
        else if (focus == AudioManager.AUDIOFOCUS_LOSS) onLossAudio();
        else if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) onLossTransientAudio();
        else if (focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) onLossTransientCanDuck();
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
    }

    /**
     * Only the state field changes in this stub. In GSYVideoPlayer this method is abstract, and
     * its control-view subclasses also update their widgets for the new state.
     */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    protected Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        setUpLazy(url, cacheWithPlay, null, null, title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mVideoAllCallBack != null && url != null) mVideoAllCallBack.setTitle(url, title, this);
        return true;
    }

    /** Keeps url and title; playback starts with startPlayLogic. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, java.io.File cachePath,
                             java.util.Map<String, String> mapHeadData, String title) {
        mOriginUrl = mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) manager.listener().onCompletion();
        manager.setListener(this);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayStart(mOriginUrl, mTitle, this);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mPauseBeforePrepared = false;
        manager.prepare(mUrl, mLooping, mSpeed);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPlay = true;
        startAfterPrepared();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    protected void startAfterPrepared() {
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) seekTo(mSeekOnStart);
        mSeekOnStart = 0;
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        if (getGSYVideoManager().listener() == this) releaseVideos();
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    /** 701/702: buffering started/ended. */
    @Override
    public void onInfo(int what, int extra) {
        if (what == 701 && mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        else if (what == 702 && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override public void onBufferingUpdate(int percent) { }
    @Override public void onSeekComplete() { }
    @Override public void onVideoSizeChanged() { }
    @Override public void onBackFullscreen() { }

    public void seekTo(long position) {
        getGSYVideoManager().seekTo(position);
    }

    public long getCurrentPositionWhenPlaying() {
        return isInPlayingState() ? getGSYVideoManager().getCurrentPosition() : 0;
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() { return mCurrentState; }
    public void setSeekOnStart(long seekOnStart) { mSeekOnStart = seekOnStart; }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setSpeed(speed);
    }

    public void setLooping(boolean looping) { mLooping = looping; }
    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }
    protected void onGankAudio() { }
    protected void onLossAudio() { mHandler.post(this::onVideoPause); }
    protected void onLossTransientAudio() { onVideoPause(); }
    protected void onLossTransientCanDuck() { }

    /** Render-view hooks: nothing is rendered, so they are never called here. */
    protected void onSurfaceAvailable(Surface surface) { }
    protected void onSurfaceUpdated(Surface surface) { }
    protected void changeTextureViewShowType() { }
}
