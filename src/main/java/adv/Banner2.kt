/*
 * Carries one banner entry read from the JSON keys id, img, remark and title, and moves it between
 * Android components as a Parcelable. writeToParcel writes id and then the three strings, and
 * CREATOR reads them back in that same order, so both sides must change together. The defaults let
 * a JSON object leave out any key.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Banner2(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "img") val imgUrl: String = "",
    @Json(name = "remark") val description: String = "",
    @Json(name = "title") val title: String = ""
) : Parcelable {

    override fun toString(): String =
        "FIK(id=$id, imgUrl=$imgUrl, description=$description, title=$title)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(imgUrl)
        out.writeString(description)
        out.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<Banner2> {
        /**
         * The !! reads hold for parcels written above, because every property written there is a
         * non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = Banner2(
            id = parcel.readInt(),
            imgUrl = parcel.readString()!!,
            description = parcel.readString()!!,
            title = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Banner2?> {
            return arrayOfNulls(size)
        }
    }
}
