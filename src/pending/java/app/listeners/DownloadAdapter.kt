package app.listeners

import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.FileItemBinding
import app.download.DownloadTask
import com.b.R

class DownloadAdapter : BindingListAdapter(R.layout.item_download, DownloadTask.diffCallback) {

    var selectMode = false

    override fun onBindItem(holder: BindingViewHolder, binding: ViewDataBinding, data: Any?, position: Int) {
        val w = binding as FileItemBinding
        val item = data as DownloadTask?
        if (item != null) {
            w.setTask(item)
            w.setSelectMode(selectMode)
            // Season 0 shows the bare title; otherwise it reads, for example, "Title Season 2".
            w.nameText.text = if (item.isSeries) {
                if (item.season == 0) item.title else "${item.title} Season ${item.season}"
            } else {
                item.title
            }
            // Series get a fixed label. Movies show year and country, such as "2020 · Movies ·
            // US".
            w.infoText.text = if (item.isSeries) "TV Shows" else "${item.year} · Movies · ${item.country}"
            // The check state is only touched in select mode.
            if (selectMode) {
                w.checked.setSelected(item.selected)
            }
        }
    }
}
