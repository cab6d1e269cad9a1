/*
 * Binds MediaItem entries into the item_channel layout by casting each row binding to InfoBinding
 * and passing the non-null item to setDetail. Rows with a null item are left as they are.
 */
package app.video.adapter

import adv.MediaItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.InfoBinding
import com.b.R

class ChannelAdapter : BindingListAdapter<MediaItem, ViewDataBinding>(R.layout.item_channel, diffCallback = MediaItem.DIFF_CALLBACK) {

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: MediaItem?,
        position: Int
    ) {
        (binding as InfoBinding).run {
            item?.let { setDetail(it) }
        }
    }
}
