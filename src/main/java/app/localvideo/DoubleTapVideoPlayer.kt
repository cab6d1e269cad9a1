/*
 * Customizes the GSY standard player for a cover layout. It hides the start button and bottom
 * controls while preparing and playing unless the user has tapped or started seeking, and it keeps
 * a thin bottom progress bar visible. It keeps the thumbnail shown until the render surface is
 * ready. onTouch runs the base down/move/up handling, then feeds each event to a GestureDetector
 * whose confirmed single taps call touchDoubleUp. byStartedClick is the shared state:
 * onClickUiToggle and onStartTrackingTouch set it, changeUiToNormal clears it, and the playing and
 * buffering UI changes read it.
 */
package app.localvideo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.apkfuns.logutils.LogUtils
import com.b.R
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import app.settings2.UserViewModel
import player2.AudioFocusListener
import player2.VideoPlayerManager

class DoubleTapVideoPlayer : StandardGSYVideoPlayer {

    var mCoverImage: ImageView? = null
    /**
     * True once the user has toggled the controls or begun dragging the seek bar; while false, the
     * playing and buffering states hide the bottom container and start button.
     */
    var byStartedClick: Boolean = false
    /**
     * Each constructor builds this with the same listener, and onTouch passes it every event that
     * does not return early.
     */
    var gestureDetector1: GestureDetector

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag) {
        gestureDetector1 = GestureDetector(
            this.context?.applicationContext,
            object : GestureDetector.SimpleOnGestureListener() {
                // Android calls this only after the double-tap timeout passes with no second tap,
                // so a single tap reaches touchDoubleUp late and a double tap never reaches it.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    this@DoubleTapVideoPlayer.touchDoubleUp(e)
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return super.onDoubleTap(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                }
            })

    }

    constructor(context: Context?) : super(context) {
        gestureDetector1 = GestureDetector(
            this.context?.applicationContext,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    this@DoubleTapVideoPlayer.touchDoubleUp(e)
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return super.onDoubleTap(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                }
            })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        gestureDetector1 = GestureDetector(
            this.context?.applicationContext,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    this@DoubleTapVideoPlayer.touchDoubleUp(e)
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return super.onDoubleTap(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                }
            })
    }

    /**
     * init looks up thumbImage and surface_container in this layout and throws if either one is
     * missing.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }


    /**
     * Clearing the flag here means the next playback starts with its controls hidden again.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        byStartedClick = false
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mBottomProgressBar, View.VISIBLE)
    }


    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow")
        // Controls are forced hidden only until the user taps or seeks; after that, the visibility
        // chosen by the base class stands.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Debuger.printfLog("Sample changeUiToPlayingShow")
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    /**
     * Unlike the playing and buffering states, preparing hides the controls whatever
     * byStartedClick holds.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        Debuger.printfLog("Sample changeUiToPreparingShow")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
    }

    override fun getGSYVideoManager(): GSYVideoViewBridge? {
        // initContext runs on every lookup before the shared instance is returned; releaseVideos
        // releases the same key, so the two strings must match.
        VideoPlayerManager.getInstance("MultiSampleVideo").initContext(context.applicationContext)
        return VideoPlayerManager.getInstance("MultiSampleVideo")
    }

    override fun init(context: Context?) {
        super.init(context)
        // GSYVideoType is called statically, so this show type applies to every player, not just
        // this view.
        GSYVideoType.setShowType(4)

        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        val item: View = findViewById<View>(R.id.surface_container)!!

        // Pads the surface above and below by the shared column width in pixels, so a width of 40
        // gives 40 px at the top and 40 px at the bottom.
        item.setPadding(0, UserViewModel.sharedInstance.columnWidth, 0, UserViewModel.sharedInstance.columnWidth)
        mThumbImageViewLayout?.let {
            // The thumbnail is shown only in state -1, the normal state or the error state.
            if (mCurrentState == -1 || mCurrentState == GSYVideoView.CURRENT_STATE_NORMAL || mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                it.visibility = View.VISIBLE
            }
        }

        // Every player of this type shares the one AudioFocusListener.INSTANCE.
        onAudioFocusChangeListener = AudioFocusListener.INSTANCE
    }


    override fun onClickUiToggle(e: MotionEvent?) {
        // In a locked fullscreen, a tap only reveals the lock button; it neither toggles the
        // controls nor sets byStartedClick.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        byStartedClick = true
        super.onClickUiToggle(e)
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Dragging the seek bar counts as user interaction, so later playing states leave the
        // controls as the base class sets them.
        byStartedClick = true
        super.onStartTrackingTouch(seekBar)
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // For non-TEXTURE render types the thumbnail hides as soon as the surface exists, while
        // with TEXTURE it waits for onSurfaceUpdated. Visibility is set directly because
        // setViewShowState refuses to hide the thumbnail layout.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
                mThumbImageViewLayout!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // The first update hides the thumbnail in every render type; the visibility check turns
        // later updates into no-ops.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
            mThumbImageViewLayout!!.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchSurfaceDown(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling restarts the control-dismiss timer and the progress timer.
                startDismissControlViewTimer()
                touchSurfaceUp()
                startProgressTimer()
                // Returning here skips the gesture detector for this event.
                if (mHideKey && mShowVKey) return true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX: Float = x - mDownX
                val deltaY: Float = y - mDownY
                // Absolute values come from taking the larger of d and -d, so a deltaX of -30
                // gives 30. touchSurfaceMoveFullLogic gets them only while no position, volume or
                // brightness gesture is active. Fullscreen checks mIsTouchWigetFull and windowed
                // mode checks mIsTouchWiget.
                var absDeltaX: Float = deltaX
                var absDeltaY: Float = deltaY
                if (mIfCurrentIsFullscreen) {
                    if (mIsTouchWigetFull) {
                        absDeltaX = deltaX.coerceAtLeast(-deltaX)
                        absDeltaY = deltaY.coerceAtLeast(-deltaY)
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
                        }
                    }
                } else if (mIsTouchWiget) {
                    absDeltaX = absDeltaX.coerceAtLeast(-absDeltaX)
                    absDeltaY = absDeltaY.coerceAtLeast(-absDeltaY)
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
                    }
                }
                // Runs on every move with the signed deltas measured from mDownX and mDownY,
                // whether or not the branch above ran.
                touchSurfaceMove(deltaX, deltaY, y)
            }
        }

        if (event.action == MotionEvent.ACTION_UP) {
            // Handle the action up event
            LogUtils.i("ACTION_UP")
        }

        if (event.action == MotionEvent.ACTION_CANCEL) {
            // Handle the action cancel event
            LogUtils.i("ACTION_CANCEL")
        }

        // The detector must see the full down and up sequence to recognize taps, so every event
        // that did not return early is passed to it.
        gestureDetector1.onTouchEvent(event);


        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }



    override fun updateStartImage() {
        // Only an ImageView start button is updated. While playing, the pause image is set but the
        // button is gone; every other state, error included, shows video_short_pause.
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> {
                    imageView.setImageResource(R.drawable.video_click_pause_rewrite)
                    imageView.visibility = View.GONE
                }
                CURRENT_STATE_ERROR -> {
                    imageView.setImageResource(R.drawable.video_short_pause)
                    imageView.visibility = View.VISIBLE
                }
                else -> {
                    imageView.setImageResource(R.drawable.video_short_pause)
                    imageView.visibility = View.VISIBLE
                }
            }
        }
    }

    // The thumbnail layout is never hidden through this path, only shown
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * Once the base class starts playback, the controls are hidden and only the bottom progress
     * bar stays shown.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        Debuger.printfLog("Sample startAfterPrepared")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
    }

    /**
     * Releases the shared manager keyed "MultiSampleVideo", the same instance that
     * getGSYVideoManager returns.
     */
    override fun releaseVideos() {
        VideoPlayerManager.releaseVideo("MultiSampleVideo")
    }

    companion object {
        private const val defaultValue = 0
    }
}
