/*
 * Holds a season's id, list of SubtitleItem entries, name and num. It is read from JSON through
 * Moshi's generated adapter and passed between Android components as a Parcelable. writeToParcel
 * and createFromParcel must use one field order: id, list size, each item, name, num.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeasonsData(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "list")
    val list: List<SubtitleItem> = emptyList(),
    @Json(name = "name")
    val name: String = "",
    @Json(name = "num")
    val num: Int = 0
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(list.size)
        // Each item writes itself in turn, so the reader must rebuild exactly as many items as the
        // size written just before them.
        for (episode in list){
            episode.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeInt(num)
    }

    companion object CREATOR : Parcelable.Creator<SeasonsData>{
        override fun createFromParcel(parcel: Parcel): SeasonsData {
            val id = parcel.readInt()
            val episodeListLen = parcel.readInt()
            // Reads back the count written by writeToParcel and then exactly that many items. For
            // example, a count of 2 consumes two SubtitleItem records before name is read.
            val list = ArrayList<SubtitleItem>(episodeListLen)
            for (i in 0..<episodeListLen)
                list.add(
                    SubtitleItem.CREATOR.createFromParcel(parcel)
                )
            // A null name in the parcel throws at the !!, even though the class default is an
            // empty string.
            return SeasonsData(id, list,
                parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SeasonsData?> {
            return arrayOfNulls(size)
        }

    }
}
