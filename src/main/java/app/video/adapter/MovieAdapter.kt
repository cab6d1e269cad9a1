/*
 * Pages Movie items into item_movie through PagingBindingAdapter. Because item is nullable, only
 * non-null movies reach the ItemInfoBinding through setInfo.
 */
package app.video.adapter

import adv.Movie
import androidx.databinding.ViewDataBinding
import app.binding.BindingViewHolder
import app.binding.PagingBindingAdapter
import app.binding4.ItemInfoBinding
import com.b.R

class MovieAdapter : PagingBindingAdapter<Movie, ViewDataBinding>(R.layout.item_movie, Movie.diffCallback) {
    override fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>,
        binding: ViewDataBinding,
        item: Movie?,
        position: Int
    ) {
        (binding as ItemInfoBinding).run {
            item?.let {
                setInfo(it)
            }
        }
    }
}
