/*
 * Binds Author items into the item_actor layout by casting each row binding to ImageItemBinding,
 * which receives the whole item and has its avatar loaded through ImageLoader with a default
 * drawable resource. Rows whose item is null are skipped, so nothing is set or loaded for them.
 */
package app.video.adapter

import adv.Author
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding3.ImageLoader
import app.binding4.ImageItemBinding
import com.b.R
import com.fenvatra.R.drawable

class ActorAdapter : BindingListAdapter<Author, ViewDataBinding>(R.layout.item_actor, diffCallback = Author.DIFF_CALLBACK) {

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: Author?,
        position: Int
    ) {
        (binding as ImageItemBinding).apply {
            item?.let {
                setItem(it)
                // The avatar goes into imageView, with img_app_hand_default passed alongside it.
                ImageLoader.loadImageRes(imageView, it.avatar, drawable.img_app_hand_default)

            }
        }
    }
}
