/*
 * Video player view built on GSYVideoPlayer's standard player, with its own layout, ten-second
 * seek icons, a restart panel and overlay dialogs for volume and brightness. Playback runs through
 * the "BT" instance of VideoPlayerManager, which is both the bridge returned by getGSYVideoManager
 * and the key released by releaseVideos. init looks up the layout's views and routes their clicks
 * to onClick, so it must run before the methods that touch those fields. Pressing restart calls
 * showRestartPanel, which can tear down the current playback, then setUp with the stored videoUrl
 * and startPlayLogic. Entering fullscreen and restoring the normal view both call
 * requestRenderLayout to reset the show type and lay out the render view again.
 */
package app.localvideo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.apkfuns.logutils.LogUtils;
import com.b.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import app.util.ext.ResourceKt;
import app.util.ext.ViewKt2;

import player2.VideoPlayerManager;

public class LocalVideoPlayer extends StandardGSYVideoPlayer implements PlayButtonView.PlayListener {

    /**
     * These view fields are assigned in init from the layout's ids and stay null until init has
     * run.
     */
    public PlayButtonView startButton;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public Button restartButton;
    public LinearLayout loadingLayout;
    public View loadingView;

    /**
     * The stored URL is what a restart click passes to setUp, so it must be set before restart can
     * work.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String videoUrl;



    /**
     * Releases the "BT" key so that it matches the manager instance returned by
     * getGSYVideoManager.
     */
    @Override
    public final void releaseVideos() {
        VideoPlayerManager.releaseVideo("BT");
    }



    public LocalVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalVideoPlayer(Context context) {
        super(context);
    }

