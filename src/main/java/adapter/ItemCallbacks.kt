package adapter

import adv.VideoSummary
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding2.ItemImageTextBinding
import com.a.R

/**
 * The movie screen's trailer list (item_trailer_detail_a): the binding shows each trailer's cover
 * and title.
 */
class ItemCallbacks : BindingListAdapter<VideoSummary, ItemImageTextBinding>(R.layout.item_trailer_detail_a, VideoSummary.diffCallback) {
    override fun onBindItem(holder: BindingViewHolder<ItemImageTextBinding>, binding: ItemImageTextBinding, item: VideoSummary?, position: Int) {
        binding.setMovie(item)
    }
}
