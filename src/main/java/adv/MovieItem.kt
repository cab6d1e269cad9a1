package adv

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class MovieItem(
		@Json(name = "id") val id : Int = 0,
		@Json(name = "genre_id") val genreId : Int = 0,
		@Json(name = "title") val title : String = ""
) : Parcelable {

	/**
	 * The "movie" check runs first, so a title matching both yields "Movie". No match yields an
	 * empty string.
	 */
	val movieType : String
			get() {
				return if (title.equals("movie", true)) "Movie" else if (title.equals("tv", true)) "TV" else ""
			}

	override fun toString(): String = "FID(id=$id, genreId=$genreId, title=$title)"

	companion object {
		/**
		 * Exposed as a plain static field so Java callers read it without a getter.
		 */
		@JvmField
		val differCallback = object : DiffUtil.ItemCallback<MovieItem>() {
			// Rows are matched by id, and contents are compared by data-class equality.
			override fun areItemsTheSame(oldItem: MovieItem,
			                             newItem: MovieItem) = oldItem.id == newItem.id

			override fun areContentsTheSame(oldItem: MovieItem,
			                                newItem: MovieItem) = oldItem == newItem
		}
	}

}
