/*
 * Converts VideoTrack to and from a JSON object that holds only its three subtitle strings, under
 * the keys "src", "path" and "lan", all read and written through one String adapter. fromJson
 * accepts the keys in any order and skips unknown ones. It records which keys it saw by clearing
 * bits 8, 9 and 10 of a mask. toJson writes all three keys. With all three present it calls the
 * constructor with just those named arguments, leaving every other property at its default;
 * otherwise it calls a reflected constructor that takes the full parameter list plus the mask.
 */
package adv

import com.king.video.android.entity.Resolution
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoTrackJsonAdapter(moshi: Moshi) : JsonAdapter<VideoTrack>() {

    /**
     * Index order maps src to subTitleUrl, path to subPath and lan to subTitle, matching branches
     * 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("src", "path", "lan")

    /**
     * One adapter serves all three fields because they share the String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subTitleUrl")

    /**
     * Filled by the first fromJson call that misses one of the three keys, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<VideoTrack>? = null

    override fun fromJson(reader: JsonReader): VideoTrack {
        reader.beginObject()
        var subTitleUrl: String? = null
        var subPath: String? = null
        var subTitle: String? = null
        // The bit each key clears is the position of its parameter in the full constructor:
        // subTitleUrl, subPath and subTitle are the ninth to eleventh parameters, so bits 8 to 10.
        // An explicit JSON null throws.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subTitleUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subTitleUrl", "src", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                1 -> {
                    subPath = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subPath", "path", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subTitle", "lan", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff8ff is -1 with bits 8 to 10 cleared, so it matches only when all three keys
        // appeared; unknown keys do not change mask0.
        return if (mask0 == 0xfffff8ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            VideoTrack(
                    subTitleUrl = subTitleUrl as String,
                    subPath = subPath as String,
                    subTitle = subTitle as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VideoTrack> = this.constructorRef ?:
            VideoTrack::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Resolution::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor ignores the values passed for the first eight parameters, because
            // bits 0 to 7 of mask0 stay set and their defaults apply. Example: {"src":"a.srt"}
            // gives mask0 = 0xfffffeff, so subTitleUrl is "a.srt" while subPath and subTitle also
            // take their defaults.
            localConstructor.newInstance(
                    null, // name
                    0, // id
                    false, // isChecked
                    false, // isAdd
                    false, // downFinish
                    null, // videoDef
                    null, // videoUrl
                    null, // videoLanguage
                    subTitleUrl,
                    subPath,
                    subTitle,
                    mask0, // mask0
                    null // DefaultConstructorMarker
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; callers must wrap the adapter with
     * nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: VideoTrack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("src")
        stringAdapter.toJson(writer, value.subTitleUrl)
        writer.name("path")
        stringAdapter.toJson(writer, value.subPath)
        writer.name("lan")
        stringAdapter.toJson(writer, value.subTitle)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoTrack)"
    }
}
