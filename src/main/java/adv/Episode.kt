package adv

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * A genre/category entry (filter tab, home banner target). Parameter order matches
 * EpisodeJsonAdapter's defaults constructor; every value is non-null with a default, so a missing
 * key keeps the default and an explicit JSON null is rejected by the adapter.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Episode(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "sort") val sort: String = "",
    @Json(name = "year") val year: String = "",
    @Json(name = "country_code") val countryCode: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "itemType") val itemType: Int = 0,
    @Json(name = "groupIndex") val groupIndex: Int = 0,
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "open_type") val openType: Int = 0,
    @Json(name = "open_value") val openValue: String = ""
) : Parcelable {

    override fun toString(): String =
        "FIB(id=$id, name=$name, sort=$sort, year=$year, countryCode=$countryCode, type=$type, " +
            "itemType=$itemType, groupIndex=$groupIndex, showType=$showType, openType=$openType, " +
            "openValue=$openValue)"

    companion object {
        /** Rows match by id; contents compare every field through data-class equality. */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<Episode> = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean =
                oldItem == newItem
        }
    }
}
