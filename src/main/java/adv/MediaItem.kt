package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MediaItem(
    @Json(name = "id")
    val itemId: Int = 0,

    @Json(name = "genres")
    var genres: String = "",

    @Json(name = "img_path")
    var imgPath: String = "",

    @Json(name = "type")
    var type: String = "",

    @Json(name = "title")
    var title: String = "",

    @Json(name = "description")
    var description: String = "",

    @Json(ignore = true)
    var checked: Boolean = false,

    ) : Parcelable {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaItem>() {
            // Identity is the id alone, so toggling checked makes DiffUtil treat the row
            // as changed rather than removed and re-added.
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem) =
                oldItem.itemId == newItem.itemId

            // Data class equality compares every field, checked included.
            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem) =
                oldItem == newItem
        }
    }
}
