package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import app.settings2.UserViewModel

@Parcelize
@JsonClass(generateAdapter = true)
data class GenreMovies(
		@Json(name = "genre") val genre : Episode = Episode(),
		@Json(name = "list") val list : List<Movie> = listOf()
) : Parcelable {

	override fun toString(): String = "FIC(genre=$genre, list=$list)"

	companion object {
		/**
		 * Rows are the same item when movieId matches, and unchanged when the data classes are
		 * equal.
		 */
		val differCallback = object : DiffUtil.ItemCallback<Movie>() {
			override fun areItemsTheSame(
					oldItem: Movie,
					newItem: Movie
			): Boolean = oldItem.movieId == newItem.movieId

			override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean = oldItem == newItem
		}

		/**
		 * A placeholder is created only when vipLive is not true, including null. Its id is the
		 * current time truncated to Int.
		 */
		fun createPlaceholder() = if (UserViewModel.sharedInstance.vipLive.value != true)
				Movie(System.currentTimeMillis().toInt()).also {
						it.itemType = 7
				} else null
	}
}
