/*
 * Holds one track entry. Moshi reads only src, path and lan, into the subtitle fields; every other
 * field is ignored by Moshi and set in code. Parcelable is written by hand: writeToParcel and
 * VideoTrackCreator must write and read the same eleven values in the same order, with the
 * booleans stored as 0/1 ints and videoDef stored as its enum name.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.king.video.android.entity.Resolution
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoTrack(
    @Json(ignore = true)
    var name: String = "",
    @Json(ignore = true)
    val id:Int = 0,
    @Json(ignore = true)
    var isChecked:Boolean = false,
    @Json(ignore = true)
    var isAdd: Boolean = false,
    @Json(ignore = true)
    var downFinish:Boolean = false,
    @Json(ignore = true)
    var videoDef: Resolution = Resolution.R_1920_1080,
    @Json(ignore = true)
    var videoUrl: String = "",
    @Json(ignore = true)
    var videoLanguage: String = "",

    @Json(name = "src")
    var subTitleUrl:String = "",

    @Json(name = "path")
    var subPath: String = "",

    @Json(name = "lan")
    var subTitle: String = "",

    ):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(name)
            writeInt(id)
            // Booleans go out as 1 or 0, and createFromParcel reads any nonzero int back as true.
            writeInt(if(isChecked) 1 else 0)
            writeInt(if(isAdd) 1 else 0)
            writeInt(if(downFinish) 1 else 0)
            writeString(videoDef.name)
            writeString(videoUrl)
            writeString(videoLanguage)
            writeString(subTitleUrl)
            writeString(subPath)
            writeString(subTitle)
        }
    }
    companion object COMPANION {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTrack> = VideoTrackCreator()

        @JvmField
        val DIFF_CALLBACK =object: DiffUtil.ItemCallback<VideoTrack>() {

            override fun areItemsTheSame(oldItem: VideoTrack, newItem: VideoTrack): Boolean {
                // Two tracks with the same id but different isChecked count as different items, so
                // toggling the check makes DiffUtil remove and insert the row instead of updating
                // it in place.
                return oldItem.id == newItem.id && oldItem.isChecked == newItem.isChecked
            }

            override fun areContentsTheSame(oldItem: VideoTrack, newItem: VideoTrack): Boolean {
                return oldItem == newItem
            }
        }
    }

}

class VideoTrackCreator: Parcelable.Creator<VideoTrack> {
    override fun createFromParcel(parcel: Parcel): VideoTrack {
        // readString()!! throws if a slot holds no string, and Resolution.valueOf throws on a name
        // that matches no constant.
        val fin =  VideoTrack(
                name = parcel.readString()!!,
                id = parcel.readInt(),
                isChecked = parcel.readInt() != 0,
                isAdd = parcel.readInt() != 0,
                downFinish = parcel.readInt() != 0,
                videoDef = Resolution.valueOf(parcel.readString()!!),
                videoUrl = parcel.readString()!!,
                videoLanguage = parcel.readString()!!,

                subTitleUrl = parcel.readString()!!,
                subPath = parcel.readString()!!,
                subTitle = parcel.readString()!!
        )
        return fin
    }

    /**
     * Returns an array of the requested size with every slot null, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<VideoTrack?> {
        return Array(size){
           null
        }
    }
}
