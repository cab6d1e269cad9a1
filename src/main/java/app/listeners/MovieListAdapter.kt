/*
 * Lists movies with a progress title and an optional selection mode. Outside select mode a tap
 * goes to onItemClick2. Inside it the tap toggles the movie in selectedItems and reports the new
 * state to onSelectChange. Binding rebuilds each row from selectMode, selectionCount and the
 * selected set, so callers change those fields and then rebind the rows. Raising selectionCount
 * acts as select-all for rows as they bind.
 */
package app.listeners

import adv.Movie
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.MovieListItemBinding
import app.util.ext.setVisible
import com.b.R

class MovieListAdapter(
    val showWatched: Boolean = false,
    val showCategory: Boolean = false,
    var onItemClick2: ((item: Movie?, position: Int) -> Unit)? = null,
    var onSelectChange: ((Movie?, selected: Boolean, position: Int) -> Unit)? = null
) : BindingListAdapter<Movie, ViewDataBinding>(R.layout.item_movie_list, Movie.diffCallback) {

    var selectMode = false
    /**
     * Each increase selects every item once, when it is next bound in select mode.
     */
    var selectionCount: Int = 0

    private val selectedItems = mutableSetOf<Movie>()
    /**
     * Holds, per item, the selectionCount last applied by select-all, so a rebind does not
     * reselect an item the user has since deselected.
     */
    private val selectAllApplied = mutableMapOf<Movie, Int>()

    private var clickListener: (view: View, item: Movie?, position: Int) -> Unit = clickListener@{ it, item, position ->
        item ?: return@clickListener
        if (selectMode) {
            val imgRadio = it.findViewById<ImageView>(R.id.imgRadio)!!
            // The adapter holds the selection per item, and its new state is reported to
            // onSelectChange.
            if (!selectedItems.remove(item)) selectedItems.add(item)
            imgRadio.isSelected = item in selectedItems
            // The reported state is read back from the radio view that was just set.
            onSelectChange?.invoke(item, imgRadio.isSelected, position)
        } else {
            onItemClick2?.invoke(item, position)
        }
    }

    override var onItemClick: ((v: View, item: Movie, position: Int) -> Unit)? = clickListener

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Movie?, position: Int) {
        val binding = binding as MovieListItemBinding
        item ?: return
        binding.setMovie(item)
        val sumProgress = item.sumProgress
        // Progress within 10 units of the total counts as finished. For example, a total of 3600
        // and progress of 3595 leave a gap of 5.
        binding.setTitle(if (sumProgress > 0 && sumProgress - item.progress <= 10) {
            "Finished"
        } else {
            // Truncated percentage, e.g. 450 of 3600 gives 12. A result of 0 is shown as 1%. With
            // no total, it is 0.
            val pro = if (sumProgress <= 0) 0 else (item.progress.toDouble() / sumProgress.toDouble() * 100.0).toInt()
            if (item.type == "Movie") {
                "Watched ${if (pro == 0) 1 else pro}%"
            } else {
                "S${
                    if (item.seasonsTv + 1 < 10) "0${item.seasonsTv + 1}" else "${item.seasonsTv + 1}"
                } E${
                    if (item.episodesTv + 1 < 10) "0${item.episodesTv + 1}" else "${item.episodesTv + 1}"
                } Watched ${if (pro == 0) 1 else pro}%"
            }
        })
        binding.titleView.setVisible(showWatched)
        binding.total.setVisible(showCategory)
        val imgRadio = binding.imgRadio
        imgRadio.setVisible(selectMode)
        if (selectMode) {
            // The map remembers the last select-all count applied to this item
            if ((selectAllApplied[item] ?: 0) < selectionCount) {
                selectedItems.add(item)
                selectAllApplied[item] = selectionCount
            }
            imgRadio.isSelected = item in selectedItems
        } else {
            // Leaving select mode drops every selection, bound or not.
            selectedItems.clear()
            if (imgRadio.isSelected) {
                imgRadio.isSelected = false
            }
        }
    }
}
