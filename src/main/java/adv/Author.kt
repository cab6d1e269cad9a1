/*
 * Carries an author's avatar, name and short bio, read from JSON keys avatar, name and minibio and
 * passable as a Parcelable; id is excluded from JSON, so parsed authors keep id 0.
 */
package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Author(
    @Json(ignore = true)
    val id : Int = 0,

    @Json(name = "avatar")
    var avatar: String = "",
    @Json(name = "name")
    var name: String = "",
    @Json(name = "minibio")
    var introduce: String = "",


    ) : Parcelable {
    companion object {
        /**
         * For list diffing, two authors are one row when their ids match, and unchanged only when
         * every field is equal.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Author>() {
            override fun areItemsTheSame(oldItem: Author, newItem: Author) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Author, newItem: Author) =
                oldItem == newItem
        }

    }
}
