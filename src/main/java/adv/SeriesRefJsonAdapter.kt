/*
 * Reads and writes SeriesRef as a JSON object with keys s and b. Each key found clears its bit in
 * a mask. After the object closes, the mask chooses between the plain constructor and a defaults
 * constructor that is looked up once and cached. toJson writes both keys every time.
 */
package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesRefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesRef>() {
    /**
     * selectName returns 0 for s and 1 for b, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s", "b")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "s")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "b")

    @Volatile
    private var constructorRef: Constructor<SeriesRef>? = null

    override fun fromJson(reader: JsonReader): SeriesRef {
        var s: String? = null
        // Starts at 0 as a placeholder; when b is absent its mask bit stays set and the defaults
        // constructor ignores this value.
        var b: Int = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    s = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    b = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("b", "b", reader)
                    // With both keys read, -1 loses bits 0 and 1 and becomes -4; with only s read
                    // it is -2, so the else branch runs and b takes its default.
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps
        if (mask0 == -4) {
            return SeriesRef(
                    s = s as String,
                    b = b
                )
        } else {
            val localConstructor: Constructor<SeriesRef> = this.constructorRef
                ?: SeriesRef::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells this constructor which parameters to replace with their declared
            // defaults, so a null s passed here is ignored when s was absent.
            return localConstructor.newInstance(s, b, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SeriesRef?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        stringAdapter.toJson(writer, value.s)
        writer.name("b")
        intAdapter.toJson(writer, value.b)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SeriesRef)"
}
