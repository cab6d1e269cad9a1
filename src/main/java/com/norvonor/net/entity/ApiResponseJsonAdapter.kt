/*
 * Reads and writes ApiResponse with Moshi without reflecting over its fields. The constructor
 * builds an adapter for each key once, and fromJson hands data, code and msg to them, clearing one
 * bit in a mask for each key it meets. When all three keys appear it calls the constructor
 * directly. Otherwise it calls the Kotlin defaults constructor, so absent keys take their declared
 * defaults. toJson writes the same three keys and never writes error.
 */
package com.norvonor.net.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ApiResponse<T>>() {
  init {
    // Exactly one type argument is expected, the T, for example String for ApiResponse<String>.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")
  @JvmField
  val nullableTAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")
  @JvmField
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
  @JvmField
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  @Volatile
  @JvmField
  var constructorRef: Constructor<ApiResponse<T>>? = null

  override fun fromJson(reader: JsonReader): ApiResponse<T> {
    var data: T? = null
    var code: Int? = 0
    var msg: String? = null
    // Every bit starts set. Clearing bit i marks key i as read, and any bit still set tells the
    // defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { data = nullableTAdapter.fromJson(reader); mask = mask and (1 shl 0).inv() }
        // An explicit JSON null for code throws here instead of falling back to 0.
        1 -> { code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader); mask = mask and (1 shl 1).inv() }
        2 -> { msg = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff8 has only the low three bits cleared, meaning data, code and msg were all read.
    // For example, JSON with only code and msg leaves bit 0 set, giving 0xfffffff9, so the
    // defaults path runs and data defaults to null.
    return if (mask == 0xfffffff8.toInt()) {
      // data, code and msg were all read, so invoke the constructor directly
      ApiResponse(
          data = data,
          code = code!!,
          msg = msg)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiResponse<T>> = this.constructorRef ?:
          (ApiResponse::class.java.getDeclaredConstructor(Object::class.java, Int::class.java,
              String::class.java, Throwable::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ApiResponse<T>>).also { this.constructorRef = it }
      // Bit 3 is never cleared, so error also takes its declared default rather than the null
      // passed here.
      localConstructor.newInstance(
          /* data = */ data,
          /* code = */ code,
          /* msg = */ msg,
          /* error = */ null,
          /* mask = */ mask,
          /* default constructor marker = */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTAdapter.toJson(writer, value.data)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')')
  }
}
