package adv

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One episode inside a SeasonsData season. The JSON shape follows the episode item of the
 * getVideoPart response (SubtitleItem / FHA: id, path, title, list, name, num, key).
 *
 * Parcelable is written by hand because SeasonsData calls `EpisodesData.CREATOR.createFromParcel`
 * and `writeToParcel` directly.
 */
@Keep
@JsonClass(generateAdapter = true)
data class EpisodesData(
    @Json(name = "id") val id: String = "",
    @Json(name = "path") val path: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "list") val list: List<EpisodesData> = emptyList(),
    @Json(name = "name") val name: String = "",
    @Json(name = "num") val num: Int = 0,
    @Json(name = "key") val key: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel. The nested list is written as its size followed by
     * each child in full.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(path)
        out.writeString(title)
        out.writeInt(list.size)
        for (child in list) {
            child.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeInt(num)
        out.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<EpisodesData> {
        override fun createFromParcel(parcel: Parcel): EpisodesData {
            val id = parcel.readString() ?: ""
            val path = parcel.readString() ?: ""
            val title = parcel.readString() ?: ""
            val count = parcel.readInt()
            val list = ArrayList<EpisodesData>(count)
            for (i in 0 until count) {
                list.add(createFromParcel(parcel))
            }
            val name = parcel.readString() ?: ""
            val num = parcel.readInt()
            val key = parcel.readString() ?: ""
            return EpisodesData(id, path, title, list, name, num, key)
        }

        override fun newArray(size: Int): Array<EpisodesData?> = arrayOfNulls(size)
    }
}
