package adv

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Each list defaults to an empty ArrayList, so absent keys give empty, mutable lists.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FIH(
    @Json(name = "movieTop") val movie: MutableList<FII> = arrayListOf(),
    @Json(name = "tvTop") val tv: MutableList<FII> = arrayListOf(),
    @Json(name = "animaTop") val anima: MutableList<FII> = arrayListOf(),
    @Json(name = "keyTop") val search: MutableList<FII> = arrayListOf()
) : Parcelable
