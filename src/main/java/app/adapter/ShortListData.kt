package app.adapter

import adv.VideoSummary
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import app.binding.BindingViewHolder
import com.a.R

/**
 * Adapter of the A-side trailer tab: one item_trailer_a card per trailer.
 */
class ShortListData : ListAdapter<VideoSummary, BindingViewHolder<ViewDataBinding>>(VideoSummary.diffCallback) {

    /** Called with the clicked view, the trailer (null when its position is gone) and the position. */
    var itemClickListener: ((View, VideoSummary?, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_trailer_a, parent, false
        )
        val holder = BindingViewHolder(binding)
        binding.root.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            itemClickListener?.invoke(view, currentList.getOrNull(position), position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // Variable 5 is the trailer item.
        holder.binding.setVariable(5, getItem(position))
        holder.binding.executePendingBindings()
    }
}
