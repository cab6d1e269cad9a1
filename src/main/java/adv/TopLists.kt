package adv

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Response of POST /movie/getTopSearchData: the hot movie, TV, anime and keyword lists. Each list
 * defaults to an empty ArrayList, so absent keys give empty, mutable lists.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class TopLists(
    @Json(name = "movieTop") val movie: MutableList<TopItem> = arrayListOf(),
    @Json(name = "tvTop") val tv: MutableList<TopItem> = arrayListOf(),
    @Json(name = "animaTop") val anima: MutableList<TopItem> = arrayListOf(),
    @Json(name = "keyTop") val search: MutableList<TopItem> = arrayListOf()
) : Parcelable {
    override fun toString(): String = "FIH(movie=$movie, tv=$tv, anima=$anima, search=$search)"
}
