/*
 * Converts OrderNo to and from a JSON object with the single key orderNo. fromJson walks the
 * object's keys and records in a bit mask whether orderNo appeared. It then picks either the plain
 * constructor or the cached defaults constructor, while toJson always writes the one key.
 */
package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderNoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderNo>() {
    /**
     * Index 0 of these options is what selectName returns for orderNo, and unmatched keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderNo")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * Looked up once by reflection and reused, so a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderNo>? = null

    override fun fromJson(reader: JsonReader): OrderNo {
        var orderId: String? = null
        // All bits start set, meaning every parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderNo", reader)
                    // Clearing bit 0 turns -1 into -2, the value checked after the loop.
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown keys are consumed so the reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps
        if (mask0 == -2) {
            return OrderNo(
                    orderId = orderId as String
                )
        } else {
            val localConstructor: Constructor<OrderNo> = this.constructorRef
                ?: OrderNo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(orderId, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OrderNo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderNo")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderNo)"
}
