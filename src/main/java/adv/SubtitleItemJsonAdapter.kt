/*
 * Reads and writes SubtitleItem as a JSON object with seven keys: id, path, title, list, name, num
 * and key. The list key holds nested items resolved through Moshi for SubtitleItem elements.
 * fromJson clears one mask bit per key read and rejects explicit nulls. The constructor also takes
 * one more String and three Booleans that never come from JSON, so deserialised items get their
 * defaults for those. toJson writes only the seven keys, so those four values are lost on a round
 * trip.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubtitleItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubtitleItem>() {
  /**
   * selectName returns positions in this list, and branches 0 to 6 below must stay aligned with
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "path", "title", "list",
      "name", "num", "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The elements are SubtitleItem too, so nested entries are read recursively.
   */
  private val listAdapter: JsonAdapter<List<SubtitleItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, SubtitleItem::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "num")

  @Volatile
  private var constructorRef: Constructor<SubtitleItem>? = null

  public override fun fromJson(reader: JsonReader): SubtitleItem {
    // Starting at -1 leaves bits 7 to 10 set for the four parameters JSON never supplies, so the
    // reflected constructor fills them with defaults.
    var maskML: Int = -1
    var id: String? = null
    var path: String? = null
    var title: String? = null
    var list: List<SubtitleItem>? = null
    var name: String? = null
    var num: Int? = 0
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          maskML = maskML and 1.inv()
        }
        1 -> {
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
          maskML = maskML and 2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          maskML = maskML and 4.inv()
        }
        3 -> {
          list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
          maskML = maskML and 8.inv()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          maskML = maskML and 16.inv()
        }
        5 -> {
          num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
          maskML = maskML and 32.inv()
        }
        6 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          maskML = maskML and 64.inv()
        }
        else -> {
		}
      }
    }
    reader.endObject()
    val localResult: SubtitleItem
    // -1 with the low seven bits cleared is -128, so this holds only when all seven keys appeared;
    // missing just num leaves -96 and takes the reflected path.
    if (maskML == (-128).toInt()) {
      // Every JSON property was read; the remaining parameters keep their defaults.
      localResult = SubtitleItem(id!!, path!!, title!!, list!!, name!!, num!!, key!!)
    } else {
      // The reflected constructor is looked up on first use and stored; two threads may both look
      // it up, and either stored result works.
      var constructor: Constructor<SubtitleItem>? = constructorRef
      if (constructor == null) {
        constructor = SubtitleItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, List::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = constructor
      }
      // The null and false arguments for the four non-JSON parameters are ignored because their
      // mask bits are still set, so each gets its declared default.
      localResult = constructor.newInstance(id, path, title, list, name, num, key, null, false,
          false, false, maskML, null)
    }
    return localResult
  }

  public override fun toJson(writer: JsonWriter, value: SubtitleItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("path")
    stringAdapter.toJson(writer, value.path)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("num")
    intAdapter.toJson(writer, value.num)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SubtitleItem").append(')')
 }
}
