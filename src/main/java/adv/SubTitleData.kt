/*
 * Holds a lan string and a subtitle URL, which the JSON key url maps to subTitleUrl. The class is
 * carried between Android components as a Parcelable.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubTitleData(
    @Json(name = "lan")
    val lan: String = "",
    @Json(name = "url")
    val subTitleUrl: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes lan first, then subTitleUrl; createFromParcel reads the two in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(lan)
        out.writeString(subTitleUrl)
    }

    companion object CREATOR : Parcelable.Creator<SubTitleData> {
        override fun createFromParcel(parcel: Parcel): SubTitleData {
            // The constructor takes positional arguments lan then subTitleUrl, which matches the
            // write order. A null string in the parcel throws at the !!.
            return SubTitleData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubTitleData?> {
            return arrayOfNulls(size)
        }

    }
}
