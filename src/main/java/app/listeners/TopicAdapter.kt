/*
 * Pages movies into topic rows, and each row binds the whole movie to its info variable.
 */
package app.listeners

import adv.Movie
import androidx.databinding.ViewDataBinding
import app.binding.BindingViewHolder
import app.binding.PagingBindingAdapter
import app.binding4.ActorItemBinding
import com.b.R

class TopicAdapter : PagingBindingAdapter<Movie, ViewDataBinding>(R.layout.item_topic, Movie.diffCallback) {

    /**
     * Built on first use. Wraps this adapter with a load-state footer whose retry reloads the
     * paging data.
     */
    val concatAdapter by lazy {
        withLoadStateFooter(LoadStateFooterAdapter {
            this.retry()
        })
    }

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Movie?, position: Int) {
        binding as ActorItemBinding
        item ?: return
        binding.info = item
    }
}
