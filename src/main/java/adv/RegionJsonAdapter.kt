/*
 * Converts Region to and from a JSON object by hand. fromJson matches keys against a fixed option
 * list, records in a bit mask which properties arrived, and picks a constructor from that mask,
 * while toJson writes both keys in a fixed order. The reflected constructor is cached in a
 * volatile field across calls.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Region>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Volatile
  private var constructorRef: Constructor<Region>? = null

  public override fun fromJson(reader: JsonReader): Region {
    var code: String? = null
    var name: String? = null
    // All bits start set; reading code clears bit value 1 and reading name clears bit value 2, so
    // any bit still set marks a parameter that needs its default.
    var maskML: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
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
    val localResult: Region
    // -1 with bits 1 and 2 cleared is -4, so this holds only when both keys appeared; if only code
    // appeared the mask is -2 and the branch below runs.
    if (maskML == (-4).toInt()) {
      // Every property was read, so the primary constructor is used directly.
      localResult = Region(code!!, name!!)
    } else {
      var constructor: Constructor<Region>? = constructorRef
      if (constructor == null) {
        constructor = Region::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = constructor
      }
      // The constructor taking a mask and a DefaultConstructorMarker uses the default for each
      // parameter whose bit is still set, so a null name with mask -2 becomes an empty string.
      localResult = constructor.newInstance(code, name, maskML, null)
    }
    return localResult
  }

  public override fun toJson(writer: JsonWriter, value: Region?) {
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
      append("GeneratedJsonAdapter(").append("Region").append(')') }
}
