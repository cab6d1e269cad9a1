/*
 * Converts Notice to and from JSON with Moshi, using the keys "id" and "img". fromJson reads the
 * object once, matching each name by its index in options, and builds Notice directly because its
 * local starting values are the same as the class defaults. toJson writes both fields in a fixed
 * order.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NoticeJsonAdapter(moshi: Moshi) : JsonAdapter<Notice>() {
    /**
     * The index of each name here picks the when branch: 0 is "id" and 1 is "img".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "img")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imgUrl")

    override fun fromJson(reader: JsonReader): Notice {
        // A missing key keeps the default; an explicit JSON null throws.
        var id = 0
        var imgUrl = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> imgUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imgUrl", "img", reader)
                else -> {
                    // Any other name is skipped together with its value, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"img":"a.png"} gives Notice(id = 0, imgUrl = "a.png").
        return Notice(id = id, imgUrl = imgUrl)
    }

    override fun toJson(writer: JsonWriter, value_: Notice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("img")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Notice)"
}
