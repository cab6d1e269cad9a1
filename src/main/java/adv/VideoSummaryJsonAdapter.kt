/*
 * Converts VideoSummary to and from JSON with Moshi, using shared delegate adapters for the
 * string, int and float fields. fromJson reads each known key into a local and records in a
 * bitmask which keys appeared. If all eight appeared it calls the primary constructor. Otherwise
 * it calls Kotlin's defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson always writes all eight keys in a fixed order.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for VideoSummary. It maps "video_title" to videoTitle, "video_picture" to shortCover and
 * "imdb" to score.
 */
class VideoSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoSummary>() {

    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on that order. A new key must be appended here and given its own branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "video_title",
        "des",
        "video_id",
        "shortUrl",
        "video_picture",
        "imdb")

    /**
     * One string adapter serves all six string properties. The last argument only names the field
     * in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "video_id")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "score")

    override fun toString(): String = "GeneratedJsonAdapter(VideoSummary)"

    /**
     * A missing key falls back to VideoSummary's default value. A key that is present with a JSON null
     * throws instead.
     */
    override fun fromJson(reader: JsonReader): VideoSummary {
        var id: String? = null
        var title: String? = null
        var videoTitle: String? = null
        var des: String? = null
        // videoId and score start at 0 rather than null because reflection cannot pass null to the
        // primitive int and float constructor parameters.
        var videoId: Int? = 0
        var shortUrl: String? = null
        var shortCover: String? = null
        var score: Float? = 0f
        // Every bit starts set, and reading property i clears bit i. For example, JSON with only
        // id and title clears bits 0 and 1, leaving 0xFFFFFFFC.
        var mask0 = 0.inv()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id",
                        reader)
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
                    videoTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "videoTitle",
                            "video_title",
                            reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    des = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("des",
                        "des",
                        reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    videoId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "video_id",
                        "video_id",
                        reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    shortUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortUrl",
                        "shortUrl",
                        reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    shortCover =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "shortCover",
                            "video_picture",
                            reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    score =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                            "imdb",
                            reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {

                    // An unknown key is skipped together with its value so that the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffff00 means that all eight low bits were cleared, so every key appeared and every
        // local holds a read value. A repeated key just overwrites the earlier value, because its
        // bit is already clear.
        return if (mask0 == 0xffffff00.toInt()) {
            VideoSummary(
                id!!,
                title!!,
                videoTitle!!,
                des!!,
                videoId!!,
                shortUrl!!,
                shortCover!!,
                score!!
            )
        } else {
            // The parameter types must follow VideoSummary's eight properties in order, with the int and
            // float slots primitive, followed by the mask and the marker.
            val localConstructor = this.constructorRef ?: run {
                // The lookup happens only on the first call that meets a missing key. Later calls
                // reuse the cached constructor.
                this.constructorRef = VideoSummary::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef!!
            }
            // The trailing null fills the marker slot. Parameters with set bits take VideoSummary's
            // defaults.
            localConstructor.newInstance(
                id,
                title,
                videoTitle,
                des,
                videoId,
                shortUrl,
                shortCover,
                score,
                mask0,
                null
            )
        }
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to readers on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<VideoSummary>? = null

    override fun toJson(writer: JsonWriter, value: VideoSummary?) {
        // A null value throws here rather than writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Default values are written too, and the key names match options, so the output reads
        // back through fromJson with mask 0xffffff00.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("video_title")
        stringAdapter.toJson(writer, value.videoTitle)
        writer.name("des")
        stringAdapter.toJson(writer, value.des)
        writer.name("video_id")
        intAdapter.toJson(writer, value.video_id)
        writer.name("shortUrl")
        stringAdapter.toJson(writer, value.shortUrl)
        writer.name("video_picture")
        stringAdapter.toJson(writer, value.shortCover)
        writer.name("imdb")
        floatAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
