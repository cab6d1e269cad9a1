/*
 * Converts SeasonsData to and from a JSON object with the keys id, list, name and num. The Moshi
 * adapters are created once per instance, and one Int adapter is shared by id and num. fromJson
 * clears one mask bit for each key it reads. When all four are present it calls the primary
 * constructor; otherwise it calls a cached reflected default-argument constructor so the class
 * defaults fill the rest. toJson always writes all four keys in the same order.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SeasonsDataJsonAdapter(
  moshi: Moshi
): JsonAdapter<SeasonsData>() {
  /**
   * selectName returns the index into this list, so the order must match the when branches: 0 id,
   * 1 list, 2 name, 3 num.
   */
  private val seasonsDataOptions: JsonReader.Options = JsonReader.Options.of("id", "list",
      "name", "num")

  private val seasonsDataIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet<Annotation>(), "id")

  private val seasonsDataListAdapter: JsonAdapter<List<SubtitleItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubtitleItem::class.java),
      emptySet<Annotation>(), "list")

  private val seasonsDataStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "name")

  /**
   * Cache for the default-argument constructor, looked up only the first time a key is missing.
   */
  @Volatile
  private var constructorRef: Constructor<SeasonsData>? = null
  override fun fromJson(reader: JsonReader): SeasonsData {
    var id: Int? = 0
    var list: List<SubtitleItem>? = null
    var name: String? = null
    var num: Int? = 0
    // Begins as -1, with every bit set; bit n is cleared when the key at index n is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(seasonsDataOptions)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default value.
          id = seasonsDataIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          list = seasonsDataListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          name = seasonsDataStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          num = seasonsDataIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("num", "num", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffff0 only when bits 0 to 3 are all cleared. Example: {"id":5} leaves mask0 at
    // 0xfffffffe with bits 1 to 3 set, so the path below gives list emptyList(), name "" and num
    // 0.
    if (mask0 == 0xfffffff0.toInt()) {
      return SeasonsData(
        id = id!!,
        list = list as List<SubtitleItem>,
        name = name as String,
        num = num!!
      )
    }
    var localConstructor: Constructor<SeasonsData>? = constructorRef
    if (localConstructor == null) {
      localConstructor = SeasonsData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask tells the synthetic constructor which of the four parameters use their defaults;
    // null fills its marker parameter.
    return localConstructor.newInstance(
      id,
      list,
      name,
      num,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeasonsData?) {
    // Null values are refused here; callers that need them must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    seasonsDataIntAdapter.toJson(writer, value_.id)
    writer.name("list")
    seasonsDataListAdapter.toJson(writer, value_.list)
    writer.name("name")
    seasonsDataStringAdapter.toJson(writer, value_.name)
    writer.name("num")
    seasonsDataIntAdapter.toJson(writer, value_.num)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SeasonsData").append(')') }
}
