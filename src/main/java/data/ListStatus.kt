package data

import adv.Movie
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.TextLabelBinding
import com.b.R

/**
 * The preview list under the search box while typing: one title per movie found.
 */
class ListStatus : BindingListAdapter<Movie, TextLabelBinding>(R.layout.item_search_preview, Movie.diffCallback) {

    override fun onBindItem(
        holder: BindingViewHolder<TextLabelBinding>,
        binding: TextLabelBinding,
        item: Movie?,
        position: Int
    ) {
        binding.captionView.text = item?.title
    }
}
