/*
 * Holds a region's code and name, both defaulting to empty strings, in a form Moshi maps to the
 * JSON keys "code" and "name" and Android can write to and rebuild from a Parcel.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class Region(
  @Json(name = "code")
  public val code: String = "",
  @Json(name = "name")
  public val name: String = "",
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Creator<Region> = RegionCreator()
  }

  public class RegionCreator : Creator<Region> {
    /**
     * Reads in the same order writeToParcel wrote, code then name; the !! fails if either string
     * comes back null.
     */
    public override fun createFromParcel(parcel: Parcel): Region = Region(
      code = parcel.readString()!!,
      name = parcel.readString()!!,
    )

    public override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
  }
}
