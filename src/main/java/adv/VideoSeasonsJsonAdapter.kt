/*
 * Converts VideoSeasons to and from JSON, covering a list of SeasonsData, an update-time string
 * and a numeric video id. fromJson records in mask1 which of the three keys appeared. When all
 * three are present it calls the three-argument constructor directly; otherwise it calls the
 * cached default-filling constructor, so absent properties take VideoSeasons' own defaults. toJson
 * writes all three keys in a fixed order and rejects a null value.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes VideoSeasons under the JSON keys "data", "update_time" and "video_id"; any other key is
 * skipped.
 */
class VideoSeasonsJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSeasons>() {

    @Volatile
    private var constructorRef: Constructor<VideoSeasons>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data", "update_time", "video_id")

    /**
     * The element type is built with Types.newParameterizedType so Moshi supplies a List adapter
     * that decodes each element as SeasonsData.
     */
    private val videoDataAdapter: JsonAdapter<List<SeasonsData>> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java,
            SeasonsData::class.java),
            emptySet(),
            "videoData")

    private val updateTimeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "updateTime")

    private val videoIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "videoId")

    override fun fromJson(reader: JsonReader): VideoSeasons {
        var videoData: List<SeasonsData>? = null
        var updateTime: String? = null
        var videoId = 0

        // Each cleared bit marks a property that was present in the JSON
        val mask0 = -1
        var mask1 = mask0

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indexes follow options: 0 is data, 1 is update_time, 2 is video_id.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null list or string in the JSON fails here instead of falling back to a
                    // default.
                    videoData = videoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoData", "data", reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    updateTime = updateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "update_time", reader)
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    videoId = videoIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId", "video_id", reader)
                    mask1 = mask1 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, so all three keys must have been seen. With
        // only video_id present, mask1 is 0xfffffffb and the else branch runs.
        return if (mask1 == 0xfffffff8.toInt()) {
            // The list cast is unchecked because the element type is erased at run time; the mask
            // check has already shown the value is non-null.
            @Suppress("UNCHECKED_CAST")
            VideoSeasons(
                videoData as List<SeasonsData>,
                updateTime as String,
                videoId
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<VideoSeasons> = this.constructorRef ?: VideoSeasons::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the three values, then the mask whose set bits select defaults, then null for
            // the marker parameter. A missing videoData arrives here as null and is replaced by
            // its default.
            localConstructor.newInstance(
                videoData,
                updateTime,
                videoId,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoSeasons?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Keys are written in the same order as options, using the same per-property adapters as
        // fromJson.
        writer.name("data")
        this.videoDataAdapter.toJson(writer, value.videoData)

        writer.name("update_time")
        this.updateTimeAdapter.toJson(writer, value.updateTime)

        writer.name("video_id")
        this.videoIdAdapter.toJson(writer, value.videoId)

        writer.endObject()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder(34)
        stringBuilder.append("GeneratedJsonAdapter(")
        stringBuilder.append("VideoSeasons")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
