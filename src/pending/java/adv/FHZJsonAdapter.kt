package adv

import java.lang.reflect.Constructor
import jd.JsonAdapter
import jd.JsonReader
import jd.JsonWriter
import jd.Moshi
import kd.Util

public class FHZJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FHZ>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Volatile
  private var constructorRef: Constructor<FHZ>? = null

  public override fun fromJson(reader: JsonReader): FHZ {
    var code: String? = null
    var name: String? = null
    // Reading code clears bit 0 and reading name clears bit 1. Reading both gives -4.
    var maskML: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to "". Unknown names are skipped.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          maskML = maskML and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          maskML = maskML and 2.inv()
        }
        else -> {
		}
      }
    }
    reader.endObject()
    val localResult: FHZ
    if (maskML == (-4).toInt()) {
      // Every property was read, so the primary constructor is used directly.
      localResult = FHZ(code!!, name!!)
    } else {
      // Looked up on the first partially filled object and reused after that.
      var constructor: Constructor<FHZ>? = constructorRef
      if (constructor == null) {
        constructor = FHZ::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = constructor
      }
      // For example, reading only code leaves mask -2, so name gets its default "".
      localResult = constructor.newInstance(code, name, maskML, null)
    }
    return localResult
  }

  public override fun toJson(writer: JsonWriter, value: FHZ?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("FHZ").append(')') }
}
