/*
 * Holds an order identifier mapped to JSON key orderNo, empty by default, and parcelable on
 * Android.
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
data class OrderNo(
    @Json(name = "orderNo") val orderId: String = ""
) : Parcelable
