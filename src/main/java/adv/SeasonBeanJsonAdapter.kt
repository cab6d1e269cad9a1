/*
 * Converts SeasonBean to and from a JSON object with the keys id, name, num and list. The Moshi
 * adapters are built once in the constructor: one Int adapter serves both id and num, and there is
 * also a String adapter and a List<SubtitleItem> adapter. While reading, a bit mask records which
 * of the four keys appeared. If all four were present, the primary constructor is called directly;
 * otherwise a reflected default-argument constructor is looked up once, cached in constructorRef,
 * and given the mask. Writing always emits all four keys in the same order.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SeasonBeanJsonAdapter(
  moshi: Moshi
): JsonAdapter<SeasonBean>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches below: 0 id, 1 name, 2 num, 3 list.
   */
  private val seasonBeanOptions: JsonReader.Options =
      JsonReader.Options.of("id", "name", "num", "list")

  private val seasonBeanIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet<Annotation>(), "id")

  private val seasonBeanStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "name")

  private val seasonBeanListAdapter: JsonAdapter<List<SubtitleItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SubtitleItem::class.java), emptySet<Annotation>(), "list")

  /**
   * Starts null and is filled on the first read that lacks a key; later reads reuse the cached
   * constructor instead of searching again by reflection.
   */
  @Volatile
  private var constructorRef: Constructor<SeasonBean>? = null
  override fun fromJson(reader: JsonReader): SeasonBean {
    var id: Int? = 0
    var name: String? = null
    var num: Int? = 0
    var list: List<SubtitleItem>? = null
    // Starts with all 32 bits set; reading a key clears that key's bit. A repeated key overwrites
    // the earlier value, and its bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(seasonBeanOptions)) {
        0 -> {
          // A JSON null for any key throws here rather than being stored, so the non-null
          // assertions below hold.
          id = seasonBeanIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          name = seasonBeanStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          num = seasonBeanIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("num", "num", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          list = seasonBeanListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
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
    // The low four bits are all cleared only when every key was present. Example: if only id and
    // name are given, mask0 stays 0xfffffffc with bits 2 and 3 set, so this is skipped, and the
    // constructor below fills num and list with their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return SeasonBean(
        id = id!!,
        name = name as String,
        num = num!!,
        list = list as List<SubtitleItem>
      )
    }
    var localConstructor: Constructor<SeasonBean>? = constructorRef
    if (localConstructor == null) {
      localConstructor = SeasonBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Passes the mask so the synthetic constructor knows which arguments to replace with defaults;
    // the trailing null fills its marker parameter.
    return localConstructor.newInstance(
      id,
      name,
      num,
      list,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SeasonBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    seasonBeanIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    seasonBeanStringAdapter.toJson(writer, value_.name)
    writer.name("num")
    seasonBeanIntAdapter.toJson(writer, value_.num)
    writer.name("list")
    seasonBeanListAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SeasonBean").append(')') }
}
