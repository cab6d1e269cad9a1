package adv

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/** Season list of a video (same shape as VideoSeasons), as FILJsonAdapter reads it. */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FIL(
    @Json(name = "data") val videoData: List<SeasonsData> = listOf(),
    @Json(name = "update_time") val updateTime: String = "",
    @Json(name = "video_id") val videoId: Int = 0
) : Parcelable
