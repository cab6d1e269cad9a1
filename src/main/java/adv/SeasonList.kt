/*
 * Holds a video id, a list of SeasonBean entries, a subtitle and an update time, read from JSON
 * and passed through Parcels. The parcel order is videoId, list size, each element, subTitle,
 * updateTime. createFromParcel mirrors that order, so both sides must change together.
 */
package adv

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 季集列表
 */
@JsonClass(generateAdapter = true)
data class SeasonList(
    @Json(name = "video_id") val videoId: Int = 0,
    @Json(name = "data") val data: List<SeasonBean> = listOf(),
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "update_time") val updateTime: String = ""
) : Parcelable {

    override fun toString(): String =
        "FIJ(videoId=$videoId, data=$data, subTitle=$subTitle, updateTime=$updateTime)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(videoId)
        // The size goes before the elements so the reader knows how many SeasonBean records
        // follow. An empty list writes just 0.
        out.writeInt(data.size)
        for (data_ in data) {
            data_.writeToParcel(out, flags)
        }
        out.writeString(subTitle)
        out.writeString(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<SeasonList> {
        override fun createFromParcel(parcel: Parcel) = SeasonList(
            videoId = parcel.readInt(),
            data = parcel.run {
                val count = readInt()
                ArrayList<SeasonBean>(count).apply {
                    (0..<count).forEach { _ ->
                        add(parcelableCreator<SeasonBean>().createFromParcel(parcel))
                    }
                }
            },
            subTitle = parcel.readString()!!,
            updateTime = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SeasonList?> {
            return arrayOfNulls(size)
        }
    }
}
