/*
 * Lists VideoTrack options in item_video_fun, binding each track's checked state and name. Extra
 * row state is chosen by comparing the constructor's type with PlayerSettingTags.tags entries.
 */
package app.video.adapter

import adv.VideoTrack
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.InfoBindingBase
import app.media.PlayerSettingTags
import com.b.R

class VideoFunAdapter( type : String) : BindingListAdapter<VideoTrack, ViewDataBinding>(
    if (type == PlayerSettingTags.tags[6]) R.layout.item_video_fun else R.layout.item_video_fun,
    diffCallback = VideoTrack.DIFF_CALLBACK
) {

    /**
     * Captures type for use in onBindItem, and the lazy wrapper returns it on first access.
     */
    private val lazyType: Lazy<String> = lazy {
        type
    }

    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: VideoTrack?,
        position: Int
    ) {
        (binding as InfoBindingBase).apply {
           item?.let {
               setChecked(it.isChecked)
               setName(it.name)
               val type = lazyType.value
               // For type tags[6] the row is made visible. Any other type sets enabled only when
               // it equals tags[3], so setEnabled is never called for tags[6].
               if (type == PlayerSettingTags.tags.get(6)) {
                   setVisible(true)
               }else {
                   setEnabled(type == PlayerSettingTags.tags.get(3))
               }
           }
        }
    }
}
