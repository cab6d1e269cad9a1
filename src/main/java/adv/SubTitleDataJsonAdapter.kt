/*
 * Converts SubTitleData to and from a JSON object with the keys lan and url; url maps to the
 * subTitleUrl property. A single String adapter handles both values. Reading clears one mask bit
 * for each key found. When both keys are present it calls the primary constructor; otherwise it
 * calls a reflected default-argument constructor that is cached after the first lookup. Writing
 * always emits both keys.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SubTitleDataJsonAdapter(
  moshi: Moshi
): JsonAdapter<SubTitleData>() {
  /**
   * Index 0 is lan and index 1 is url, matching the when branches in fromJson.
   */
  private val subTitleDataOptions: JsonReader.Options = JsonReader.Options.of("lan", "url")

  private val subTitleDataStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "lan")

  @Volatile
  private var constructorRef: Constructor<SubTitleData>? = null
  override fun fromJson(reader: JsonReader): SubTitleData {
    var lan: String? = null
    var subTitleUrl: String? = null
    // All bits start set; bit 0 tracks lan and bit 1 tracks url.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(subTitleDataOptions)) {
        0 -> {
          lan = subTitleDataStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lan", "lan", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          subTitleUrl = subTitleDataStringAdapter.fromJson(reader) ?: throw
              // The error names both the Kotlin property subTitleUrl and the JSON key url it came
              // from.
              Util.unexpectedNull("subTitleUrl", "url", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only 0xfffffffc, with bits 0 and 1 cleared, means both keys were read. Example: {"lan":"en"}
    // leaves mask0 at 0xfffffffe, so the reflected path gives subTitleUrl its default "".
    if (mask0 == 0xfffffffc.toInt()) {
      return SubTitleData(
        lan = lan as String,
        subTitleUrl = subTitleUrl as String
      )
    }
    var localConstructor: Constructor<SubTitleData>? = constructorRef
    if (localConstructor == null) {
      localConstructor = SubTitleData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask marks which arguments the synthetic constructor should replace with defaults; the
    // final null fills its marker parameter.
    return localConstructor.newInstance(
      lan,
      subTitleUrl,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubTitleData?) {
    // A null value throws; wrap the adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lan")
    subTitleDataStringAdapter.toJson(writer, value_.lan)
    writer.name("url")
    subTitleDataStringAdapter.toJson(writer, value_.subTitleUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SubTitleData").append(')') }
}
