package adv

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * The movie model as the generated FEQJsonAdapter sees it (same shape as Movie, without Room).
 * The 25 parameters follow the adapter's defaults constructor order. playTime, collectionTime,
 * progress, sumProgress, watchLast, seasonsTv, episodesTv and server are local state: no JSON key
 * fills them, so they always take their defaults when parsed.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FEQ(
    @Json(name = "id") var id: Int = 0,
    @Json(name = "title") var title: String = "",
    @Json(name = "casts") var casts: String = "",
    @Json(name = "genres") var genres: String = "",
    @Json(name = "country") var country: String = "",
    @Json(name = "description") var description: String = "",
    @Json(name = "duration") var duration: String = "",
    @Json(name = "img_path") var coverUrl: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "tag") var tag: String = "",
    @Json(name = "video_path") var videoPath: String = "",
    @Json(name = "video_year") var videoDate: String = "",
    @Json(name = "imdb") var score: Float = 0f,
    @Json(ignore = true) var playTime: Long = 0L,
    @Json(ignore = true) var collectionTime: Long = 0L,
    @Json(name = "isNew") var isNew: Int = 0,
    @Json(name = "value") var value: String = "",
    @Json(name = "subTitle") var subtitleList: List<VideoTrack> = listOf(),
    @Json(ignore = true) var progress: Long = 0L,
    @Json(ignore = true) var sumProgress: Long = 0L,
    @Json(ignore = true) var watchLast: Long = 0L,
    @Json(ignore = true) var seasonsTv: Int = 0,
    @Json(ignore = true) var episodesTv: Int = 0,
    @Json(ignore = true) var server: Int = 0,
    @Json(name = "uburl") var uBurl: String = ""
) : Parcelable
