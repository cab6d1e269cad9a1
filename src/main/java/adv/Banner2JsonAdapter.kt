/*
 * Converts Banner2 to and from a JSON object through Moshi, passing each value to an Int or String
 * adapter taken from the Moshi instance at construction. fromJson records which keys appeared in a
 * bit mask. It then calls the plain constructor, or a reflective defaults constructor that it
 * caches across calls. toJson always writes all four keys.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class Banner2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<Banner2>() {

    /**
     * Positions here are the indices selectName returns, so they must match the when branches
     * below: 0 id, 1 img, 2 remark, 3 title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "img",
        "remark",
        "title"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imgUrl")

    @Volatile
    private var constructorRef: Constructor<Banner2>? = null

    override fun fromJson(reader: JsonReader): Banner2 {
        // Starts with every bit set, and each key seen clears its own bit (id bit 0, img bit 1,
        // remark bit 2, title bit 3). A repeated key just overwrites the earlier value.
        var mask0 = -1
        var id: Int = 0
        var imgUrl: String? = null
        var description: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key, instead of falling back to the default.
                    id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imgUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imgUrl", "img", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "remark", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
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
        return if (mask0 == 0xfffffff0.toInt()) {
            Banner2(
                id = id,
                imgUrl = imgUrl as String,
                description = description as String,
                title = title as String
            )
        } else {
            // Otherwise the defaults constructor takes the mask and fills each parameter whose bit
            // is still set. For example, JSON with only id leaves 0xfffffffe, so the three strings
            // become empty. If two threads race, the lookup simply runs twice.
            val localConstructor: Constructor<Banner2> = this.constructorRef ?:
                Banner2::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                imgUrl,
                description,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Banner2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("img")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("remark")
        stringAdapter.toJson(writer, value.description)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FIK)"
}
