/*
 * Binds play-history rows. Each row is labelled with a watched percentage, a season and episode
 * tag for non-movies, or "Finished" when little remains.
 */
package app.listeners

import adv.Movie
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.ImageTextBinding
import com.b.R

class PlayRecordAdapter : BindingListAdapter<Movie, ViewDataBinding>(R.layout.item_home_play_record, Movie.diffCallback) {

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, data: Movie?, position: Int) {
        val mb = binding as ImageTextBinding
        val item = data as Movie?
        if (item != null) {
            mb.setItem(item)
            val sumProgress = item.sumProgress
            // "Finished" shows only when sumProgress is positive and at most 10 remains. With
            // sumProgress 100, a progress of 95 gives "Finished" and a progress of 45 gives
            // "Watched 45%".
            if (sumProgress <= 0 || sumProgress - item.progress > 10) {
                // An unknown length (sumProgress of 0 or less) and anything under 1% both display
                // as 1%.
                val percent = if (sumProgress <= 0) 0 else (((item.progress.toDouble()) / sumProgress * 100).toInt())
                // Any type other than "Movie" gets a zero-padded, one-based tag. For example,
                // seasonsTv 0 and episodesTv 9 give "S01 E10".
                when (item.type) {
                    "Movie" -> mb.setText("Watched ${if (percent == 0) 1 else percent}%")
                    else -> mb.setText(
                        "S${if (item.seasonsTv + 1 < 10) "0${item.seasonsTv + 1}" else "${item.seasonsTv + 1}"} " +
                                "E${if (item.episodesTv + 1 < 10) "0${item.episodesTv + 1}" else "${item.episodesTv + 1}"} " +
                                "\nWatched ${if (percent == 0) 1 else percent}%"
                    )
                }
            } else {
                mb.setText("Finished")
            }
        }
    }
}
