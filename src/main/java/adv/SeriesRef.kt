/*
 * Pairs string s and integer b under same-named JSON keys, defaulting to empty and 0, parcelable
 * on Android.
 */
package adv

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class SeriesRef(
    @Json(name = "s") val s: String = "",
    @Json(name = "b") val b: Int = 0
) : Parcelable
