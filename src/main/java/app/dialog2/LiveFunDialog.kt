/*
 * A full-screen dialog sliding in from the right that lists channels from the host activity's
 * VideoDetailViewModel in a one-column grid. Choosing an unchecked item checks only that channel,
 * refreshes channelAdapter and selects the episode by its itemId. The dialog then dismisses either
 * way. onBindingReady hands the click handler to the lazily created FunLiveAdapter.
 */
package app.dialog2

import adv.MediaItem
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding4.ListBindingBase
import app.movies.VideoDetailViewModel
import app.video.adapter.FunLiveAdapter
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.VariableBundle
import com.b.BR
import com.b.R
import ui.dialog.BindingDialogFragment

class LiveFunDialog : BindingDialogFragment<ListBindingBase>(R.layout.dialog_live_fun,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        height = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.END
) {
    override fun getAnimationStyle(): Int = com.norvonor.R.style.RightDialogAnimation

    /**
     * Resolved on first read against hostActivity. The !! throws if that happens before the activity
     * is set.
     */
    private val viewModelLazy: Lazy<VideoDetailViewModel> = lazy { getViewModel(VideoDetailViewModel::class.java, hostActivity!!) }
    val viewModel: VideoDetailViewModel get() = viewModelLazy.value
    @JvmField val adapterLazy: Lazy<FunLiveAdapter> = lazy { FunLiveAdapter() }
    /**
     * Clicking the already checked item only logs and closes, so the current episode stays
     * selected.
     */
    private val onItemClick: ((View, MediaItem?, Int) -> Unit)? = { _, obj, position ->
        if (obj?.checked == true)
            LogUtils.v("Can't choose yourself")
        else {
            // Clearing every flag first keeps exactly one channel checked.
            viewModel.channelLive.value?.forEach { it.checked = false }
            viewModel.channelLive.value?.get(position)?.checked = true
            viewModel.channelAdapter.notifyDataSetChanged()
            // A null item selects episode 0.
            viewModel.selectEpisode(obj?.itemId ?: 0)
        }
        dismiss()
    }

    override fun getBindingExtras(): VariableBundle {
        return VariableBundle(41, this).apply {
            addVariable(BR.vm, viewModel)
            // A span count of 1 makes the grid a single column.
            addVariable(BR.layoutManager, GridLayoutManager(hostActivity, 1))
        }
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        // This is the first read of adapterLazy here, so the adapter is created at this point if
        // nothing read it earlier.
        adapterLazy.value.onItemClick = onItemClick
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
