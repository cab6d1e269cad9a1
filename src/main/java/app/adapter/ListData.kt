package app.adapter

import adv.Movie
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import app.binding.BindingViewHolder
import com.a.R

/**
 * Adapter of the A-side home rows (product, movie and TV lists of fragment_home_a). A movie of
 * itemType 6 is the native ad slot that non-VIP rows end with; every other movie is a poster card.
 */
class ListData : ListAdapter<Movie, BindingViewHolder<ViewDataBinding>>(Movie.diffCallback) {

    /**
     * Called with the clicked view, the movie (null when its position is gone), the position and
     * the view type. The ad slot takes no clicks.
     */
    var itemClickListener: ((View, Movie?, Int, Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = getItem(position).itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val layout = if (viewType == 6) R.layout.item_movie_vertical_ad_a else R.layout.item_search_vertical_a
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        val holder = BindingViewHolder(binding)
        if (viewType != 6) {
            binding.root.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                itemClickListener?.invoke(view, currentList.getOrNull(position), position, viewType)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // Variable 5 is the item of the poster binding; the ad slot binds nothing.
        holder.binding.setVariable(5, getItem(position))
        holder.binding.executePendingBindings()
    }
}
