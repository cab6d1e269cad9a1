/*
 * Binds MediaItem entries to the item_fun_live layout by setting each non-null item on a
 * TextPairBinding. The diff callback is passed by position rather than by name.
 */
package app.video.adapter

import adv.MediaItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.TextPairBinding
import com.b.R

class FunLiveAdapter : BindingListAdapter<MediaItem, ViewDataBinding>(R.layout.item_fun_live, MediaItem.DIFF_CALLBACK) {

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: MediaItem?,
        position: Int
    ) {
        (binding as TextPairBinding).apply {
            item?.let {
                setItem(it)
            }
        }
    }
}
