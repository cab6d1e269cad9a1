package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MediaItemJsonAdapter(moshi: Moshi) : JsonAdapter<MediaItem>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "genres", "img_path", "type", "title", "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "genres")
    /**
     * Volatile so a constructor cached by one thread is seen by others; threads racing on first
     * use may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<MediaItem>? = null

    override fun fromJson(reader: JsonReader): MediaItem {
        var id: Int = 0
        var genres: String? = null
        var imgPath: String? = null
        var type: String? = null
        var title: String? = null
        var description: String? = null
        // A set bit means that constructor parameter keeps its default. Bit n is parameter n, so
        // id is bit 0 and checked bit 6. With only id and title present, mask0 is -1 & ~1 & ~16
        // = -18.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here; only an absent key falls back to the
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "id", reader)

                    mask0 = mask0 and 1.inv()

                }

                1 -> {
                    genres = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres", "genres", reader)

                    mask0 = mask0 and 2.inv()

                }

                2 -> {
                    imgPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgPath", "img_path", reader)

                    mask0 = mask0 and 4.inv()

                }

                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                    mask0 = mask0 and 8.inv()

                }

                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

                    mask0 = mask0 and 16.inv()

                }

                5 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)

                    mask0 = mask0 and 32.inv()

                }

            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared: every JSON field was read, and only checked, which
        // is never read, keeps its default. The casts hold because a bit is cleared only after a
        // non-null value is assigned.
        return if (mask0 == -64) {
            // All parameters with defaults are set, invoke the constructor directly

            MediaItem(
                itemId = id,

                genres = genres as String,

                imgPath = imgPath as String,

                type = type as String,

                title = title as String,

                description = description as String,

                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MediaItem> = this.constructorRef
                ?: MediaItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    Boolean::class.javaPrimitiveType,


                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // Call the constructor as a @Synthetic_DefaultConstructorMarker accepting constructor
            // Note this constructor has all arguments, even those with a value specified, so
            // index dance is only needed if there are optional properties.
            localConstructor.newInstance(
                id,

                genres,

                imgPath,

                type,

                title,

                description,

                false,

                mask0,
                null
            )


        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaItem?) {
        if (value_ == null) {
            // Nulls are rejected; callers needing them wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // checked is never written, so a JSON round trip resets it to false.
        writer.beginObject()
        writer.name("id")

        intAdapter.toJson(writer, value_.itemId)

        writer.name("genres")

        stringAdapter.toJson(writer, value_.genres)

        writer.name("img_path")

        stringAdapter.toJson(writer, value_.imgPath)

        writer.name("type")

        stringAdapter.toJson(writer, value_.type)

        writer.name("title")

        stringAdapter.toJson(writer, value_.title)

        writer.name("description")

        stringAdapter.toJson(writer, value_.description)

        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaItem)"

}
