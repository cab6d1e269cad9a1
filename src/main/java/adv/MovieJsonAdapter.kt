/*
 * Converts Movie to and from JSON through Moshi's streaming reader and writer. fromJson reads each
 * of the 17 known keys into a local and clears that key's bit in mask0, while unknown keys are
 * skipped. When every key was present it calls Movie's constructor directly; otherwise it calls
 * Movie's synthetic defaults constructor, found once by reflection and cached in constructorRef,
 * passing mask0 so absent keys take Movie's defaults. toJson writes the same 17 keys in the same
 * order and nothing else.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for Movie. Several JSON keys differ from the property names: "img_path" maps to
 * coverUrl, "video_year" to videoDate, "imdb" to score, "subTitle" to subtitleList and "uburl" to
 * uBurl.
 */
class MovieJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Movie>() {

    /**
     * The position of each name is the number selectName returns, so this order must match the
     * when branches in fromJson; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "casts",
        "genres",
        "country",
        "description",
        "duration",
        "img_path",
        "type",
        "tag",
        "video_path",
        "video_year",
        "imdb",
        "isNew",
        "value",
        "subTitle",
        "uburl")

    /**
     * Shared by the id and isNew keys and built for the primitive int type, which is the type of
     * both constructor slots.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(),
        "title")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "score")

    /**
     * Reads a JSON array into a List, converting each element with the adapter Moshi supplies for
     * VideoTrack.
     */
    private val subtitleListAdapter: JsonAdapter<List<VideoTrack>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoTrack::class.java),
            kotlin.collections.emptySet(),
            "subtitleList")

    @Volatile
    private var constructorRef: Constructor<Movie>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Movie)"

    /**
     * A missing key falls back to Movie's default value. A key that is present with a JSON null
     * throws instead of defaulting.
     */
    override fun fromJson(reader: JsonReader): Movie {
        // movieId, score and isNew start non-null because their constructor slots are primitive,
        // and newInstance cannot unbox a null into them. The other locals may stay null, since
        // their set mask bits make the defaults constructor ignore the passed value.
        var movieId: Int? = 0
        var title: String? = null
        var casts: String? = null
        var genres: String? = null
        var country: String? = null
        var description: String? = null
        var duration: String? = null
        var coverUrl: String? = null
        var type: String? = null
        var tag: String? = null
        var videoPath: String? = null
        var videoDate: String? = null
        var score: Float? = 0.0f
        var isNew: Int? = 0
        var value: String? = null
        var subtitleList: List<VideoTrack>? = null
        var uBurl: String? = null

        // A set bit keeps that constructor parameter's default, and bit n stands for parameter n.
        // With only id and title in the JSON, mask0 ends as -1 & ~1 & ~2 = -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    movieId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader)
                    // Clearing bit 0 marks movieId as supplied; each branch below clears one bit
                    // for its key in the same way.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    casts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "casts",
                        "casts",
                        reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    genres = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "genres",
                        "genres",
                        reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "country",
                        "country",
                        reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coverUrl",
                        "img_path",
                        reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                        "tag",
                        reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    videoPath =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "videoPath",
                            "video_path",
                            reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    videoDate =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "videoDate",
                            "video_year",
                            reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    score =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                            "imdb",
                            reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    isNew = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
                        "isNew",
                        reader)
                    // This clears bit 15, not 13, because bits follow constructor positions and
                    // parameters 13 and 14 are Long slots that no key fills.
                    mask0 = mask0 and 0x00008000.inv()
                }
                14 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                15 -> {
                    // A JSON null list throws, while an empty array gives an empty list and clears
                    // bit 17 like any other value.
                    subtitleList = subtitleListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subtitleList",
                        "subTitle",
                        reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
            16 -> {
                uBurl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uBurl",
                    "uburl",
                    reader)
                // Bit 24 is parameter 24, because the three Long and three Int slots at positions
                // 18 to 23 sit between subtitleList and uBurl.
                mask0 = mask0 and 0x1000000.inv()
            }
                -1 -> {

                    // Skipping both the name and the value leaves the reader on the next key, so
                    // unrecognized keys are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Each key's bit was cleared only inside its branch, so once the object ends mask0 marks
        // exactly the parameters that still need defaults.
        reader.endObject()

        // -17014784 is -1 with bits 0 to 12, 15, 16, 17 and 24 cleared, that is -0x103A000, so
        // every one of the 17 keys was read. The !! casts then hold because a bit is cleared only
        // after a non-null value is stored. The Long and Int parameters left out of this call take
        // their defaults, just as their never-cleared bits give them on the other path.
        if (mask0 == -17014784) {
            return Movie(
                movieId!!,
                title!!,
                casts!!,
                genres!!,
                country!!,
                description!!,
                duration!!,
                coverUrl!!,
                type!!,
                tag!!,
                videoPath!!,
                videoDate!!,
                score!!,
                isNew = isNew!!,
                value = value!!,
                subtitleList = subtitleList!!,
                uBurl = uBurl!!)
        } else {
            // Otherwise the defaults constructor is used. Its parameter types must list Movie's full
            // primary constructor in order, followed by the mask Int and the marker.
            val constructorRef = this.constructorRef ?: run {
                // Int, Float and Long ::class.java are Kotlin's primitive classes, so the lookup
                // matches int, float and long parameters; boxed types here would match no
                // constructor and throw NoSuchMethodException.
                val newConstructorRef = Movie::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java, // img_path
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.java,
                    Long::class.java,
                    Long::class.java,
                    Int::class.java,
                    String::class.java,
                    List::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructorRef
                newConstructorRef
            }
            // The 0L and 0 arguments fill parameters whose mask bits are never cleared, so Movie's
            // defaults replace them. The final null fills the marker slot.
            return constructorRef.newInstance(movieId,
                title,
                casts,
                genres,
                country,
                description,
                duration,
                coverUrl,
                type,
                tag,
                videoPath,
                videoDate,
                score,
                0L,
                0L,
                isNew,
                value,
                subtitleList,
                0L,
                0L,
                0L,
                0,
                0,
                0,
                uBurl,
                mask0,
                null)
        }
    }

    /**
     * Writes only the 17 keys that fromJson reads, so the eight Long and Int constructor slots are
     * not written and come back as Movie's defaults after a round trip. A null value throws unless
     * the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Movie?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // Keys are written in options order, and each value goes through the same shared adapter
        // that reads it.
        intAdapter.toJson(writer, value.movieId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("casts")
        stringAdapter.toJson(writer, value.casts)
        writer.name("genres")
        stringAdapter.toJson(writer, value.genres)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("duration")
        stringAdapter.toJson(writer, value.duration)
        writer.name("img_path")
        stringAdapter.toJson(writer, value.coverUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("video_path")
        stringAdapter.toJson(writer, value.videoPath)
        writer.name("video_year")
        stringAdapter.toJson(writer, value.videoDate)
        writer.name("imdb")
        floatAdapter.toJson(writer, value.score)
        writer.name("isNew")
        intAdapter.toJson(writer, value.isNew)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("subTitle")
        subtitleListAdapter.toJson(writer, value.subtitleList)
        writer.name("uburl")
        stringAdapter.toJson(writer, value.uBurl)
        writer.endObject()
    }
}
