/*
 * Reads and writes SeasonList as a JSON object through Moshi, using Int, List<SeasonBean> and
 * String adapters obtained once from the Moshi instance. fromJson records the keys it finds in a
 * bit mask. It calls the primary constructor when all four keys appeared, and otherwise a cached
 * reflective constructor that puts in defaults for the rest. toJson writes every key
 * unconditionally.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeasonListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeasonList>() {

    /**
     * These positions are the indices selectName returns and must stay aligned with the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "video_id",
        "data",
        "subTitle",
        "update_time"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "videoId")

    /**
     * Built from a parameterized List type so Moshi resolves an adapter for the SeasonBean
     * elements. One String adapter serves both subTitle and update_time.
     */
    private val listOfSeasonBeanAdapter: JsonAdapter<List<SeasonBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SeasonBean::class.java),
        emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subTitle")

    /**
     * Set by whichever parse first needs the defaults constructor. Volatile makes the cached value
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SeasonList>? = null

    override fun fromJson(reader: JsonReader): SeasonList {
        // Bits 0 to 3 stand for video_id, data, subTitle and update_time. Each bit is cleared when
        // its key is parsed, wherever the key sits in the object.
        var mask0 = -1
        var videoId: Int = 0
        var data_: List<SeasonBean>? = null
        var subTitle: String? = null
        var updateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("videoId", "video_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for data throws instead of becoming an empty list.
                    data_ = listOfSeasonBeanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    updateTime = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updateTime", "update_time", reader)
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
            SeasonList(
                videoId = videoId,
                data = data_ as List<SeasonBean>,
                subTitle = subTitle as String,
                updateTime = updateTime as String
            )
        } else {
            val localConstructor: Constructor<SeasonList> = this.constructorRef ?:
                SeasonList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults. For example, a
            // body with only data and subTitle leaves bits 0 and 3 set, so videoId becomes 0 and
            // updateTime empty. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                videoId,
                data_,
                subTitle,
                updateTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SeasonList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_id")
        intAdapter.toJson(writer, value.videoId)
        writer.name("data")
        listOfSeasonBeanAdapter.toJson(writer, value.data)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("update_time")
        stringAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FIJ)"
}
