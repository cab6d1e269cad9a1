/*
 * Shows SubtitleItem entries in the item_dlg_video layout, binding each one as a ToggleBinding.
 * The toggle's enabled state follows the item's isChecked flag, and its label is the item's title.
 */
package app.video.adapter

import adv.SubtitleItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.ToggleBinding
import com.b.R

class DlgVideoAdapter : BindingListAdapter<SubtitleItem, ViewDataBinding>(R.layout.item_dlg_video, diffCallback = SubtitleItem.differCallback) {

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: SubtitleItem?,
        position: Int
    ) {
        (binding as ToggleBinding).apply {
            item?.let {
                setEnabled(it.isChecked)
                setLabel(it.title)
            }
        }
    }
}
