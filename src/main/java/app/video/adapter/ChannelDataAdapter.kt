/*
 * Lists MediaItem entries in the item_channel_data layout, where each non-null item is handed to a
 * TitleBinding through setState. Row diffing comes from MediaItem.DIFF_CALLBACK.
 */
package app.video.adapter

import adv.MediaItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.TitleBinding
import com.b.R

class ChannelDataAdapter : BindingListAdapter<MediaItem, ViewDataBinding>(R.layout.item_channel_data, diffCallback = MediaItem.DIFF_CALLBACK){

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: MediaItem?,
        position: Int
    ) {
        (binding as TitleBinding).apply {
            item?.let {
                setState(it)
            }
        }
    }
}
