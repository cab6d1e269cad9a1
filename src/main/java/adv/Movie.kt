/*
 * Movie is one record used in three ways: as a Room row in table_movies, as a Moshi JSON model,
 * and as a Parcelable. Fields marked @Ignore come only from JSON and are not stored in the table.
 * Fields marked with Json ignore, such as playTime and progress, are stored locally and skipped by
 * JSON. Properties declared in the class body are outside the data class equals and copy, so
 * diffCallback compares them by hand.
 */
package adv

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Entity(tableName = "table_movies")
@JsonClass(generateAdapter = true)
@Parcelize
data class Movie(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    @Json(name = "id")
    var movieId: Int = 0,
    @ColumnInfo(name = "title")
    @Json(name = "title")
    var title: String = "",
    @ColumnInfo(name = "casts")
    @Json(name = "casts")
    var casts: String = "",
    @ColumnInfo(name = "genres")
    @Json(name = "genres")
    var genres: String = "",
    @ColumnInfo(name = "country")
    @Json(name = "country")
    var country: String = "",
    @ColumnInfo(name = "description")
    @Json(name = "description")
    var description: String = "",
    @ColumnInfo(name = "duration")
    @Json(name = "duration")
    var duration: String = "",
    @ColumnInfo(name = "img_path")
    @Json(name = "img_path")
    var coverUrl: String = "",
    @ColumnInfo(name = "type")
    @Json(name = "type")
    var type: String = "",
    @ColumnInfo(name = "tag")
    @Json(name = "tag")
    var tag: String = "",
    @ColumnInfo(name = "video_path")
    @Json(name = "video_path")
    var videoPath: String = "",
    @ColumnInfo(name = "video_year")
    @Json(name = "video_year")
    var videoDate: String = "",
    @ColumnInfo(name = "score")
    @Json(name = "imdb")
    var score: Float = 0f,
    @ColumnInfo(name = "play_time")
    @Json(ignore = true)
    var playTime: Long = 0,
    @ColumnInfo(name = "collection_time")
    @Json(ignore = true)
    var collectionTime: Long = 0,
    @Ignore
    @Json(name = "isNew")
    var isNew: Int = 0,
    @Ignore
    @Json(name = "value")
    var value: String = "",
    @Ignore
    @Json(name = "subTitle")
    var subtitleList: List<VideoTrack> = listOf(),
    @ColumnInfo(name = "progress")
    @Json(ignore = true)
    var progress: Long = 0L,
    @ColumnInfo(name = "sumProgress")
    @Json(ignore = true)
    var sumProgress: Long = 0L,
    @ColumnInfo(name = "watchLast")
    @Json(ignore = true)
    var watchLast: Long = 0L,
    @ColumnInfo(name = "seasonsTv")
    @Json(ignore = true)
    var seasonsTv: Int = 0,
    @ColumnInfo(name = "episodesTv")
    @Json(ignore = true)
    var episodesTv: Int = 0,
    @ColumnInfo(name = "server")
    @Json(ignore = true)
    var server: Int = 0,
    @Ignore
    @Json(name = "uburl")
    var uBurl: String = "",
) :  Parcelable {
    // Declared in the body, so it is left out of equals, hashCode, copy and the Parcelize output,
    // and resets to 3 after unparceling.
    @Ignore
    @Json(ignore = true)
    var itemType: Int = 3

    /** Returns the video date, or an empty string when it is "N/A". */
    fun displayVideoDate(): String{
        // The match is exact and case-sensitive: "N/A" gives "", while "2019" or "n/a" is returned
        // unchanged.
        return if (videoDate == "N/A") {
            ""
        } else {
            videoDate
        }
    }

    // These three body properties are not part of data class equality or the parcel, which is why
    // areContentsTheSame checks each one separately.
    @Ignore
    @Json(ignore = true)
    var genreBean : Episode? = null
    @Ignore
    @Json(ignore = true)
    var hotTextList : MutableList<Movie>? = null
    @Ignore
    @Json(ignore = true)
    var subList : List<Episode>? = null

    // Lists only the constructor properties, so itemType, genreBean, hotTextList and subList never
    // appear; the "FEQ" prefix stays as written.
    override fun toString(): String {
        return "FEQ(id=$movieId, title=$title, casts=$casts, genres=$genres, country=$country, " +
            "description=$description, duration=$duration, coverUrl=$coverUrl, type=$type, tag=$tag, " +
            "videoPath=$videoPath, videoDate=$videoDate, score=$score, playTime=$playTime, " +
            "collectionTime=$collectionTime, isNew=$isNew, value=$value, subtitleList=$subtitleList, " +
            "progress=$progress, sumProgress=$sumProgress, watchLast=$watchLast, seasonsTv=$seasonsTv, " +
            "episodesTv=$episodesTv, server=$server, uBurl=$uBurl)"
    }

    companion object {
        @JvmField
        var diffCallback: DiffUtil.ItemCallback<Movie> = object : DiffUtil.ItemCallback<Movie>() {
            override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean {
                // Data class equality covers every constructor property, including Room-only ones
                // like progress. So a change in watch progress alone still counts as changed
                // content. The three body properties are then compared with list and object ==.
                return (oldItem == newItem) && (oldItem.genreBean == newItem.genreBean) && (oldItem.hotTextList == newItem.hotTextList)&& (oldItem.subList == newItem.subList)
            }

            override fun areItemsTheSame(oldItem: Movie, newItem: Movie): Boolean {
                // Identity needs both fields to match. For example, id 7 with itemType 3 and id 7
                // with itemType 1 count as different items.
                return (oldItem.movieId == newItem.movieId) && (oldItem.itemType == newItem.itemType)
            }
        }
    }
}
