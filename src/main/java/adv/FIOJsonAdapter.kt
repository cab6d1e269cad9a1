/*
 * Converts FIO to and from a JSON object with the keys "mapObj", "state" and "err", handing the
 * list, the boolean and the string to adapters taken from the Moshi instance at construction.
 * fromJson accepts the keys in any order, skips unknown keys, and records in a bit mask which of
 * the three it saw. toJson writes all three keys in a fixed order. When every key was present, the
 * primary constructor is called; otherwise a reflected constructor receives the mask, so the
 * missing fields take FIO's defaults.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FIOJsonAdapter(moshi: Moshi) : JsonAdapter<FIO>() {

    /**
     * selectName returns the index of the key in this list, so this order must match the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mapObj", "state", "err")

    private val mapObjAdapter: JsonAdapter<List<SubtitleItem>> = moshi.adapter(Types
            .newParameterizedType(List::class.java, SubtitleItem::class.java), emptySet(), "mapObj")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "state")

    private val errorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * Empty until the first fromJson call that misses a key; that call stores the looked-up
     * constructor and later calls reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<FIO>? = null

    override fun fromJson(reader: JsonReader): FIO {
        reader.beginObject()
        var mapObj: List<SubtitleItem>? = null
        var state: Boolean? = false
        var error: String? = null
        // mask0 starts with every bit set, and keys 0, 1 and 2 clear bits 0, 1 and 2. An explicit
        // JSON null for any key throws rather than falling back to the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mapObj = mapObjAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mapObj", "mapObj", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    state = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    error = errorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("error", "err", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, so it matches only when all three keys
        // appeared. Example: {"state":true} leaves mask0 = 0xfffffffd, so the reflected path runs
        // and mapObj and error take their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FIO(
                    mapObj as List<SubtitleItem>,
                    state!!,
                    error as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FIO> = this.constructorRef ?:
            FIO::class.java.getDeclaredConstructor(List::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // state starts as false, so this cast holds even when "state" was absent; because bit
            // 1 is still set, the constructor uses its own default for it.
            localConstructor.newInstance(
                    mapObj,
                    state as Boolean,
                    error,
                    mask0, // mask0
                    null // DefaultConstructorMarker
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; nullable writes need the nullSafe()
     * wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value: FIO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mapObj")
        mapObjAdapter.toJson(writer, value.mapObj)
        writer.name("state")
        booleanAdapter.toJson(writer, value.state)
        writer.name("err")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FIO)"
    }
}
