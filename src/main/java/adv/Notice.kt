package adv

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The notice popup from /api/getNotice: its id (a dismissed id is not shown again) and the image
 * the home screen shows.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Notice(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "img") val imgUrl: String = ""
)
