/*
 * Reads and writes Setting as a JSON object with keys id, key, type, value and remark. fromJson
 * walks the object once, skipping unknown keys, rejecting explicit nulls through
 * Util.unexpectedNull, and clearing one mask bit per key read. The final mask chooses between the
 * plain constructor and a reflected one that is looked up once and cached. toJson always emits all
 * five keys in declaration order.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Setting>() {
  /**
   * The index selectName returns is the position in this list, and the when branches below rely on
   * it; reordering the names requires reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "type", "value",
      "remark")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<Setting>? = null

  public override fun fromJson(reader: JsonReader): Setting {
    var maskML: Int = -1
    // The initial 0 is not what the result gets when id is absent; the mask bit left set makes the
    // reflected constructor supply id's default instead.
    var id: Int? = 0
    var key: String? = null
    var type: String? = null
    var value_: String? = null
    var remark: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          maskML = maskML and 1.inv()
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          maskML = maskML and 2.inv()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          maskML = maskML and 4.inv()
        }
        3 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
          maskML = maskML and 8.inv()
        }
        4 -> {
          remark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remark", "remark", reader)
          maskML = maskML and 16.inv()
        }
        else -> {
		}
      }
    }
    reader.endObject()
    val localResult: Setting
    // Five keys clear the bit values 1, 2, 4, 8 and 16, leaving -32. An object with only id and
    // key leaves -4 and takes the reflected path, where type, value and remark become empty
    // strings.
    if (maskML == (-32).toInt()) {
      // Every property was read, so the primary constructor is used directly.
      localResult = Setting(id!!, key!!, type!!, value_!!, remark!!)
    } else {
      var constructor: Constructor<Setting>? = constructorRef
      if (constructor == null) {
        constructor = Setting::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = constructor
      }
      // Null strings passed for absent keys are replaced by defaults because their mask bits are
      // still set.
      localResult = constructor.newInstance(id, key, type, value_, remark, maskML, null)
    }
    return localResult
  }

  public override fun toJson(writer: JsonWriter, value: Setting?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("remark")
    stringAdapter.toJson(writer, value.remark)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Setting").append(')') }
}
