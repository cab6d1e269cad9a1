/*
 * Extends the library's standard player view with subtitles, a cast button, seek-back and
 * seek-forward buttons, settings dialogs, an ad area, custom volume and brightness overlays and a
 * live download-rate label. An inline instance and a separate fullscreen instance exist side by
 * side. startWindowFullscreen copies settings, the listener and view visibilities into the
 * fullscreen one, and resolveNormalVideoShow copies them back when fullscreen ends. Most UI
 * helpers act on currentPlayer(), so a call made on the inline instance reaches the fullscreen one
 * while it is shown. Clicks from the throttled listeners set in init arrive at onClick, which
 * handles local actions itself and forwards the rest to VideoClickListener. speedHandler and
 * speedUpdater form a main-thread loop that, once posted, refreshes loadNetText every 1500 ms
 * until release removes its callbacks.
 */
package app.cast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import app.localvideo.PlayButtonView;

import app.settings.FeedbackActivity;

import com.apkfuns.logutils.LogUtils;
import com.b.R;
import com.king.video.android.entity.Resolution;
import com.safedk.android.utils.Logger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import com.norvonor.base.BaseApplication;

import app.util.ext.ResourceKt;
import app.util.ext.ViewKt2;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.binding3.CharSequences;
import app.binding3.ToastUtil;

import app.media.PlayerSettingTags;
import app.media.TrafficMonitor;

import app.dialog2.LiveFunDialog;
import app.dialog2.VideoFunDialog;

import app.settings2.UserViewModel;

import cast.CastManager;

import java.text.DecimalFormat;

import moe.codeest.enviews.ENDownloadView;

import subtitle2.SubtitleView;

/**
 * Acts as the listener for the settings dialogs it opens and for playView. Only the instance that
 * last called setPlayLister on a given playView gets its play events; the other instance's
 * listener is cleared during each fullscreen handoff.
 */
