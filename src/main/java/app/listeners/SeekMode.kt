package app.listeners

import adv.Episode
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import com.b.R

/**
 * The home hot-text strip: one text chip per category entry.
 */
class SeekMode : BindingListAdapter<Episode, ViewDataBinding>(R.layout.item_home_hot_text, Episode.diffCallback) {

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Episode?, position: Int) {
        // The layout's root is the text view itself.
        (binding.root as TextView).text = item?.name ?: ""
    }
}
