package app.adapters

import adv.Movie
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding.ListItemAdapter
import app.binding2.MovieItemBindingBase
import com.a.R

/**
 * The A side's page of movies (SeeAllActivity): rows of view type 3 show a movie
 * (item_search_vertical_a); any other type is an ad row (item_movie_vertical_ad_a), not clickable.
 */
class PagingAdapter : ListItemAdapter<Movie>(Movie.diffCallback) {

    override fun getItemViewType(position: Int): Int = getItem2(position)?.itemType ?: 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 3) R.layout.item_search_vertical_a else R.layout.item_movie_vertical_ad_a
        return createViewHolder(this, parent, layout, viewType == 3)
    }

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Movie?, position: Int) {
        if (item == null || binding !is MovieItemBindingBase) return
        binding.setMovie(item)
    }
}
