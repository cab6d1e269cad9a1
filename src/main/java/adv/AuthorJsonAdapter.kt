/*
 * Converts Author to and from a JSON object with keys avatar, name and minibio. fromJson reads
 * keys in any order, skips unknown ones, and records in a bit mask which constructor arguments it
 * found. When every key is present it calls the Author constructor directly. Otherwise it calls
 * Kotlin's default-argument constructor, found by reflection once and cached, and the mask picks
 * the default values. toJson writes the three keys in a fixed order and never writes id.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {

    /**
     * selectName returns indexes in this order: 0 for avatar, 1 for name, 2 for minibio, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avatar",

        "name",

        "minibio",

        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")

    @Volatile
    private var constructorRef: Constructor<Author>? = null

    override fun fromJson(reader: JsonReader): Author {
        reader.beginObject()
        var avatar: String? = null
        var name: String? = null
        var introduce: String? = null

        // A set bit means "use the default". Bit 0 is id and is never cleared. Bits 1 to 3 are
        // avatar, name and introduce, and each is cleared when its key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to the default, and a repeated
                    // key overwrites the earlier value.
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)

                    mask0 = mask0 and 2
                        .inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                    mask0 = mask0 and 4
                        .inv()
                }
                2 -> {
                    introduce = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("introduce", "minibio", reader)

                    mask0 = mask0 and 8
                        .inv()

                }

            }
        }
        reader.endObject()
        // -15 is -1 with bits 1, 2 and 3 cleared. For example, with only name present the mask is
        // -5, so the reflective path fills avatar and introduce with "".
        return if (mask0 == -15) {
            // All parameters with defaults are set, invoke the constructor directly

            Author(
                avatar = avatar as String,

                name = name as String,

                introduce = introduce as String,

                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Author> =
                this.constructorRef ?: Author::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        // Storing the constructor in the volatile field lets later calls skip the
                        // getDeclaredConstructor lookup.
                        this
                            .constructorRef = it
                    }

            // Call the constructor as a @Synthetic_DefaultConstructorMarker accepting constructor
            // Note this constructor has all arguments, even those with a value specified, so
            // index dance is only needed if there are optional properties.
            localConstructor.newInstance(
                0,

                avatar,

                name,

                introduce,

                mask0,

                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: Author?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")

        stringAdapter.toJson(writer, value_.avatar)

        writer.name("name")

        stringAdapter.toJson(writer, value_.name)

        writer.name("minibio")

        stringAdapter.toJson(writer, value_.introduce)

        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(Author)"
}
