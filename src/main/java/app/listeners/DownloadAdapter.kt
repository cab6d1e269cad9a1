/*
 * Binds download tasks into list rows. Each row gets the task, the select-mode flag, a display
 * title and an info line, and in select mode also the task's own selection.
 */
package app.listeners

import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.FileItemBinding
import download.DownloadTask
import com.b.R

class DownloadAdapter : BindingListAdapter<DownloadTask, ViewDataBinding>(R.layout.item_download, DownloadTask.diffCallback) {

    var selectMode = false

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, data: DownloadTask?, position: Int) {
        val w = binding as FileItemBinding
        val item = data as DownloadTask?
        if (item != null) {
            w.setItem(item)
            w.setSelected(selectMode)
            // TV tasks with season 0 show only the title, while season 2 gives "<title> Season 2".
            // Movies always show just the title.
            w.nameText.text = if (item.isTv) {
                if (item.season == 0) item.videoTitle else "${item.videoTitle} Season ${item.season}"
            } else {
                item.videoTitle
            }
            // Movies read "<year> · Movies · <country>", and every TV task gets the fixed text "TV
            // Shows".
            w.infoText.text = if (item.isTv) "TV Shows" else "${item.year} · Movies · ${item.country}"
            // Outside select mode the icon's selected state is left as it was last bound.
            if (selectMode) {
                w.selectedIcon.setSelected(item.selected)
            }
        }
    }
}
