/*
 * Lists episodes in item_video_episode, showing the adapter's title as primary text and a numbered
 * or plain episode label as secondary text.
 */
package app.video.adapter

import adv.SubtitleItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.FlagBinding
import com.b.R

class VideoEpisodeAdapter(val title: String) : BindingListAdapter<SubtitleItem, ViewDataBinding>(
    R.layout.item_video_episode,
    diffCallback = SubtitleItem.differCallback
) {


    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: SubtitleItem?,
        position: Int
    ) {
        (binding as FlagBinding).apply {
            item?.let {
                setPrimaryText(title)

                if (it.title.isEmpty()) {
                    // An empty title is replaced by name on the item itself, so the change
                    // persists after this bind.
                    it.title = it.name
                }
                refresh()
                setEnabled(it.isChecked)
                val txt = "${position + 1}: ${it.title.trim()}"
                // Ids of 8 or more characters get the numbered form, so position 2 with title ' Ep
                // ' gives '3: Ep'. Shorter ids show just 'Ep'.
                setSecondaryText(if (it.id.length >= 8) txt else it.title.trim())
            }
        }
    }
}
