/*
 * Holds one setting entry as id, key, type, value and remark, with zero or empty defaults, mapped
 * to same-named JSON keys and writable to an Android Parcel; a companion extension turns a list of
 * entries into a key-to-value lookup.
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
public data class Setting(
  @Json(name = "id")
  public val id: Int = 0,
  @Json(name = "key")
  public val key: String = "",
  @Json(name = "type")
  public val type: String = "",
  @Json(name = "value")
  public val value: String = "",
  @Json(name = "remark")
  public val remark: String = ""
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(key)
    dest.writeString(type)
    dest.writeString(value)
    dest.writeString(remark)
  }

  /**
   * When two entries share a key, associate keeps the later one, so entries (a, 1) then (a, 2) map
   * a to 2.
   */
  public companion object {
    @JvmField
    public val CREATOR: Creator<Setting> = SettingCreator()

    /**
     * 核心工具方法：将列表转换为 Map\<key, value>
     */
    public fun List<Setting>.toMap(): Map<String, String> = associate { it.key to it.value }
  }

  public class SettingCreator : Creator<Setting> {
    /**
     * Reads in the order writeToParcel wrote, the int id first and then the four strings.
     */
    public override fun createFromParcel(parcel: Parcel): Setting = Setting(
      id = parcel.readInt(),
      key = parcel.readString()!!,
      type = parcel.readString()!!,
      value = parcel.readString()!!,
      remark = parcel.readString()!!,
    )

    public override fun newArray(size: Int): Array<Setting?> = arrayOfNulls(size)
  }
}
