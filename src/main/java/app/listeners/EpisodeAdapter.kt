/*
 * Binds finished download tasks as episode rows, with the episode number as the title and the
 * resolution and size as the subtitle. The selectable flag is read on each bind and decides
 * whether a row shows a checkbox state.
 */
package app.listeners

import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.DownloadEpisodeBinding
import download.DownloadTask
import com.b.R

class EpisodeAdapter : BindingListAdapter<DownloadTask, ViewDataBinding>(R.layout.item_download_finish_tv, DownloadTask.diffCallback) {

    var selectable: Boolean = false

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: DownloadTask?, position: Int) {
        val binding = binding as DownloadEpisodeBinding
        val item = item ?: return
        binding.item = item
        binding.selectable = selectable
        binding.titleText.text = "Episode ${item.episode}"
        if (selectable) {
            // When not selectable, the checkbox keeps whatever state the recycled view already
            // had.
            binding.checkBox.isSelected = item.selected
        }
        binding.subtitleText.text = "${item.resolution} · ${item.size}"
    }
}
