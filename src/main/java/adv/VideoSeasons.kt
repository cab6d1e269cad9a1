/*
 * Groups SeasonsData entries with an update time and a video id, parsed from JSON and passed
 * through Parcels. The parcel holds the list size, each element, updateTime, then videoId, which
 * differs from the constructor order. createFromParcel reads in parcel order, so reordering either
 * side breaks decoding.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 季集分类 */
@JsonClass(generateAdapter = true)
data class VideoSeasons(
    @Json(name = "data") val videoData: List<SeasonsData> = listOf(),
    @Json(name = "update_time") val updateTime: String = "",
    @Json(name = "video_id") val videoId: Int = 0
) : Parcelable {

    override fun toString(): String =
        "FIL(videoData=$videoData, updateTime=$updateTime, videoId=$videoId)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(videoData.size)
        for (videodata in videoData) {
            videodata.writeToParcel(out, flags)
        }
        out.writeString(updateTime)
        out.writeInt(videoId)
    }

    companion object CREATOR : Parcelable.Creator<VideoSeasons> {
        override fun createFromParcel(parcel: Parcel) = VideoSeasons(
                videoData = parcel.run {
                    val count = readInt()
                    // The capacity comes from the size written first. Each element is read in turn
                    // by SeasonsData.createFromParcel, so any mismatch in its layout shifts
                    // updateTime and videoId.
                    ArrayList<SeasonsData>(count).apply {
                        (0 until count).forEach { _ ->
                            add(SeasonsData.createFromParcel(parcel))
                        }
                    }
                },
                updateTime = parcel.readString()!!,
                videoId = parcel.readInt()
            )

        override fun newArray(size: Int): Array<VideoSeasons?> {
            return arrayOfNulls(size)
        }
    }
}
