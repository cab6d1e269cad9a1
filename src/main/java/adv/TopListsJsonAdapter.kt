/*
 * Converts TopLists to and from a JSON object holding four lists of TopItem under movieTop, tvTop,
 * animaTop and keyTop, which map to the properties movie, tv, anima and search. fromJson reads
 * keys in any order and rejects an explicit null for any list. It tracks found keys in a four-bit
 * mask that decides between the plain constructor and a cached defaults constructor. toJson writes
 * all four keys in a fixed order.
 */
package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopListsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopLists>() {
    /**
     * Option indexes 0 to 3 follow this order and must stay aligned with the when branches and the
     * mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movieTop", "tvTop", "animaTop", "keyTop")

    /**
     * One adapter serves all four lists because they share the element type TopItem.
     */
    private val listAdapter: JsonAdapter<MutableList<TopItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            TopItem::class.java), emptySet(), "movie")

    @Volatile
    private var constructorRef: Constructor<TopLists>? = null

    override fun fromJson(reader: JsonReader): TopLists {
        var movie: MutableList<TopItem>? = null
        var tv: MutableList<TopItem>? = null
        var anima: MutableList<TopItem>? = null
        var search: MutableList<TopItem>? = null
        // -1 has all bits set, so each list starts marked as needing its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    movie = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movie", "movieTop", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    tv = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tv", "tvTop", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    anima = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anima", "animaTop", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // The JSON name keyTop feeds the search property, so the error reports both
                    // names.
                    search = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("search", "keyTop", reader)
                    // After all four keys, -1 with bits 1, 2, 4 and 8 cleared is -16; if tvTop is
                    // missing it ends at -14 and the else branch applies the default for tv.
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps
        if (mask0 == -16) {
            return TopLists(
                    movie = movie as MutableList<TopItem>,
                    tv = tv as MutableList<TopItem>,
                    anima = anima as MutableList<TopItem>,
                    search = search as MutableList<TopItem>
                )
        } else {
            val localConstructor: Constructor<TopLists> = this.constructorRef
                ?: TopLists::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Absent lists are passed as null, and the mask bits tell the constructor to
            // substitute their defaults.
            return localConstructor.newInstance(movie, tv, anima, search, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopLists?) {
        // Null is refused here; callers needing nullable values wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movieTop")
        listAdapter.toJson(writer, value.movie)
        writer.name("tvTop")
        listAdapter.toJson(writer, value.tv)
        writer.name("animaTop")
        listAdapter.toJson(writer, value.anima)
        writer.name("keyTop")
        listAdapter.toJson(writer, value.search)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopLists)"
}