public class TvVideoPlayer extends StandardGSYVideoPlayer implements VideoFunDialog.Listener, PlayButtonView.PlayListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Receives the actions this view does not handle itself: server, next episode, small window,
     * cast, inline CC, inline back, restart and start. Several onClick branches and touchDoubleUp
     * call it without a null check, so it must be set before those controls can be used.
     */
    public VideoClickListener videoClickListener;

    /**
     * When true, the fullscreen next button seeks forward 5 s instead of forwarding the click, and
     * onConfigurationChanged hides the episode selector.
     */
    public boolean isMovie;
    public LinearLayout mediaLayout;
    public LinearLayout dataNullLayout;
    public RelativeLayout picLayout;
    public RelativeLayout picDataLayout;
    public LinearLayout topLayout;
    public TextView loadNetText, speedText, definitionText, serverText, anthologyText,tvFeed;
    public ImageView openTvButton, openCcButton,smallWindowButton, nextButton, volumeIcon, leftButton, rightButton,closeAdButton;
    public MediaRouteButton castButton;
    public Button restartButton;
    public ImageView startButton;
    public PlayButtonView playView;
    public LinearLayout centerLayout;
    public LinearLayout loadingLayout;
    public ConstraintLayout adLayout;
    public ConstraintLayout adCountDownLayout;
    public TextView adCountDownText;
    public View loadView;
    public View divider1, divider2;
    /**
     * While true, tapping the definition label opens no dialog. The flag is copied into the
     * fullscreen instance and back again, so it survives fullscreen switches.
     */
    public boolean upDown;
    public ConstraintLayout imgLayout;
    public SubtitleView subtitleView;
    /**
     * Set through setLinkScroll; it only has an effect in the inline instance, where
     * onInterceptTouchEvent uses it to keep the parent from taking over the touch stream.
     */
    public boolean linkScroll = false;
    /**
     * 0 keeps the normal seekable layout. Any other value hides the progress bar, the time labels
     * and the media layouts and, in fullscreen, the next, speed, definition and server controls.
     * It also picks the live dialog instead of the episode dialog.
     */
    public int playType;
    /**
     * Shown as-is on the fullscreen definition label by onConfigurationChanged, and carried
     * between instances together with resolution.
     */
    public String definition = "720P";
    public Resolution resolution = Resolution.R_1280_720;
    /**
     * Initial text comes from a string resource when the object is built. onConfigurationChanged
     * shows it with an "X" suffix, so a value of "1.5" appears as "1.5X".
     */
    public String speed = BaseApplication.Companion.getInstance().getString(R.string.video_speed);
    /**
     * An empty string means no subtitle. Every reader tests it with CharSequences.isNotEmpty
     * before loading, so it must never be left null.
     */
    public String subtitlePath ="";
    /**
     * Decides whether the cast button may appear at all. Even when this is true, the button only
     * shows if CastManager reports a cast device as available.
     */
    public boolean canShowGoogleCast = true;
    /**
     * Decides whether the fullscreen CC button opens the subtitle dialog or only shows a "no CC"
     * toast.
     */
    public boolean hasCc = false;
    /**
     * Stays null until showBrightnessDialog builds its dialog for the first time. After that it is
     * reused for every progress update.
     */
    public ProgressBar brightnessProgressBar;

    /**
     * The two layouts do not share all views. Views looked up only in the fullscreen branch of
     * init stay null in the inline instance, and smallWindowButton stays null in the fullscreen
     * one.
     */
    @Override
    public int getLayoutId() {
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal;
    }


    public TvVideoPlayer(Context context, Boolean fullFlag) {
        // This class's field initializers, such as linkScroll, definition and speedHandler, run
        // only after super(...) returns. Any value the superclass constructor gives those fields
        // through an overridden method is therefore overwritten.
        super(context, fullFlag);
        TrafficStats.getTotalRxBytes();
        upDown = false;
    }

    public TvVideoPlayer(Context context) {
        super(context);
        TrafficStats.getTotalRxBytes();
        upDown = false;
    }

    public TvVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TrafficStats.getTotalRxBytes();
        upDown = false;
    }


    /**
     * Binds every view field, wires click handling and sets up audio-focus handling. Fields used
     * later must come from here, so anything that touches a view must run after init has
     * completed.
     */
    @Override
    public final void init(Context context) {
        super.init(context);
        // Only a permanent loss of audio focus pauses playback. Gain and transient losses,
        // including duckable ones, are only logged, so the video keeps playing under a short
        // interruption.
        onAudioFocusChangeListener = (focusChange) -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.i("AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    onVideoPause();
                    LogUtils.i("AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.i("AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.i("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        };
        // GSYVideoType.setShowType is a static library setting, so calling it here changes the
        // display type for every player in the process, not just this one.
        GSYVideoType.setShowType(0);
        subtitleView = findViewById(R.id.sub_title);
        openTvButton = findViewById(R.id.iv_open_tv);
        openCcButton = findViewById(R.id.iv_open_cc);
        topLayout = findViewById(R.id.layout_top);
        loadNetText = findViewById(R.id.tv_load_net);
        loadingLayout = findViewById(R.id.loading);
        restartButton = findViewById(R.id.bt_restart);
        loadView = findViewById(R.id.v_load);
        playView = findViewById(R.id.start);
        centerLayout = findViewById(R.id.ly_center);
        startButton = findViewById(R.id.start_bt);
        leftButton = findViewById(R.id.iv_video_left);
        rightButton = findViewById(R.id.iv_video_right);
        castButton = findViewById(R.id.btnGoogleCast);
        mediaLayout = findViewById(R.id.ly_media);
        picLayout = findViewById(R.id.ry_pic);
        picDataLayout = findViewById(R.id.ry_pic_data);
        dataNullLayout = findViewById(R.id.ly_data_null);
        tvFeed = findViewById(R.id.tv_feed);
        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);
        imgLayout = findViewById(R.id.clImg);
        // Lets CastManager manage the cast route button. onConfigurationChanged repeats this call
        // because a configuration change can hand the player a fresh button.
        CastManager.INSTANCE.attachButton(castButton);
        // Every control is routed back to onClick through a 500 ms throttle, so quick double taps
        // on a seek or dialog button run the action only once.
        ViewKt2.setOnThrottledClickListener(openTvButton, 500, this);
        ViewKt2.setOnThrottledClickListener(openCcButton, 500, this);
        ViewKt2.setOnThrottledClickListener(restartButton, 500, this);
        ViewKt2.setOnThrottledClickListener(startButton, 500, this);
        ViewKt2.setOnThrottledClickListener(leftButton, 500, this);
        ViewKt2.setOnThrottledClickListener(rightButton, 500, this);
        ViewKt2.setOnThrottledClickListener(tvFeed, 500, this);
        // Lets the subtitle controller read this player's position to keep subtitles in sync with
        // playback.
        subtitleView.controller.player = this;
        playView.setPlayLister(this);
        // These controls are looked up only in the fullscreen layout. Code that reads them
        // elsewhere guards with mIfCurrentIsFullscreen or nextButton != null, because in the
        // inline instance they are null.
        if (mIfCurrentIsFullscreen) {
            speedText = findViewById(R.id.tv_speed);
            definitionText = findViewById(R.id.tv_def);
            serverText = findViewById(R.id.tv_server);
            anthologyText = findViewById(R.id.tv_anthology);
            nextButton = findViewById(R.id.iv_tv_next);
            adLayout = findViewById(R.id.clAd);
            ConstraintLayout adContainerLayout = findViewById(R.id.ly2);
            adCountDownLayout = findViewById(R.id.clShowAdCountDown);
            adCountDownText = findViewById(R.id.tvShowAdCountDown);
            closeAdButton = findViewById(R.id.imgCloseAd);
            // Boolean.TRUE.equals also treats a null LiveData value as not VIP, so the ad area
            // stays visible until the VIP flag is known to be true.
            if (Boolean.TRUE.equals(UserViewModel.Companion.getSharedInstance().getVipLive().getValue())) {
                adLayout.setVisibility(GONE);
            }
            ViewKt2.setOnThrottledClickListener(speedText, 500, this);
            ViewKt2.setOnThrottledClickListener(definitionText, 500, this);
            ViewKt2.setOnThrottledClickListener(serverText, 500, this);
            ViewKt2.setOnThrottledClickListener(anthologyText, 500, this);
            ViewKt2.setOnThrottledClickListener(nextButton, 500, this);
            ViewKt2.setOnThrottledClickListener(closeAdButton, 500, this);
        } else {
            smallWindowButton = findViewById(R.id.iv_small_window);
            ViewKt2.setOnThrottledClickListener(smallWindowButton, 500, this);
            smallWindowButton.setOnClickListener(this);
        }
    }

    @Override
    public final void lockTouchLogic() {
        if (mIfCurrentIsFullscreen) {
            if (mLockCurScreen) {
                mLockScreen.setImageResource(com.fenvatra.R.drawable.video_img_lock_open);
                mLockCurScreen = false;
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomProgressBar, VISIBLE);
                setViewShowState(mStartButton, VISIBLE);
            } else {
                mLockScreen.setImageResource(com.fenvatra.R.drawable.video_img_lock_close);
                mLockCurScreen = true;
                hideAllWidget();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.start) {
            if (videoClickListener != null) {
                // Reports the state after super.onClick has handled the tap. PAUSE sends false and
                // PLAYING sends true; any other state, such as preparing, sends nothing.
                if (currentPlayer().mCurrentState == CURRENT_STATE_PAUSE) {
                    videoClickListener.onPlayStateToggle(false);
                } else if (currentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
                    videoClickListener.onPlayStateToggle(true);
                }
            }
        }
        if (mIfCurrentIsFullscreen) {
            if (v.getId() == R.id.iv_tv_next) {
                if (isMovie) {
                    // A movie has no next episode, so the next button skips 5000 ms ahead instead.
                    // For example, at 62000 ms it seeks to 67000 ms.
                    seekTo(getCurrentPositionWhenPlaying() + 5000);
                } else {
                    videoClickListener.onClick(v);
                }
            } else if (v.getId() == R.id.tv_speed) {
                // The tag index tells VideoFunDialog which panel to show: index 0 here, index 1
                // for definition and index 5 for subtitles. Each of these dialogs reports back
                // through this player as its listener.
                VideoFunDialog videoFunDialog = new VideoFunDialog(1, PlayerSettingTags.tags[0]);
                videoFunDialog.listener = this;
                videoFunDialog.showInActivity(((FragmentActivity) getContext()));
            } else if (v.getId() == R.id.tv_def) {
                if (!upDown) {
                    VideoFunDialog videoFunDialog = new VideoFunDialog(1, PlayerSettingTags.tags[1]);
                    videoFunDialog.listener = this;
                    videoFunDialog.showInActivity(((FragmentActivity) getContext()));
                }
            } else if (v.getId() == R.id.tv_server) {
                videoClickListener.onClick(v);
            } else if (v.getId() == R.id.tv_anthology) {
                if (playType == 0) {
                    // The episode and live dialogs are shown without a listener, so any choice
                    // made in them is handled outside this player.
                    VideoFunDialog videoFunDialog = new VideoFunDialog(1, "dlgEpisodes");
                    videoFunDialog.showInActivity(((FragmentActivity) getContext()));
                } else {
                    LiveFunDialog liveFunDialog = new LiveFunDialog();
                    liveFunDialog.showInActivity(((FragmentActivity) getContext()));
                }
            } else if (v.getId() == R.id.imgCloseAd) {
                // Removing the child views as well as hiding the container drops any ad views that
                // were added, so they cannot show again if the layout becomes visible later.
                adLayout.removeAllViews();
                adLayout.setVisibility(GONE);
            }
        }
        if (v.getId() == R.id.iv_small_window) {
            videoClickListener.onClick(v);
        } else if (v.getId() == R.id.iv_open_tv) {
            videoClickListener.onClick(v);
        } else if (v.getId() == R.id.iv_open_cc) {
            // In fullscreen the subtitle picker opens here, but only when hasCc is true; otherwise
            // the user gets a short toast. The inline instance leaves the CC action to the
            // listener.
            if (mIfCurrentIsFullscreen) {
                if (hasCc) {
                    VideoFunDialog videoFunDialog = new VideoFunDialog(1, PlayerSettingTags.tags[5]);
                    videoFunDialog.listener = this;
                    videoFunDialog.showInActivity(((FragmentActivity) getContext()));
                } else {
                    ToastUtil.showToastOnMain(BaseApplication.Companion.getInstance().getString(R.string.video_cc_null), Toast.LENGTH_SHORT);
                }
            } else {
                videoClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.back) {
            // In fullscreen, back is left to the base player's exit-fullscreen handling; only the
            // inline instance forwards it.
            if (!mIfCurrentIsFullscreen) {
                videoClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.bt_restart) {
            videoClickListener.onClick(v);
        } else if (v.getId() == R.id.start_bt) {
            // Uses this instance's own mCurrentState, not currentPlayer's, to decide between
            // resume and pause. The listener is told about the tap afterwards.
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume(false);
            } else {
                onVideoPause();
            }
            videoClickListener.onClick(v);
        } else if (v.getId() == R.id.iv_video_left) {
            // Seeks 10000 ms back (or forward below) from the current position, except once
            // playback has completed. For example, from 8000 ms the request is -2000 ms.
            if (mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                seekTo(getCurrentPositionWhenPlaying() - 10000);
            }
        } else if (v.getId() == R.id.iv_video_right) {
            if (mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                seekTo(getCurrentPositionWhenPlaying() + 10000);
            }
        } else if (v.getId() == R.id.tv_feed) {
            Intent intent = new Intent(getContext(), FeedbackActivity.class);
            // getContext() must be an Activity here; the cast throws ClassCastException otherwise.
            safedkStartActivity((Activity) getContext(), intent);
        }
    }

    /**
     * Casts whatever getCurrentPlayer reports to this class. The fullscreen player created by
     * startWindowFullscreen must therefore also be a TvVideoPlayer, or a ClassCastException
     * follows.
     */
    public final TvVideoPlayer currentPlayer() {
        return (TvVideoPlayer) getCurrentPlayer();
    }

    /**
     * Always clears the shown subtitle text first. A non-empty path is stored on the current
     * player and loaded into its view. An empty or null path clears the controller and resets the
     * stored path to "", so applySubtitle will not reload it.
     */
    public final void setSubtitle(String path){
        currentPlayer().subtitleView.setText("");
        if (CharSequences.isNotEmpty(path)) {
            SubtitleView view = currentPlayer().subtitleView;
            currentPlayer().subtitlePath = path;
            view.setSubtitlePath(path);
        } else {
            currentPlayer().subtitleView.controller.clearSubtitle();
            currentPlayer().subtitlePath = "";
        }

    }

    /**
     * Reloads the stored subtitle file into the current player's view. It is called after a
     * seek-bar drag ends so that subtitle timing follows the new position; with an empty path it
     * does nothing.
     */
    public final void applySubtitle() {
        if (CharSequences.isNotEmpty(currentPlayer().subtitlePath)) {
            currentPlayer().subtitleView.setSubtitlePath(currentPlayer().subtitlePath);
        }
    }

    @Override
    public final void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // For a fullscreen error that is not a surface error, a tap with the bar hidden shows only
        // the top layout, so the title and actions stay reachable without the playback controls.
        if (mIfCurrentIsFullscreen && !mSurfaceErrorPlay && mCurrentState == CURRENT_STATE_ERROR) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    currentPlayer().topLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CastManager.INSTANCE.attachButton(castButton);
        if (mIfCurrentIsFullscreen && nextButton != null) {
            if (isMovie) {
                anthologyText.setVisibility(View.GONE);
            } else {
                anthologyText.setVisibility(View.VISIBLE);
            }
            definitionText.setText(definition);
            speedText.setText(speed + "X");
        }
    }

    @Override
    public final void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        applySubtitle();
    }

    @Override
    public final void release() {
        subtitleView.release();
        super.release();
        speedHandler.removeCallbacks(speedUpdater);
        speedHandler.removeCallbacksAndMessages(null);
        speedUpdater = null;
    }

    /**
     * Shows imgLayout fitted inside the area the video actually fills. With a view of 1080x1080
     * and a video of 1920x1080, the scales are 0.5625 and 1.0 and the smaller is used. The drawn
     * video is 1080x607.5, giving side margins of 0 + 3dp and top and bottom margins of 236 + 3dp.
     */
    public final void updateProgressLayout(boolean show) {
        if (!show) {
            if (currentPlayer().imgLayout.getVisibility() != View.GONE) {
                currentPlayer().imgLayout.setVisibility(View.GONE);
            }
        } else {
            currentPlayer().imgLayout.setVisibility(View.VISIBLE);
            int videoWidth = getGSYVideoManager().getVideoWidth();
            int videoHeight = getGSYVideoManager().getVideoHeight();
            // Until the decoder reports a size, the layout is shown with its old margins;
            // returning early also avoids dividing by zero.
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            float f = 1.0f * getWidth() / videoWidth;
            float f2 = 1.0f * getHeight() / videoHeight;
            float min = Math.min(f, f2);
            int dpToPx = ResourceKt.dpToPx(3);
            int width = ((int) ((getWidth() - (videoWidth * min)) / 2.0f)) + dpToPx;
            int height = ((int) ((getHeight() - (min * videoHeight)) / 2.0f)) + dpToPx;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentPlayer().imgLayout.getLayoutParams();
            // Layout params are reapplied only when a margin changed, which avoids a relayout on
            // every call with the same size.
            if (layoutParams.leftMargin != width || layoutParams.rightMargin != width || layoutParams.topMargin != height
                    || layoutParams.bottomMargin != height) {
                layoutParams.leftMargin = width;
                layoutParams.rightMargin = width;
                layoutParams.topMargin = height;
                layoutParams.bottomMargin = height;
                currentPlayer().imgLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public final void hideControls() {
        // The loading layout is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        currentPlayer().loadingLayout.setVisibility(View.INVISIBLE);
        currentPlayer().restartButton.setVisibility(View.GONE);
        currentPlayer().loadView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        // Tear-down runs only when loading is not already on screen. A second call while loading
        // does not release the player again, but the resets after this block always run.
        if (currentPlayer().loadingLayout.getVisibility() == View.INVISIBLE || currentPlayer().loadingLayout.getVisibility() == View.GONE) {
            // Switching sources while playing or paused stops, resets and releases the current
            // decoder and stops the progress timer before the loading UI appears.
            if (currentPlayer().mCurrentState == CURRENT_STATE_PLAYING || currentPlayer().mCurrentState == CURRENT_STATE_PAUSE) {
                currentPlayer().onVideoPause();
                currentPlayer().onVideoReset();
                currentPlayer().releaseVideos();
                currentPlayer().cancelProgressTimer();
                currentPlayer().changeUiToPrepareingClear();
            }
            currentPlayer().topLayout.setVisibility(View.VISIBLE);
            currentPlayer().openCcButton.setVisibility(View.GONE);
            currentPlayer().openTvButton.setVisibility(View.GONE);
            currentPlayer().castButton.setVisibility(View.GONE);
            currentPlayer().loadingLayout.setVisibility(View.VISIBLE);
        }
        currentPlayer().subtitleView.setText("");
        currentPlayer().restartButton.setVisibility(View.GONE);
        currentPlayer().dataNullLayout.setVisibility(View.GONE);
        currentPlayer().loadView.setVisibility(View.GONE);
        // smallWindowButton exists only in the inline layout, so it is touched only when this
        // instance is not fullscreen. This is also why this instance's field is used rather than
        // currentPlayer's.
        if (!mIfCurrentIsFullscreen) {
            smallWindowButton.setVisibility(INVISIBLE);
        }
        currentPlayer().leftButton.setVisibility(View.INVISIBLE);
        currentPlayer().rightButton.setVisibility(View.INVISIBLE);
        currentPlayer().playView.setVisibility(View.INVISIBLE);
        currentPlayer().imgLayout.setVisibility(View.GONE);
    }

    public final void hideLockedWidgets() {
        // Reads this instance's lock flag but hides widgets on currentPlayer. The seek buttons are
        // hidden separately because they are not part of the base widget set.
        if (mLockCurScreen) {
            currentPlayer().hideAllWidget();
            currentPlayer().leftButton.setVisibility(View.INVISIBLE);
            currentPlayer().rightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            // The download-style indicator is started only when its state is 0, so repeated calls
            // do not restart an animation that is already running.
            if (enDownloadView.getCurrentState() == 0) {
                enDownloadView.start();
            }
        }
        LogUtils.i("changeUiToPreparingShow");
    }

    @Override
    public final void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // The start button is made clickable again only once the view has a measured height, that
        // is, after it has been laid out.
        if (getMeasuredHeight() > 0) {
            currentPlayer().startButton.setClickable(true);
        }
    }

    @Override
    public final void changeUiToPlayingBufferingShow() {
        // During buffering the restart and load overlays and the seek buttons are hidden and the
        // start button stops taking taps. changeUiToPlayingShow and changeUiToPauseShow make it
        // clickable again.
        super.changeUiToPlayingBufferingShow();
        LogUtils.d("缓冲");
        currentPlayer().restartButton.setVisibility(View.GONE);
        currentPlayer().loadView.setVisibility(View.GONE);
        hideLockedWidgets();
        currentPlayer().leftButton.setVisibility(View.INVISIBLE);
        currentPlayer().rightButton.setVisibility(View.INVISIBLE);
        currentPlayer().startButton.setClickable(false);
    }

    @Override
    public final void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        currentPlayer().startButton.setClickable(true);
        hideLockedWidgets();
        currentPlayer().centerLayout.setVisibility(View.VISIBLE);
        hideControls();
        currentPlayer().openTvButton.setVisibility(View.VISIBLE);
        currentPlayer().openCcButton.setVisibility(View.VISIBLE);
        // The cast button is only ever made visible here, never hidden. Hiding is left to
        // showLoading, updateBufferState and the fullscreen handoff methods.
        if (canShowGoogleCast) {
            if (CastManager.INSTANCE.getCastAvailable()) {
                currentPlayer().castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void changeUiToNormal() {
        super.changeUiToNormal();
        LogUtils.i("changeUiToNormal");
    }

    @Override
    public final void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public final void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // Resets the shown time and progress to 0 when playback completes, whether the controls
        // are being shown or cleared.
        setTextAndProgress(0, true);
    }

    @Override
    public final void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setTextAndProgress(0, true);
    }

    @Override
    public final void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            TvVideoPlayer play = (TvVideoPlayer) gsyVideoPlayer;
            play.dismissProgressDialog();
            play.dismissVolumeDialog();
            play.dismissBrightnessDialog();
            subtitlePath = play.subtitlePath;
            speed = play.speed;
            definition = play.definition;
            upDown = play.upDown;
            hasCc = play.hasCc;
            // Assigns the copied flag and tests it in one step. The visibility chosen here is then
            // replaced by the copy from play.castButton a few lines down.
            if (canShowGoogleCast = play.canShowGoogleCast) {
                if (CastManager.INSTANCE.getCastAvailable()) {
                    castButton.setVisibility(View.VISIBLE);
                } else {
                    castButton.setVisibility(View.GONE);
                }
            } else {
                castButton.setVisibility(View.GONE);
            }

            loadingLayout.setVisibility(play.loadingLayout.getVisibility());
            restartButton.setVisibility(play.restartButton.getVisibility());
            loadView.setVisibility(play.loadView.getVisibility());
            topLayout.setVisibility(play.topLayout.getVisibility());
            openCcButton.setVisibility(play.openCcButton.getVisibility());
            openTvButton.setVisibility(play.openTvButton.getVisibility());
            castButton.setVisibility(play.castButton.getVisibility());
            divider1.setVisibility(play.divider1.getVisibility());
            divider2.setVisibility(play.divider2.getVisibility());
            imgLayout.setVisibility(play.imgLayout.getVisibility());
            // Tests the value just copied from play, so it loads the same path play was using.
            if (CharSequences.isNotEmpty(subtitlePath)) {
                subtitleView.setSubtitlePath(play.subtitlePath);
            }
            subtitleView.setVisibility(play.subtitleView.getVisibility());
            leftButton.setVisibility(play.leftButton.getVisibility());
            rightButton.setVisibility(play.rightButton.getVisibility());
            mTitleTextView.setText(play.mTitleTextView.getText());
            // The inline layout always keeps the title hidden, while startWindowFullscreen always
            // shows it.
            mTitleTextView.setVisibility(GONE);
            playView.setVisibility(play.playView.getVisibility());
            // Takes play-button events back from the fullscreen view; play's listener is cleared
            // below, so only this instance receives them.
            playView.setPlayLister(this);
            // Bar visibilities are copied only for a non-zero playType, because setPlayType hides
            // these views in that case. For playType 0 the inline defaults are kept.
            if (playType != 0) {
                mediaLayout.setVisibility(play.mediaLayout.getVisibility());
                picDataLayout.setVisibility(play.picDataLayout.getVisibility());
                mCurrentTimeTextView.setVisibility(play.mCurrentTimeTextView.getVisibility());
                mTotalTimeTextView.setVisibility(play.mTotalTimeTextView.getVisibility());
                mProgressBar.setVisibility(play.mProgressBar.getVisibility());
            }
            play.playView.setPlayLister(null);
            if (Build.VERSION.SDK_INT >= 24) {
                // Picture-in-picture mode exists from API 24. In that mode, subtitles shrink to
                // 8sp and the picture layout is hidden; outside it, the controls are rebuilt by
                // state and subtitles use 14sp.
                if (((Activity) getContext()).isInPictureInPictureMode()) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    picLayout.setVisibility(View.GONE);
                } else {
                    picLayout.setVisibility(View.VISIBLE);
                    // Three cases: while loading, the center and small-window controls are hidden.
                    // With no restart prompt, every control is shown. With a restart prompt, the
                    // controls are removed so only that prompt remains.
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        smallWindowButton.setVisibility(View.GONE);
                        centerLayout.setVisibility(View.INVISIBLE);
                    } else if (restartButton.getVisibility() != View.VISIBLE) {
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                        smallWindowButton.setVisibility(View.VISIBLE);
                        centerLayout.setVisibility(View.VISIBLE);
                        playView.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                    } else {
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.GONE);
                        smallWindowButton.setVisibility(View.GONE);
                        centerLayout.setVisibility(View.GONE);
                        playView.setVisibility(View.GONE);
                        topLayout.setVisibility(View.GONE);
                    }
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
    }

    @Override
    public final GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        TvVideoPlayer play = (TvVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        play.subtitlePath = subtitlePath;
        play.isMovie = isMovie;
        play.videoClickListener = videoClickListener;
        play.resolution = resolution;
        play.speed = speed;
        play.definition = definition;
        play.upDown = upDown;
        play.hasCc = hasCc;
        play.playType = playType;
        // Assigns and tests in one step. The cast button in fullscreen is shown only when casting
        // is allowed and CastManager reports it available.
        if (play.canShowGoogleCast = canShowGoogleCast) {
            if (CastManager.INSTANCE.getCastAvailable()) {
                play.castButton.setVisibility(View.VISIBLE);
            } else {
                play.castButton.setVisibility(View.GONE);
            }
        } else {
            play.castButton.setVisibility(View.GONE);
        }
        play.setShowDragProgressTextOnSeekBar(true);
        play.loadView.setVisibility(loadView.getVisibility());
        play.mLockScreen.setVisibility(VISIBLE);
        if (CharSequences.isNotEmpty(subtitlePath)) {
            play.subtitleView.setSubtitlePath(subtitlePath);
        }
        play.divider1.setVisibility(divider1.getVisibility());
        play.divider2.setVisibility(divider2.getVisibility());
        play.imgLayout.setVisibility(imgLayout.getVisibility());
        play.subtitleView.setVisibility(subtitleView.getVisibility());
        play.leftButton.setVisibility(leftButton.getVisibility());
        play.rightButton.setVisibility(rightButton.getVisibility());
        play.mTitleTextView.setText(mTitleTextView.getText());
        play.mTitleTextView.setVisibility(VISIBLE);
        play.playView.setVisibility(playView.getVisibility());
        // The fullscreen playView reports to this inline instance, not to itself, so one listener
        // object spans both views. The inline playView's own listener is cleared.
        play.playView.setPlayLister(this);
        playView.setPlayLister(null);
        if (playType != 0) {
            play.mediaLayout.setVisibility(mediaLayout.getVisibility());
            play.picDataLayout.setVisibility(picDataLayout.getVisibility());
            play.mCurrentTimeTextView.setVisibility(mCurrentTimeTextView.getVisibility());
            play.mTotalTimeTextView.setVisibility(mTotalTimeTextView.getVisibility());
            play.mProgressBar.setVisibility(mProgressBar.getVisibility());
            // For a non-zero playType these fullscreen controls are hidden with INVISIBLE, which
            // keeps their space in the layout.
            play.nextButton.setVisibility(INVISIBLE);
            play.speedText.setVisibility(INVISIBLE);
            play.definitionText.setVisibility(INVISIBLE);
            play.serverText.setVisibility(INVISIBLE);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // The same layout params object is edited and set back, so width, height and margins
            // take effect together. The PiP margins of 10, 0, 10 and 5 are raw pixels, while the
            // normal margins are converted from dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play.subtitleView.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            if (((Activity) getContext()).isInPictureInPictureMode()) {
                play.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                play.picLayout.setVisibility(View.GONE);
                layoutParams.setMargins(10, 0, 10, 5);
            } else {
                play.picLayout.setVisibility(View.VISIBLE);
                play.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                layoutParams.setMargins(ResourceKt.dpToPx(60), 0, ResourceKt.dpToPx(60), ResourceKt.dpToPx(20));
            }
            play.subtitleView.setLayoutParams(layoutParams);
        }
        return play;
    }

    /**
     * Sets the flag on this instance only, unlike setCanShowGoogleCast. Changes made while
     * fullscreen is open reach the other instance only through the next copy between them.
     */
    public void setIsMovie(boolean isMovie) {
        this.isMovie = isMovie;
    }

    @Override
    public final void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
        if (currentPlayer().mCurrentState == CURRENT_STATE_PAUSE) {
            currentPlayer().videoClickListener.onPlayStateToggle(false);
        } else if (currentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
            currentPlayer().videoClickListener.onPlayStateToggle(true);
        }
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    @Override
    public final void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (currentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
                currentPlayer().startButton.setImageResource(R.drawable.video_click_pause_rewrite);
                imageView.setImageResource(R.drawable.video_click_pause_rewrite);
            } else if (currentPlayer().mCurrentState == CURRENT_STATE_ERROR) {
                currentPlayer().startButton.setImageResource(R.drawable.video_click_play_rewrite);
                imageView.setImageResource(R.drawable.video_click_play_rewrite);
            } else {
                currentPlayer().startButton.setImageResource(R.drawable.video_click_play_rewrite);
                imageView.setImageResource(R.drawable.video_click_play_rewrite);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * Writes to currentPlayer, so calling it on the inline instance while fullscreen is shown
     * changes the fullscreen flag. The inline flag is updated on return by resolveNormalVideoShow.
     */
    public void setCanShowGoogleCast(boolean canShowGoogleCast) {
        currentPlayer().canShowGoogleCast = canShowGoogleCast;
    }

    @Override
    public int getEnlargeImageRes() {
        return com.fenvatra.R.drawable.img_video_full;
    }

    @Override
    public int getShrinkImageRes() {
        return com.fenvatra.R.drawable.img_video_full;
    }

    @Override
    public final boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public void setPlayType(int type) {
        // The type is stored on this instance, while the views are hidden on currentPlayer.
        // startButton is then shown on this instance so a non-seekable stream keeps a play
        // control.
        playType = type;
        if (type != 0) {
            currentPlayer().mediaLayout.setVisibility(View.GONE);
            currentPlayer().picDataLayout.setVisibility(View.GONE);
            currentPlayer().mCurrentTimeTextView.setVisibility(INVISIBLE);
            currentPlayer().mTotalTimeTextView.setVisibility(INVISIBLE);
            currentPlayer().mProgressBar.setVisibility(INVISIBLE);
            startButton.setVisibility(VISIBLE);
        }
        if (!mIfCurrentIsFullscreen) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
            Context context = getContext();
            // Sizes are dp converted to px with rounding. At density 2.75, 25dp becomes 25 × 2.75
            // + 0.5 = 69.25, truncated to 69 px. For type 0 the button collapses to 0 x 0 with no
            // margin.
            layoutParams.height = (int) ((type == 0 ? 0.0f : 25.0f) * context.getResources().getDisplayMetrics().density + 0.5f);
            Context context2 = getContext();
            layoutParams.width = (int) ((type == 0 ? 0.0f : 25.0f) * context2.getResources().getDisplayMetrics().density + 0.5f);
            Context context3 = getContext();
            layoutParams.leftMargin = (int) ((type == 0 ? 0.0f : 15.0f) * context3.getResources().getDisplayMetrics().density + 0.5f);
            startButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onGankAudio() {
        super.onGankAudio();
    }

    @Override
    public final void onLossAudio() {
        super.onLossAudio();
    }

    @Override
    public final void onLossTransientAudio() {
        super.onLossTransientAudio();
    }

    @Override
    public final void onLossTransientCanDuck() {
        super.onLossTransientCanDuck();
    }

    @Override
    public final void updateControlsVisibility(int playerState) {
        if (currentPlayer().playView.getVisibility() == View.VISIBLE) {
            if (currentPlayer().getCurrentState() == CURRENT_STATE_PLAYING || currentPlayer().getCurrentState() == CURRENT_STATE_PLAYING_BUFFERING_START || currentPlayer().getCurrentState() == CURRENT_STATE_PAUSE) {
                if (Build.VERSION.SDK_INT >= 24 && ((Activity) getContext()).isInPictureInPictureMode()) {
                    if (mIfCurrentIsFullscreen) {
                        startButton.setVisibility(INVISIBLE);
                    } else {
                        smallWindowButton.setVisibility(INVISIBLE);
                    }
                    currentPlayer().leftButton.setVisibility(View.INVISIBLE);
                    currentPlayer().rightButton.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    currentPlayer().leftButton.setVisibility(View.VISIBLE);
                    currentPlayer().rightButton.setVisibility(View.VISIBLE);
                    currentPlayer().restartButton.setVisibility(View.GONE);
                    currentPlayer().loadView.setVisibility(View.GONE);
                    // The small-window button is offered only in the inline layout while the
                    // center controls are visible, and only on API 26 or later; on older versions
                    // it is removed.
                    if (currentPlayer().centerLayout.getVisibility() == View.VISIBLE && !(mIfCurrentIsFullscreen)) {
                        if ((Build.VERSION.SDK_INT >= 26)) {
                            smallWindowButton.setVisibility(View.VISIBLE);
                        } else {
                            smallWindowButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Reached for any state while playView is visible, including states outside the three
            // listed, so the fullscreen start button stays visible.
            if (mIfCurrentIsFullscreen) {
                startButton.setVisibility(VISIBLE);
            }
        } else {
            if (mIfCurrentIsFullscreen) {
                startButton.setVisibility(INVISIBLE);
            } else {
                smallWindowButton.setVisibility(INVISIBLE);
            }
            currentPlayer().leftButton.setVisibility(View.INVISIBLE);
            currentPlayer().rightButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateBufferState() {
        // Any state other than preparing, playing or buffering means playback is not progressing,
        // so loading is replaced by the restart prompt and its overlay, the cast, CC and lock
        // controls are hidden, and the top bar is kept.
        if (currentPlayer().getCurrentState() != CURRENT_STATE_PREPAREING && currentPlayer().getCurrentState() != CURRENT_STATE_PLAYING && currentPlayer().getCurrentState() != CURRENT_STATE_PLAYING_BUFFERING_START) {
            currentPlayer().loadingLayout.setVisibility(View.INVISIBLE);
            currentPlayer().restartButton.setVisibility(View.VISIBLE);
            currentPlayer().openCcButton.setVisibility(View.GONE);
            currentPlayer().openTvButton.setVisibility(View.GONE);
            currentPlayer().castButton.setVisibility(View.GONE);
            currentPlayer().topLayout.setVisibility(View.VISIBLE);
            currentPlayer().loadView.setVisibility(View.VISIBLE);
            currentPlayer().mLockScreen.setVisibility(View.GONE);
        }
        // These resets run in every state, so the side controls and the play view are hidden even
        // while loading continues.
        if (!mIfCurrentIsFullscreen) {
            smallWindowButton.setVisibility(INVISIBLE);
        }
        currentPlayer().leftButton.setVisibility(View.INVISIBLE);
        currentPlayer().rightButton.setVisibility(View.INVISIBLE);
        currentPlayer().playView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.video_volume_dialog1, null);
            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                ProgressBar volumeProgressBar = (ProgressBar) localView.findViewById(getVolumeProgressId());
                mDialogVolumeProgressBar = volumeProgressBar;
                if (mVolumeProgressDrawable != null && volumeProgressBar != null) {
                    volumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }
            volumeIcon = localView.findViewById(R.id.iv_volume);
            mVolumeDialog = new Dialog(getActivityContext(), com.shuyu.gsyvideoplayer.R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.START;
            localLayoutParams.width = getWidth();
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
        // Icon bands: above 70 uses the loud icon, 41 to 70 the middle icon, 1 to 40 the quiet
        // icon, and 0 or below the muted icon. For example, 40 falls into the quiet band.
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
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.video_brightness1, null);
            brightnessProgressBar = localView.findViewById(R.id.pro_video_brightness);
            Drawable drawable = ResourceKt.getDrawable(R.drawable.video_dialog_progress_voice);
            brightnessProgressBar.setProgressDrawable(drawable);
            mBrightnessDialog = new Dialog(getActivityContext(), com.shuyu.gsyvideoplayer.R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.END;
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
        if (brightnessProgressBar != null) {
            brightnessProgressBar.setProgress((int) (percent * 100));
        }
    }

    @Override
    public final void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
    }

    public void setUpDown(boolean upDown) {
        this.upDown = upDown;
    }

    public Handler speedHandler = new Handler(Looper.getMainLooper()) {
        // Always runs on the main thread, so views can be updated directly. The fullscreen
        // instance writes to currentPlayer's label, the inline one to its own.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // The label is checked for null before use, because a message can arrive while views
            // are still unbound.
            if ((mIfCurrentIsFullscreen ? currentPlayer() : TvVideoPlayer.this).loadNetText != null) {
                (mIfCurrentIsFullscreen ? currentPlayer() : TvVideoPlayer.this).loadNetText.setText(msg.obj.toString());
            }
        }
    };

    public Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            Message message = speedHandler.obtainMessage();
            // The what code is not read by handleMessage; only obj is used.
            message.what = 1;
            // Bytes received since the previous run, 1500 ms earlier, are scaled by 2/3 to get a per-second figure.
            // TrafficMonitor.initialRxBytes is a shared static counter, so any other reader that
            // moves it shortens the window seen here.
            long receivedBytes = TrafficStats.getTotalRxBytes() - TrafficMonitor.initialRxBytes;
            TrafficMonitor.initialRxBytes = TrafficStats.getTotalRxBytes();
            long downloadSpeed = receivedBytes * 2 / 3;
            // Example: 3,000,000 bytes in the window become 2,000,000 B/s. That is at least
            // 1,048,576, so it shows as 2,000,000 / 1,048,576 ≈ 1.9 MB/s, while 500,000 B/s shows
            // as 488 KB/s. Negative values and values of 1 GiB or more produce an empty string.
            message.obj = downloadSpeed >= 0 && downloadSpeed < 1024 ? downloadSpeed + " B/s"
                    : downloadSpeed >= 1024 && downloadSpeed < 1048576 ? downloadSpeed / 1024 + " KB/s"
                    : downloadSpeed >= 1048576 && downloadSpeed < 1073741824
                    ? new DecimalFormat("0.0").format(downloadSpeed / 1.048576E06) + " MB/s" : "";
            speedHandler.sendMessage(message);
            // Reposting itself keeps the loop running every 1500 ms; only release, by removing
            // callbacks from speedHandler, ends it.
            speedHandler.postDelayed(this, 1500);
        }
    };

    /**
     * Logs a fixed trace line, then starts the activity. A null intent is ignored instead of being
     * passed to startActivity.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Implemented by the screen that hosts the player. onPlayStateToggle gets true when the state
     * read after a tap was playing and false when it was paused; onClick receives the views this
     * class does not fully handle.
     */
    public interface VideoClickListener {
        void onPlayStateToggle(boolean playing);

        void onClick(View view);
    }
}
