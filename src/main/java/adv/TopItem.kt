/*
 * Holds a ranking entry of id and title that is parcelable and read by Moshi; diffCallback matches
 * list rows by id and redraws a row when any field differs, using data-class equality.
 */
package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TopItem(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = ""
) : Parcelable {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<TopItem> = object : DiffUtil.ItemCallback<TopItem>() {
            override fun areItemsTheSame(oldItem: TopItem, newItem: TopItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TopItem, newItem: TopItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
