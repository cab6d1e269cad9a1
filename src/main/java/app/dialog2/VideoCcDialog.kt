/*
 * Shows a bottom dialog with the subtitle entries of a VideoDetailViewModel and a scrollable
 * timeline of history lines. onBindingReady restores the checked entry, scrolls to it and loads
 * the timeline. Tapping an entry plays it on the host PlayerActivity's player and closes the
 * dialog. The timeline follows playback through syncPlayerPosition or progressTicker, which add
 * playbackOffset to player time, while a touch on the timeline subtracts it to seek. Both
 * directions act only while player is set, and onDismiss clears it and stops the ticker.
 */
package app.dialog2

import adv.SubtitleItem
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.lifecycle.MutableLiveData
import databinding.DialogVideoCcBinding
import app.cast.PlayerActivity
import app.cast.TvVideoPlayer
import app.movies.VideoDetailViewModel
import app.util.ext.dpToPx
import app.video.adapter.DlgVideoAdapter
import app.callbacks.DispatchingCallback
import com.norvonor.base.VariableBundle
import com.b.R
import java.util.Collections
import ui.dialog.BindingDialogFragment

/**
 * The height in pixels is divided by the system density and truncated before dpToPx, e.g. 1000 at
 * density 3.0 gives 333.
 */
class VideoCcDialog(
    @JvmField val viewModel: VideoDetailViewModel?,
    dialogHeight: Int
) : BindingDialogFragment<DialogVideoCcBinding>(
    R.layout.dialog_video_cc,
    -1,
    dpToPx((dialogHeight / Resources.getSystem().displayMetrics.density).toInt()),
    gravity = Gravity.BOTTOM,
    cancelable = true
) {
    @JvmField val hasSelection: MutableLiveData<Boolean> = MutableLiveData(false)
    var player: TvVideoPlayer? = null

    @JvmField val handler = Handler()

    override fun getBindingExtras() = VariableBundle(41, this).apply {
        addVariable(42, viewModel)
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        viewModel?.hasHistory?.value = (viewModel?.historyList?.isNotEmpty() == true)
        adapter.onItemClick = onItemClick

        // If several entries are checked, the last one sets selectedIndex; if none is,
        // selectedIndex keeps its earlier value. The needReset clearing below runs afterwards, so
        // the scroll still targets the old selection.
        viewModel?.episodeListLive?.value?.let { list ->
            list.forEachIndexed { i, s -> if (s.isChecked) viewModel.selectedIndex = i }
        }

        if (viewModel?.episodeListLive?.value.isNullOrEmpty() == false) {
            binding?.recyclerView?.smoothScrollToPosition(viewModel?.selectedIndex ?: 0)
        }

        viewModel?.historyList?.let { items ->
            if (items.isNotEmpty()) {
                binding?.expandableView?.apply {
                    // Stop any running motion, then replace the entries and lay them out again
                    animator?.let { if (it.isRunning) it.end() }
                    scroller.forceFinished(true)
                    isDragging = false
                    isFlinging = false
                    isSeeking = false
                    removeCallbacks(scrollRunnable)
                    entries.clear()
                    scrollOffset = 0f
                    currentIndex = 0
                    invalidate()
                    entries.addAll(items)
                    // Entries are ordered by their own compareTo before measuring, so the timeline
                    // order does not depend on the order of historyList.
                    Collections.sort(entries)
                    measureEntries()
                    invalidate()
                }
            }
        }

        binding?.expandableView?.apply {
            touchCallback = DispatchingCallback(this@VideoCcDialog, 10)
            // A line picked on the timeline moves playback to it, less the subtitle offset.
            setTouchLister { timeMs ->
                player?.seekTo(timeMs - (viewModel?.playbackOffset ?: 0L))
                // Example: a touch at 5000 ms with offset 1200 seeks to 3800 ms. The result is
                // false when no player is attached.
                player != null
            }
        }

        if (viewModel?.needReset?.value == true) {
            viewModel.episodeListLive.value?.forEach { it.isChecked = false }
        }
    }

    fun syncPlayerPosition() {
        viewModel?.let {
            player?.subtitleView?.setTime(it.playbackOffset)
            player?.subtitleView?.onSubtitlePrepared()
            val posMs = player?.currentPositionWhenPlaying ?: 0
            // The scroll target is the player's position plus the view model's playbackOffset
            // offset.
            binding?.expandableView?.scrollToTime(posMs + it.playbackOffset)
        }
    }

    /**
     * Once posted, it posts itself again every 300 ms on handler until onDismiss removes it.
     */
    @JvmField val progressTicker = object : Runnable {
        override fun run() {
            val posMs = player?.currentPositionWhenPlaying ?: 0
            binding?.expandableView?.scrollToTime(viewModel!!.playbackOffset + posMs)
            handler.postDelayed(this, 300L)
        }
    }

    /**
     * After player is cleared, any later timeline touch cannot seek.
     */
    override fun onDismiss(dialog: DialogInterface) {
        player = null
        handler.removeCallbacks(progressTicker)
        super.onDismiss(dialog)
    }

    /**
     * Clears needReset so the next opening keeps the checked entry, then plays the tapped position
     * and closes.
     */
    private val onItemClick = object : (View, SubtitleItem, Int) -> Unit {
        override fun invoke(v: View, sub: SubtitleItem, position: Int) {
            viewModel?.needReset?.value = false
            val activity = hostActivity as PlayerActivity
            activity.binding?.player?.let { viewModel?.playEpisode(it, position) }
            dismiss()
        }
    }

    /**
     * The adapter is created on first access, which happens in onBindingReady.
     */
    @JvmField val ccModel = lazy(CcModelFactory)
    private val adapter by ccModel

    /**
     * Passes a null view model and a dialogHeight of 0.
     */
    constructor() : this(null, 0)

    object CcModelFactory : Function0<DlgVideoAdapter> {
        override fun invoke() = DlgVideoAdapter()
    }

    companion object
}
