package adapter

import adv.Author
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding2.CoverItemBinding
import app.binding3.ImageLoader
import com.a.R

/**
 * The movie screen's actor row (item_actor_a): each item shows the author's name and avatar.
 */
class ItemAdapter : BindingListAdapter<Author, CoverItemBinding>(R.layout.item_actor_a, Author.DIFF_CALLBACK) {
    override fun onBindItem(holder: BindingViewHolder<CoverItemBinding>, binding: CoverItemBinding, item: Author?, position: Int) {
        binding.setItem(item)
        ImageLoader.loadImageRes(binding.coverImage, item?.avatar, com.fenvatra.R.drawable.img_app_hand_default)
    }
}
