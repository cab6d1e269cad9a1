/*
 * Holds four TopItem lists read from the JSON keys movieTop, tvTop, animaTop and keyTop; a missing
 * key leaves an empty mutable list.
 */
package adv

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TopLists(
    @Json(name = "movieTop") val movie: MutableList<TopItem> = arrayListOf(),
    @Json(name = "tvTop") val tv: MutableList<TopItem> = arrayListOf(),
    @Json(name = "animaTop") val anima: MutableList<TopItem> = arrayListOf(),
    @Json(name = "keyTop") val search: MutableList<TopItem> = arrayListOf()
) : Parcelable
