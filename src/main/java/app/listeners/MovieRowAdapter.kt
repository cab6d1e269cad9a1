package app.listeners

import adv.Episode
import adv.Movie
import android.view.ViewGroup
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.DetailBinding
import com.b.R

/**
 * Home topic rows: a title and up to three movies taken from the row's hotTextList. Tapping a movie
 * calls onItemClick with that movie and the row position; tapping the title calls onMoreClick with
 * the row's genreBean.
 */
class MovieRowAdapter(@JvmField val onMoreClick: (Episode) -> Unit) :
    BindingListAdapter<Movie, DetailBinding>(R.layout.item_home_topic, Movie.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<DetailBinding> {
        val holder = super.onCreateViewHolder(parent, viewType)
        val binding = holder.binding
        binding.firstButton.root.setOnClickListener(FirstItemClickListener(holder, this))
        binding.secondButton.root.setOnClickListener(ViewHolderClickListener(holder, this, 0))
        binding.thirdButton.root.setOnClickListener(NavigationItemClickListener(holder, this, 0))
        binding.label.setOnClickListener(NavigationClickListener(holder, this, 0))
        return holder
    }

    override fun onBindItem(holder: BindingViewHolder<DetailBinding>, binding: DetailBinding, item: Movie?, position: Int) {
        val movies = item?.hotTextList
        binding.setTitle(item?.title)
        binding.setFirstActor(movies?.getOrNull(0))
        binding.setSecondActor(movies?.getOrNull(1))
        binding.setThirdActor(movies?.getOrNull(2))
        binding.setCount(movies?.size)
    }
}
