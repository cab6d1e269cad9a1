/*
 * Shows download episode cells in item_video_episode_down. Each cell is labelled with its 1-based
 * position, shown or hidden by the isAdd flag, and given an icon chosen by downFinish.
 */
package app.video.adapter

import adv.SubtitleItem
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.CardBinding
import com.b.R
import com.fenvatra.R.drawable

class VideoEpisodeDownAdapter : BindingListAdapter<SubtitleItem, ViewDataBinding>(
    R.layout.item_video_episode_down,
    diffCallback = SubtitleItem.differCallback
) {


    /**
     * The default handler marks the clicked item as added and redraws its row, so the rebind calls
     * setVisible(true). onItemClick reads and writes this field, so assigning onItemClick replaces
     * the default.
     */
    var clickHandler : ((View, SubtitleItem, Int) -> Unit)? = null
    init {
        clickHandler = { view, item, index ->
            item.isAdd = true
            notifyItemChanged(index)
        }
    }

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: SubtitleItem?,
        position: Int
    ) {
        (binding as CardBinding).apply {

            item?.let {
                setTitle("${position + 1}")
                setVisible(it.isAdd)
                setCount(if (it.downFinish) drawable.img_video_down_icon else drawable.img_video_down_select)
            }
        }
    }

    override var onItemClick: ((View, SubtitleItem, Int) -> Unit)?
        get() = clickHandler
        set(value) { clickHandler = value }
}
