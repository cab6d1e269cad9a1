/*
 * Maps TopItem to and from a two-key JSON object (id and title) through Moshi's Int and String
 * adapters. fromJson marks the keys it sees in a bit mask. It builds the object directly when both
 * appeared, and otherwise through a cached reflective constructor that fills in defaults. toJson
 * always writes both keys.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class TopItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<TopItem>? = null

    override fun fromJson(reader: JsonReader): TopItem {
        // Bit 0 stands for id and bit 1 for title. Unknown keys leave the mask untouched.
        var mask0 = -1
        var id: Int = 0
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null title in the JSON fails here, even though a missing title is allowed.
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            TopItem(
                id = id,
                title = title as String
            )
        } else {
            // The signature looked up is the two properties plus the mask int and the marker. For
            // example, JSON with only title leaves bit 0 set, so id takes TopItem's default.
            val localConstructor: Constructor<TopItem> = this.constructorRef ?:
                TopItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TopItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopItem)"
}
