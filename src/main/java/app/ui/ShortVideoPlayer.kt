/*
 * A GSY standard player with its own layout that letterboxes the video into a 4:3 band centred on
 * the screen. Its state-change overrides hide the controls and consult byStartedClick, while
 * changeUiToNormal resets that flag between playbacks. setViewShowState refuses to hide the
 * thumbnail, so only the surface callbacks hide it, through setVisibility directly. onTouch
 * handles surface gestures itself and passes events to a GestureDetector for single taps.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.remote.AudioFocusListener
import app.util.ext.getScreenHeight
import app.util.ext.getScreenWidth
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.a.R
import com.apkfuns.logutils.LogUtils
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge

/**
 * This player keeps the bottom controls and start button hidden during playback until the user
 * taps or drags the seek bar. It uses the shared GSYVideoManager instance as its video manager.
 */
class ShortVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Read by changeUiToPlayingShow and changeUiToPlayingBufferingShow; cleared in
     * changeUiToNormal so each new playback starts with the controls hidden.
     */
    var byStartedClick = false
    /**
     * Uses the application context; a confirmed single tap goes to touchDoubleUp, while double
     * taps and long presses get only default handling.
     */
    var gestureDetector1: GestureDetector = GestureDetector(context?.applicationContext,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                this@ShortVideoPlayer.touchDoubleUp(e)
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return super.onDoubleTap(e)
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
            }
        })

    override fun getLayoutId(): Int {
        return R.layout.video_short
    }

    override fun init(context: Context?) {
        super.init(context)
        // setShowType is static, so this affects every GSY player in the process.
        GSYVideoType.setShowType(4)

        // The layout must hold surface_container inside a RelativeLayout, or the !! or the cast
        // throws.
        val holder = findViewById<View>(R.id.surface_container)!!
        val params:RelativeLayout.LayoutParams = holder.layoutParams as RelativeLayout.LayoutParams
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        holder.layoutParams = params
        // Padding centres a band three quarters of the screen width high. Example: 1080x2340 gives
        // 1080/4*3 = 810 and (2340 - 810) / 2 = 765 px top and bottom; width/4 is integer
        // division, so the band height is a multiple of 3.
        holder.setPadding(
            0,
            (getScreenHeight()- getScreenWidth() / 4 * 3) / 2,
            0,
            (getScreenHeight() - getScreenWidth() / 4 * 3) / 2
        )
        // Only these states show the thumbnail here; in other states its visibility is left
        // unchanged.
        mThumbImageViewLayout?.let {
            if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7) {
                it.visibility = View.VISIBLE
            }
        }
        onAudioFocusChangeListener = AudioFocusListener.INSTANCE
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        byStartedClick = false
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Debuger.printfLog("Sample changeUiToPlayingShow")
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    /**
     * Unlike the playing states, preparing hides the controls whatever byStartedClick says.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        Debuger.printfLog("Sample changeUiToPreparingShow")
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
    }

    /**
     * After start, the thin bottom progress bar is shown while the controls stay hidden.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        Debuger.printfLog("Sample startAfterPrepared")
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, VISIBLE)
    }

    /**
     * In fullscreen with the lock active, a tap only shows the lock button and does not set
     * byStartedClick; otherwise the flag is set before super so the hiding in the playing states
     * stops.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        byStartedClick = true
        super.onClickUiToggle(e)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow")
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        byStartedClick = true
        super.onStartTrackingTouch(seekBar)
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * Only an ImageView start button changes. State 2 sets the pause icon but also hides the
     * button; every other state shows it.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                2 -> {
                    imageView.setImageResource(R.drawable.ic_trailer_pause)
                    imageView.visibility = View.GONE
                }
                7 -> {
                    imageView.visibility = View.VISIBLE
                }
                else -> {
                    imageView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Here the thumbnail is hidden only for a non-zero render type; onSurfaceUpdated hides it in
     * every case.
     */
    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        if (GSYVideoType.getRenderType() != 0) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Releases every video in the shared manager, not just this player's.
     */
    override fun releaseVideos() {
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * initContext runs with the application context on each call before the singleton is returned.
     */
    override fun getGSYVideoManager(): GSYVideoViewBridge? {
        GSYVideoManager.instance().initContext(context.applicationContext)
        return GSYVideoManager.instance()
    }

    companion object {
        const val defaultFlag = 0
    }
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.e("down")
                touchSurfaceDown(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - mDownX
                val deltaY = event.y - mDownY
                val absDeltaX = Math.abs(deltaX)
                val absDeltaY = Math.abs(deltaY)

                // A gesture is chosen from the absolute deltas only if touch is enabled for the
                // current mode and no gesture is active yet; touchSurfaceMove then runs on every
                // move.
                if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
                    }
                }
                touchSurfaceMove(deltaX, deltaY, event.y)
            }
            MotionEvent.ACTION_UP -> {
                startDismissControlViewTimer()
                touchSurfaceUp()
                startProgressTimer()
                // With both flags set, the release is consumed here and never reaches
                // gestureDetector1.
                if (mHideKey && mShowVKey) {
                    return true
                }

            }
        }
        gestureDetector1.onTouchEvent(event)
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
