package adv

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/** One entry of a search hot list (getTopSearchData). */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class TopItem(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = ""
) : Parcelable {

    override fun toString(): String = "FII(id=$id, title=$title)"

    companion object {
        /** Items match by id alone; contents compare every field through data-class equality. */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<TopItem> = object : DiffUtil.ItemCallback<TopItem>() {
            override fun areItemsTheSame(oldItem: TopItem, newItem: TopItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TopItem, newItem: TopItem): Boolean =
                oldItem == newItem
        }
    }
}
