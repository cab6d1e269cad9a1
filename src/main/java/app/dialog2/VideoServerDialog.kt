/*
 * A full-width bottom dialog listing the host activity's episodes through DlgVideoAdapter. When
 * the binding is ready, it hooks CcItemClickAction into the adapter. It then stores the index of
 * the checked episode in selectedIndex and smoothly scrolls the list there.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.binding4.ListBinding
import app.movies.VideoDetailViewModel
import app.video.adapter.DlgVideoAdapter
import com.norvonor.base.VariableBundle
import com.b.BR
import com.b.R
import ui.dialog.BindingDialogFragment

class VideoServerDialog : BindingDialogFragment<ListBinding>(R.layout.dialog_video_server,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM,
        canceledOnTouchOutside = true
) {
    /** The host activity's view model; hostActivity must be set on first read. */
    val serverViewModel: VideoDetailViewModel? by lazy { getViewModel(VideoDetailViewModel::class.java, hostActivity!!) }

    /**
     * The adapter below reads through this delegate, so DlgVideoAdapter is created on first
     * access.
     */
    @JvmField val adapterDelegate = lazy { DlgVideoAdapter() }
    val adapter: DlgVideoAdapter by adapterDelegate

    @SuppressLint("NotifyDataSetChanged")
    val itemClickAction = CcItemClickAction(this)

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        adapter.onItemClick = itemClickAction
        serverViewModel?.run {
            // If several items are checked, the last one wins. If none is checked, selectedIndex
            // keeps its previous value.
            episodeListLive.value.orEmpty().forEachIndexed { index, item ->
                if (item.isChecked) selectedIndex = index
            }
        }
        // A null or empty list skips the scroll.
        if (!serverViewModel?.episodeListLive?.value.isNullOrEmpty()) {
            // The fallback to DEFAULT_VALUE applies only when serverViewModel is null.
            binding?.listView?.smoothScrollToPosition(serverViewModel?.selectedIndex
                    ?: DEFAULT_VALUE)
        }
    }

    override fun getBindingExtras(): VariableBundle {
        // Variables handed to the layout binding. BR.vm may be bound to null.
        return VariableBundle(41, this).apply {
            addVariable(BR.vm, serverViewModel)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
