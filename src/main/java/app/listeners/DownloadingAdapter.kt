/*
 * Binds in-progress download tasks into rows with a status line, a progress bar, a select-mode
 * check and a title with an episode count. The status code picks both the status text and its
 * colour. Statuses 4, 6 and 5 use the accent colour and the others use the regular font colour.
 * The application instance supplies the context for the colour lookup.
 */
package app.listeners

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.DownloadItemBinding
import download.DownloadTask
import app.main.MainApplication
import com.b.R
import com.common.m3u8.utils.MUtils

class DownloadingAdapter : BindingListAdapter<DownloadTask, ViewDataBinding>(R.layout.item_download_ing, DownloadTask.diffCallback) {

    var selectMode = false

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, data: DownloadTask?, position: Int) {
        val mb = binding as DownloadItemBinding
        val item = data as DownloadTask?
        if (item != null) {
            mb.setTaskItem(item)
            // Statuses without a branch leave the text and colour the recycled view last showed,
            // so a new status code needs its own case here.
            when (item.status) {
                4 -> {
                    mb.tvSpeed.text = "click to retry"
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorAccent))
                }

                1 -> {
                    mb.tvSpeed.text = "Preparing..."
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorFont2))
                }

                2 -> {
                    // A speed of 0 blanks the text; otherwise the formatted size gets a "/s"
                    // suffix.
                    mb.tvSpeed.text = if (item.speed == 0L) "" else "${MUtils.formatFileSize(item.speed)}/s"
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorFont2))
                }

                3 -> {
                    mb.tvSpeed.text = "Success"
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorFont2))
                }

                -1 -> {
                    mb.tvSpeed.text = "Waiting..."
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorFont2))
                }

                6 -> {
                    mb.tvSpeed.text = "Not enough storage"
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorAccent))
                }

                5 -> {
                    mb.tvSpeed.text = "Paused"
                    mb.tvSpeed.setTextColor(ContextCompat.getColor(MainApplication.instance, com.common.R.color.colorAccent))
                }
            }
            // Progress is scaled by 100 and truncated to Int, so a fractional progress of 0.375
            // fills the bar to 37.
            mb.progressBar.progress = (item.progress * 100).toInt()
            mb.setChecked(selectMode)
            // The check icon's state is refreshed only in select mode; otherwise it keeps its last
            // value.
            if (selectMode) {
                mb.checkIcon.setSelected(item.selected)
            }
            // TV titles carry the episode count. With 8 episodes, season 0 gives "<title> Eps8"
            // and season 2 gives "<title> Season2 Eps8".
            mb.infoText.text = if (item.isTv) {
                if (item.season == 0) "${item.videoTitle} Eps${item.episodeCount}" else "${item.videoTitle} Season${item.season} Eps${item.episodeCount}"
            } else {
                item.videoTitle
            }
        }
    }
}
