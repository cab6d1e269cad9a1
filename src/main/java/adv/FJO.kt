package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FJO(
    @Json(name = "id")
    val id: Int = 0,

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
    var isChecked: Boolean = false,

    ) : Parcelable {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FJO>() {
            // isChecked is part of identity, so toggling it makes DiffUtil treat the row as
            // removed and re-added rather than changed.
            override fun areItemsTheSame(oldItem: FJO, newItem: FJO) =
                oldItem.id == newItem.id && oldItem.isChecked == newItem.isChecked

            // Data class equality compares every field, isChecked included.
            override fun areContentsTheSame(oldItem: FJO, newItem: FJO) =
                oldItem == newItem
        }
    }
}
