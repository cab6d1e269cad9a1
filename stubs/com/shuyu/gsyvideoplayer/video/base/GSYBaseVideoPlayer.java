/*
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (with its control-view layer; not served here):
 * the controls of a player view. init() finds the widgets of the inflated layout by their id names
 * (start, title, back, fullscreen, progress, current, total, layout_top, layout_bottom,
 * bottom_progressbar, thumb, lock_screen, loading, surface_container); each state shows or hides
 * them (changeUiTo...); taps toggle them, drags on the surface change volume or window brightness;
 * startWindowFullscreen puts a copy of the player over the activity content, backFromFull takes it
 * away again. Progress texts follow the (decoder-less) manager's position, and a progress listener
 * is told each refresh; setThumbImageView fills the thumb area.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

/**
 * Works the controls of a player view. Unlike the library, this stub looks each widget up by its
 * id name at run time, refreshes progress only on demand, and leaves the system bars alone when it
 * goes fullscreen. Widgets that the inflated layout lacks stay null, and each use checks for that.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final int FULL_ID = View.generateViewId(), SMALL_ID = View.generateViewId();

    public TextView mTitleTextView;
    protected View mStartButton, mThumbImageViewLayout, mLoadingProgressBar;
    protected ViewGroup mTopContainer, mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView, mTotalTimeTextView;
    protected ImageView mBackButton, mFullscreenButton, mLockScreen;
    protected Dialog mVolumeDialog, mBrightnessDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected Drawable mVolumeProgressDrawable, mDialogProgressBarDrawable;
    protected int mDialogProgressHighLightColor, mDialogProgressNormalColor;
    protected GestureDetector mGestureDetector;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected boolean mLockCurScreen, mNeedLockFull, mSurfaceErrorPlay = true;
    protected boolean mIsTouchWiget = true, mIsTouchWigetFull = true, mHideKey = true, mShowVKey;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mFirstTouch, mTouchingProgressBar;
    protected boolean mRotateWithSystem = true, mShowDragProgressTextOnSeekBar;
    protected float mDownX, mDownY, mBrightnessData = -1;
    protected int mDismissControlTime = 2500, mGestureDownVolume, mThreshold = 80;
    private final Runnable mDismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
            setViewShowState(mLockScreen, GONE);
        }
    };
    private final Runnable mProgressTask = () -> setTextAndProgress(0, false);

    public GSYBaseVideoPlayer(Context context) { super(context); }
    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }
    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The library binds its widgets through its own generated R.id fields. This stub resolves them
     * by name instead. When getLayoutId() is 0, the name is searched in the app's package, so it
     * matches only ids that the app itself defines, and an unknown name gives null.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        String pkg = getLayoutId() != 0 ? getResources().getResourcePackageName(getLayoutId()) : getContext().getPackageName();
        int id = getResources().getIdentifier(name, "id", pkg);
        return id == 0 ? null : (T) findViewById(id);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = find("start");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mBottomProgressBar = find("bottom_progressbar");
        mThumbImageViewLayout = find("thumb");
        mLockScreen = find("lock_screen");
        mLoadingProgressBar = find("loading");
        View surface = find("surface_container");
        for (View v : new View[]{mStartButton, mFullscreenButton, mBackButton, mLockScreen, mThumbImageViewLayout, surface}) {
            if (v != null) v.setOnClickListener(this);
        }
        if (surface != null) surface.setOnTouchListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mLockScreen != null) mLockScreen.setVisibility(GONE);
        int res = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
        if (mFullscreenButton != null && res != 0) mFullscreenButton.setImageResource(res);
        mGestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDoubleTap(MotionEvent e) { touchDoubleUp(e); return super.onDoubleTap(e); }

            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) onClickUiToggle(e);
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    // ---- state to widgets ----

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL: cancelProgressTimer(); changeUiToNormal(); cancelDismissControlViewTimer(); break;
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); startDismissControlViewTimer(); break;
            case CURRENT_STATE_PLAYING: startProgressTimer(); changeUiToPlayingShow(); startDismissControlViewTimer(); break;
            case CURRENT_STATE_PAUSE: startProgressTimer(); changeUiToPauseShow(); cancelDismissControlViewTimer(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: cancelProgressTimer(); changeUiToCompleteShow(); cancelDismissControlViewTimer(); break;
            case CURRENT_STATE_ERROR: cancelProgressTimer(); changeUiToError(); break;
            default: break;
        }
    }

    private void ui(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && top == VISIBLE ? VISIBLE : GONE);
    }

    protected void changeUiToNormal() { ui(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE); updateStartImage(); }
    protected void changeUiToPreparingShow() { ui(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE); }
    protected void changeUiToPrepareingClear() { ui(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); }
    protected void changeUiToPlayingShow() { ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); updateStartImage(); }
    protected void changeUiToPlayingClear() { ui(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE); }
    protected void changeUiToPauseShow() { ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); updateStartImage(); }
    protected void changeUiToPauseClear() { ui(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE); }
    protected void changeUiToPlayingBufferingShow() { ui(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE); }
    protected void changeUiToPlayingBufferingClear() { ui(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE); updateStartImage(); }
    protected void changeUiToCompleteShow() { ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE); updateStartImage(); }
    protected void changeUiToCompleteClear() { ui(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE); updateStartImage(); }
    protected void changeUiToError() { ui(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE); updateStartImage(); }

    /** The library's own play/pause images are not here; players that show them override this. */
    protected void updateStartImage() { }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, mCurrentState == CURRENT_STATE_PLAYING ? VISIBLE : INVISIBLE);
    }

    // ---- clicks and touches ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) backFromFull(getContext());
            else startWindowFullscreen(getContext(), true, true);
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) backFromFull(getContext());
        } else if (v == mLockScreen) {
            lockTouchLogic();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL) clickStartIcon();
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            if (mSurfaceErrorPlay) prepareVideo();
        } else {
            startDismissControlViewTimer();
        }
    }

    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState < 0) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /** A double tap plays or pauses, once playback has started. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) clickStartIcon();
    }

    protected void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING: if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow(); break;
            case CURRENT_STATE_PAUSE: if (shown) changeUiToPauseClear(); else changeUiToPauseShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow(); break;
            default: return;
        }
        startDismissControlViewTimer();
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockCurScreen) hideAllWidget(); else onClickUiToggle(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchSurfaceDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX, dy = y - mDownY;
                if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                    if (!mChangePosition && !mChangeVolume && !mBrightness) touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                touchSurfaceMove(dx, dy, y);
                break;
            case MotionEvent.ACTION_UP:
                startDismissControlViewTimer();
                touchSurfaceUp();
                startProgressTimer();
                if (mHideKey && mShowVKey) return true;
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = mChangeVolume = mBrightness = false;
        mFirstTouch = true;
    }

    /** Picks the drag's meaning once: sideways seeks (no-op: duration is 0), left side brightness, else volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX <= mThreshold && absDeltaY <= mThreshold) return;
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            mChangePosition = mCurrentState != CURRENT_STATE_ERROR;
        } else {
            if (mFirstTouch) {
                mBrightness = mDownX < getWidth() * 0.5f;
                mFirstTouch = false;
            }
            if (!mBrightness) {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int h = getHeight();
        if (mChangeVolume && h > 0) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int delta = (int) (max * -deltaY * 3 / h);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + delta, 0);
            int percent = (int) (mGestureDownVolume * 100f / max + -deltaY * 3 * 100 / h);
            showVolumeDialog(-deltaY, Math.max(0, Math.min(100, percent)));
        } else if (mBrightness && h > 0 && Math.abs(deltaY) > mThreshold) {
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (activity == null) return;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (mBrightnessData < 0) mBrightnessData = lp.screenBrightness <= 0 ? 0.5f : lp.screenBrightness;
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, mBrightnessData - deltaY / h));
            activity.getWindow().setAttributes(lp);
            showBrightnessDialog(lp.screenBrightness);
        }
    }

    protected void touchSurfaceUp() {
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        mBrightnessData = -1;
    }

    // ---- dialogs (the library's own dialog layouts are not here: players that show them override) ----

    protected void showVolumeDialog(float deltaY, int volumePercent) { }
    protected void showBrightnessDialog(float percent) { }
    protected void dismissProgressDialog() { }

    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) mVolumeDialog.dismiss();
    }

    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) mBrightnessDialog.dismiss();
    }

    protected int getVolumeProgressId() {
        return getResources().getIdentifier("volume_progressbar", "id", getContext().getPackageName());
    }

    public void setDialogVolumeProgressBar(Drawable drawable) { mVolumeProgressDrawable = drawable; }
    public void setDialogProgressBar(Drawable drawable) { mDialogProgressBarDrawable = drawable; }

    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }

    // ---- timers and progress ----

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
    }

    /** Refreshes the progress once: without a decoder the position only moves by seekTo. */
    protected void startProgressTimer() {
        // Posts the refresh a single time. In the library, the progress timer keeps refreshing the
        // seek bar and time texts for as long as the timer runs.
        cancelProgressTimer();
        mHandler.post(mProgressTask);
    }

    public void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    public void seekTo(long position) {
        super.seekTo(position);
        setTextAndProgress(0, true);
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long position = getCurrentPositionWhenPlaying(), duration = getDuration();
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(duration > 0 ? position * 100 / duration : 0, secProgress, position, duration);
        }
        setProgressAndTime(duration > 0 ? position * 100 / duration : 0, secProgress, position, duration, forceChange);
    }

    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        if (mProgressBar != null && (!mTouchingProgressBar || forceChange)) {
            mProgressBar.setProgress((int) progress);
            if (secProgress > 0) mProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress((int) progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(currentTime));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(time(totalTime));
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mShowDragProgressTextOnSeekBar && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(time(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isInPlayingState()) seekTo(seekBar.getProgress() * getDuration() / 100);
        startProgressTimer();
        startDismissControlViewTimer();
    }

    // ---- fullscreen ----

    protected int getFullId() { return FULL_ID; }
    protected int getSmallId() { return SMALL_ID; }
    public int getEnlargeImageRes() { return 0; }
    public int getShrinkImageRes() { return 0; }

    private ViewGroup content(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /** A copy of this player (same class, fullscreen layout) over the activity content, now the one playing. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, which uses actionBar and statusBar to hide the action bar and status
        // bar on entering fullscreen, this stub ignores both arguments and changes no system UI.
        ViewGroup vp = content(context);
        if (vp == null) return null;
        View old = vp.findViewById(getFullId());
        if (old != null) vp.removeView(old);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(CommonUtil.scanForActivity(context), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(getFullId());
        vp.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        copyTo(this, full);
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.setLastListener(this);
            manager.setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    private static void copyTo(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl; to.mUrl = from.mUrl; to.mTitle = from.mTitle; to.mCache = from.mCache;
        to.mLooping = from.mLooping; to.mSpeed = from.mSpeed; to.mHadPlay = from.mHadPlay; to.mSeekOnStart = from.mSeekOnStart;
        to.mVideoAllCallBack = from.mVideoAllCallBack; to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull; to.mNeedLockFull = from.mNeedLockFull;
        to.mRotateWithSystem = from.mRotateWithSystem; to.mDismissControlTime = from.mDismissControlTime;
        to.mShowDragProgressTextOnSeekBar = from.mShowDragProgressTextOnSeekBar; to.mCurrentState = from.mCurrentState;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
    }

    /** Leaves fullscreen: asks the small player (the manager's last listener) to take playback back. */
    protected boolean backFromFull(Context context) {
        ViewGroup vp = content(context);
        View full = vp == null ? null : vp.findViewById(getFullId());
        if (full == null) return false;
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.lastListener() != null) manager.lastListener().onBackFullscreen();
        else vp.removeView(full);
        return true;
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        ViewGroup vp = content(getContext());
        View full = vp == null ? null : vp.findViewById(getFullId());
        resolveNormalVideoShow(full, vp, full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null);
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) vp.removeView(oldF);
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (gsyVideoPlayer != null) {
            copyTo(gsyVideoPlayer, this);
            if (manager.listener() == gsyVideoPlayer) manager.setListener(this);
        }
        manager.setLastListener(null);
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    /** Landscape opens fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        boolean full = content(activity) != null && content(activity).findViewById(getFullId()) != null;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!full) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            if (full) backFromFull(activity);
            if (orientationUtils != null) orientationUtils.setEnable(true);
        }
    }

    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }

    // ---- widgets and settings ----

    public TextView getTitleTextView() { return mTitleTextView; }
    public ImageView getBackButton() { return mBackButton; }
    public ImageView getFullscreenButton() { return mFullscreenButton; }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, java.io.File cachePath,
                             java.util.Map<String, String> mapHeadData, String title) {
        if (mTitleTextView != null && title != null) mTitleTextView.setText(title);
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void setIsTouchWiget(boolean isTouchWiget) { mIsTouchWiget = isTouchWiget; }
    public void setIsTouchWigetFull(boolean isTouchWigetFull) { mIsTouchWigetFull = isTouchWigetFull; }
    public boolean isRotateWithSystem() { return mRotateWithSystem; }
    public void setRotateWithSystem(boolean rotateWithSystem) { mRotateWithSystem = rotateWithSystem; }






    public void setNeedLockFull(boolean needLockFull) { mNeedLockFull = needLockFull; }
    public void setSurfaceErrorPlay(boolean surfaceErrorPlay) { mSurfaceErrorPlay = surfaceErrorPlay; }
    public void setDismissControlTime(int dismissControlTime) { mDismissControlTime = dismissControlTime; }
    public void setShowDragProgressTextOnSeekBar(boolean show) { mShowDragProgressTextOnSeekBar = show; }
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { mGSYVideoProgressListener = listener; }

    /** Puts view into the layout's thumb area, replacing what was there. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout instanceof ViewGroup) {
            ViewGroup thumb = (ViewGroup) mThumbImageViewLayout;
            thumb.removeAllViews();
            thumb.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