    public LocalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Passes the current context to the keyed instance on every call, then returns that same "BT"
     * instance as the playback bridge.
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        VideoPlayerManager.getInstance("BT").initContext(getContext());
        return VideoPlayerManager.getInstance("BT");
    }

    /**
     * When controls open, the seek icons appear and the restart button and loading view hide only
     * while playing, paused or at buffering start; in any other state nothing changes. Closing
     * makes the icons INVISIBLE, so they keep their layout space.
     */
    @Override
    public final void updateControlsVisibility(int toOpen) {
        if (toOpen == View.VISIBLE) {
            boolean atPauseState = getCurrentState() == CURRENT_STATE_PAUSE || getCurrentState()== CURRENT_STATE_PLAYING_BUFFERING_START;
            boolean atPlayingState = getCurrentState() == CURRENT_STATE_PLAYING;
            if (atPauseState || atPlayingState) {
                leftIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
        } else {
            leftIcon.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Teardown runs only if the loading layout is hidden and the player is paused or playing: it
     * pauses, resets, releases the "BT" video, stops the progress timer and clears the UI before
     * showing the loading layout. If the loading layout is already visible, only the hiding steps
     * at the end run. Either way the restart button, loading view, seek icons and start button end
     * up hidden.
     */
    public final void showRestartPanel() {
        if (loadingLayout.getVisibility() == View.INVISIBLE || loadingLayout.getVisibility() == View.GONE) {
            if (mCurrentState == CURRENT_STATE_PAUSE
                    || mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
                onVideoReset();
                releaseVideos();
                cancelProgressTimer();
                changeUiToPrepareingClear();
            }
            loadingLayout.setVisibility(View.VISIBLE);
        }
        restartButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        leftIcon.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Searches the activity's content view for the fullscreen player by customFullId. If it is
     * found, the manager's last listener is told to leave fullscreen and true is returned;
     * otherwise false is returned and nothing is notified.
     */
    @Override
    public final boolean backFromFull(Context context) {
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        boolean fullContained = false;
        View oldF = vp.findViewById(VideoPlayerManager.customFullId);
        if (oldF != null) {
            fullContained = true;
            if(VideoPlayerManager.getInstance("BT").lastListener()!=null){
                VideoPlayerManager.getInstance("BT").lastListener().onBackFullscreen();
            }
        }
        return fullContained;
    }

    /**
     * Does nothing until playback has happened once. setShowType is static, so resetting it to
     * default affects every player, not just this one.
     */
    public final void requestRenderLayout() {
        if (!mHadPlay) {
            return;
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        changeTextureViewShowType();
        GSYRenderView renderViewForRequest = mTextureView;
        if (renderViewForRequest != null) {
            View renderView = renderViewForRequest.showView;
            if (renderView != null) {
                ((com.shuyu.gsyvideoplayer.render.view.IGSYRenderView)renderView).getRenderView().requestLayout();
            }
        }
    }

    /**
     * The layout must contain every id that init looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.local_video_land;
    }

    @Override
    public final void init(Context context) {
        // super.init inflates getLayoutId's layout, so it must come before the findViewById calls
        // below.
        super.init(context);
        // Installs the singleton focus listener from player2 in place of the base player's own.
        onAudioFocusChangeListener = player2.AudioFocusListener.INSTANCE;
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        loadingView = findViewById(R.id.v_load);
        startButton = (PlayButtonView) findViewById(R.id.start);
        leftIcon = (ImageView) findViewById(R.id.iv_video_left);
        rightIcon = (ImageView) findViewById(R.id.iv_video_right);
        restartButton = (Button) findViewById(R.id.bt_restart);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        LinearLayout ly_center = (LinearLayout) findViewById(R.id.ly_center);

        startButton.setPlayLister(this);
        // Throttled at 500 ms, so rapid repeat taps on restart or seek are dropped, and each
        // accepted click goes to this class's onClick.
        ViewKt2.setOnThrottledClickListener(restartButton, 500, this);
        ViewKt2.setOnThrottledClickListener(leftIcon, 500, this);
        ViewKt2.setOnThrottledClickListener(rightIcon, 500, this);

    }


    @Override
    public int getEnlargeImageRes() {
        // Enlarge and shrink return the same drawable, so the fullscreen icon looks the same in
        // both modes.
        return com.fenvatra.R.drawable.img_video_full;
    }

    @Override
    public int getShrinkImageRes() {
        return com.fenvatra.R.drawable.img_video_full;
    }

    /**
     * backFromFull searches for this same id when leaving fullscreen.
     */
    @Override
    public int getFullId() {
        return VideoPlayerManager.customFullId;
    }

    @Override
    public int getSmallId() {
        return VideoPlayerManager.customSmallId;
    }



    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        // Outside fullscreen, the parent is asked not to intercept, so an enclosing scroll
        // container does not take the player's drag gestures; the event is still handled by the
        // base class.
        if (!isIfCurrentIsFullscreen()){
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onClick(View v) {
        // The base class handles its own controls first; the branches below only add handling for
        // this layout's buttons.
        super.onClick(v);
        if (v.getId() == R.id.bt_restart) {
            showRestartPanel();
            setUp(videoUrl, true, "");
            startPlayLogic();
        } else if (v.getId() == R.id.iv_video_left) {
            // Seeks are skipped once playback has completed. For example, at 35000 ms the left
            // icon seeks to 25000 ms and the right icon to 45000 ms.
            if (mCurrentState != GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                seekTo(getCurrentPositionWhenPlaying() - 10 * 1000L);
            }
        } else if (v.getId() == R.id.iv_video_right) {
            if (mCurrentState != GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                seekTo(getCurrentPositionWhenPlaying() + 10 * 1000L);
            }
        }
    }


    /**
     * Both are assigned the first time their dialog is built and reused afterwards.
     */
    public ImageView volumeIcon;
    public ProgressBar brightnessBar;
    @Override
    public final void showVolumeDialog(float  deltaY, int volumePercent) {
        // The dialog is built once and reused on later calls. Its window flags make it
        // non-focusable and non-touchable, so gestures keep reaching the player beneath it.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext())
                    .inflate(R.layout.video_volume_dialog1, null);
            View v = localView.findViewById(getVolumeProgressId());
            // The progress bar is only adopted if the view with that id really is a ProgressBar.
            if (v instanceof ProgressBar){
                mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(getVolumeProgressId());
                if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null) {
                    mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }
            this.volumeIcon = (ImageView) localView.findViewById(R.id.iv_volume);
            mVolumeDialog = new Dialog(getActivityContext(), com.shuyu.gsyvideoplayer.R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.START| Gravity.TOP;
            // The dialog is sized to the player and pinned to its top-left screen position. This
            // is measured once, when the dialog is created, so later moves or resizes of the
            // player are not followed.
            localLayoutParams.width = getWidth() ;
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            mVolumeDialog.getWindow().setAttributes(localLayoutParams);

        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }

        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar.setProgress(volumePercent);
        }
        // Icon bands: above 70 is loud, 41 to 70 is medium, 1 to 40 is low, and 0 or less is
        // muted. For example, 70 gives img_volume2 and 40 gives img_volume3.
        if (volumePercent > 70) {
            volumeIcon.setImageResource(com.fenvatra.R.drawable.img_volume1);
        } else if (40 < volumePercent) {
            volumeIcon.setImageResource(com.fenvatra.R.drawable.img_volume2);
        } else if (volumePercent > 0) {
            volumeIcon.setImageResource(com.fenvatra.R.drawable.img_volume3);
        } else {
            volumeIcon.setImageResource(com.fenvatra.R.drawable.img_volume_close);
        }
    }


    @Override
    public final void showBrightnessDialog(float percent) {
        // Follows the same lazy, non-touchable overlay pattern as the volume dialog, but anchored
        // top-end.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext())
                    .inflate(R.layout.video_brightness1, null);
            this.brightnessBar = (ProgressBar) localView.findViewById(R.id.pro_video_brightness);
            brightnessBar.setProgressDrawable(ResourceKt.getDrawable(R.drawable.video_dialog_progress_voice));
            mBrightnessDialog = new Dialog(getActivityContext(), com.shuyu.gsyvideoplayer.R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.END| Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);

        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        if (brightnessBar != null) {
            // percent is treated as a fraction and truncated, so 0.456 becomes progress 45.
            brightnessBar.setProgress((int) (percent * 100));
        }

    }

    @Override
    public final void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
    }

    @Override
    public final void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // After the base class restores the normal view, the render view is laid out again for the
        // player being restored.
        if (gsyVideoPlayer != null) {
            requestRenderLayout();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void changeUiToNormal() {
        super.changeUiToNormal();
        LogUtils.i("changeUiToNormal");

    }

    @Override
    public final void updateStartImage() {
        // Only the playing state shows the pause image; the error state and every other state show
        // the play image. If mStartButton is not an ImageView, nothing changes.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_rewrite);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_play_rewrite);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_rewrite);
            }
        }
    }

    @Override
    public final void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public final void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        LogUtils.i("播放: %s ,%s ", getCurrentState(),isInPlayingState());
    }

    @Override
    public final void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        LogUtils.i("暂停 %s");

    }
    @Override
    public final void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        LogUtils.i("缓冲");

    }
    @Override
    public final void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // On completion the progress and time display is reset to zero.
        setTextAndProgress(0, true);
    }

    @Override
    public final void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setTextAndProgress(0, true);
    }

    @Override
    public final void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
    }

    @Override
    public final void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public final GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast relies on the base class building the fullscreen player as this same class. Its
        // render view is laid out again before it is returned.
        LocalVideoPlayer localVideoPlayer =  (LocalVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
            localVideoPlayer.requestRenderLayout();
        return localVideoPlayer;
    }

    @Override
    public final void onLossTransientCanDuck() {
        super.onLossTransientCanDuck();
    }

    @Override
    public final void onLossTransientAudio() {
        super.onLossTransientAudio();
    }

    @Override
    public final void onGankAudio() {
        super.onGankAudio();
    }

    @Override
    public final void onLossAudio() {
        super.onLossAudio();
    }
}
