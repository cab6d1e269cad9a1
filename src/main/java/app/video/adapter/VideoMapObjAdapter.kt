/*
 * Binds SubtitleItem rows into item_video_mapobj, showing each row's checked state and its title
 * with every space removed.
 */
package app.video.adapter

import adv.SubtitleItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.MapObjBinding
import com.b.R

class VideoMapObjAdapter : BindingListAdapter<SubtitleItem, ViewDataBinding>(
    R.layout.item_video_mapobj,
    diffCallback = SubtitleItem.differCallback
) {

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: SubtitleItem?,
        position: Int
    ) {
        (binding as MapObjBinding).apply {
            item?.let {
                setChecked(it.isChecked)
                val sp = it.title.replace(" ", "")
                setText(sp)
            }
        }
    }
}
