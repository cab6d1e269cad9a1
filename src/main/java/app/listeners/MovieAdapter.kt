/*
 * Pages movies into a list that mixes regular movie rows, view type 3, with rows of any other
 * type, which use the vertical ad layout. concatAdapter pairs the adapter with a load-state footer
 * whose retry reloads the paging data, and it is built on first use.
 */
package app.listeners

import adv.Movie
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding.PagingItemAdapter
import app.binding4.ItemInfoBinding
import com.b.R

class MovieAdapter : PagingItemAdapter<Movie>(Movie.diffCallback) {
    val concatAdapter by lazy {
        withLoadStateFooter(LoadStateFooterAdapter { retry() })
    }

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Movie?, position: Int) {
        // Rows whose binding is not an ItemInfoBinding are left as inflated.
        if (item == null || binding !is ItemInfoBinding) return
        binding.setInfo(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // View type 3 is the regular movie layout; items not loaded yet use it too
        return item?.itemType ?: 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 3) R.layout.item_movie else R.layout.item_movie_vertical_ad
        return createViewHolder(this, parent, layout, viewType == 3, false)
    }
}
