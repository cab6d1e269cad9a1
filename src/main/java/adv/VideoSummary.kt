/*
 * Holds one video item's fields as read from JSON, lets Android pass it between components as a
 * Parcel, and supplies the comparison a RecyclerView list adapter uses through DiffUtil. The Json
 * annotations map each server key to a property. writeToParcel and CREATOR must handle the fields
 * in the same order.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**视频概要
 */
@JsonClass(generateAdapter = true)
data class VideoSummary(
    @Json(name = "id") var id: String = "", // 媒资唯一标识
    @Json(name = "title") var title: String = "", // 标题
    @Json(name = "video_title") var videoTitle: String = "", // 短视频名称
    @Json(name = "des") var des: String = "", // 描述
    @Json(name = "video_id") var video_id: Int = 0,
    @Json(name = "shortUrl") var shortUrl: String = "", // 播放地址
    @Json(name = "video_picture") var shortCover: String = "", // 封面地址
    @Json(name = "imdb") var score: Float = 0f, // 评分
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings, an int and a float, and no file
     * descriptors.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order. Adding or reordering a property must change both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(videoTitle)
        parcel.writeString(des)
        parcel.writeInt(video_id)
        parcel.writeString(shortUrl)
        parcel.writeString(shortCover)
        parcel.writeFloat(score)
    }

    companion object {

        /**
         * Two items count as the same entry when their ids match. Their contents match only when
         * the data-class equality over all eight properties holds, so the same id with a new score
         * is treated as a changed row rather than a removal and an insertion.
         */
        val diffCallback = object : DiffUtil.ItemCallback<VideoSummary>() {
            override fun areItemsTheSame(oldItem: VideoSummary, newItem: VideoSummary): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: VideoSummary, newItem: VideoSummary): Boolean {
                return oldItem == newItem
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoSummary> = object : Parcelable.Creator<VideoSummary> {
            // Every readString is forced non-null, which holds because writeToParcel writes only
            // the non-nullable String properties.
            override fun createFromParcel(parcel: Parcel) = VideoSummary(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
            )

            override fun newArray(size: Int): Array<VideoSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
