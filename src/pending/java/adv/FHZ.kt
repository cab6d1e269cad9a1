package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import jd.Json
import jd.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class FHZ(
  @Json(name = "code")
  public val code: String = "",
  @Json(name = "name")
  public val name: String = "",
) : Parcelable {
  public override fun describeContents(): Int = 0

  /**
   * The write order must match the read order in RegionCreator. Both values are non-null, so the
   * !! there holds for parcels written here.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Creator<FHZ> = RegionCreator()
  }

  public class RegionCreator : Creator<FHZ> {
    public override fun createFromParcel(parcel: Parcel): FHZ = FHZ(
      code = parcel.readString()!!,
      name = parcel.readString()!!,
    )

    public override fun newArray(size: Int): Array<FHZ?> = arrayOfNulls(size)
  }
}
