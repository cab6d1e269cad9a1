/*
 * Converts DiscountProduct to and from a JSON object with Moshi. fromJson reads keys in any order,
 * skips unknown ones, and builds a bitmask of which of the seven properties appeared. That mask
 * chooses between the plain constructor and a defaults constructor looked up by reflection and
 * cached in constructorRef across calls. toJson writes all seven properties back under the same
 * JSON names, so old_price maps to oldPrice in both directions.
 */
package adv

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountProduct>() {

    /**
     * The order of these keys fixes the indexes selectName returns: 0 for id through 6 for
     * discountRate, and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "day", "name", "old_price", "price", "productId", "discountRate")

    /**
     * Shared by id and day; stringAdapter serves name, productId and discountRate, and
     * floatAdapter serves oldPrice and price.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        setOf(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "name"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        setOf(),
        "oldPrice"
    )

    /**
     * Keeps the defaults constructor after its first lookup so later reads skip reflection;
     * volatile so a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountProduct>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscountProduct)"

    override fun fromJson(reader: JsonReader): DiscountProduct {
        var id = 0
        var day = 0
        var name: String? = null
        var oldPrice = 0f
        var price = 0f
        var productId: String? = null
        var discountRate: String? = null
        // Starts with every bit set; each property read clears its own bit, from 0x1 for id to
        // 0x40 for discountRate, so a set low bit marks a property absent from the JSON.
        var constructorMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown key and its whole value so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and its JSON key instead of leaving the value unset.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    constructorMask = constructorMask and 0x1.inv()
                }
                1 -> {
                    day = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("day", "day", reader)
                    constructorMask = constructorMask and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    constructorMask = constructorMask and 0x4.inv()
                }
                3 -> {
                    oldPrice = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oldPrice", "old_price", reader)
                    constructorMask = constructorMask and 0x8.inv()
                }
                4 -> {
                    price = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                    constructorMask = constructorMask and 0x10.inv()
                }
                5 -> {
                    productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                    constructorMask = constructorMask and 0x20.inv()
                }
                6 -> {
                    discountRate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "discountRate", "discountRate", reader
                        )
                    constructorMask = constructorMask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // With all seven bits cleared, -1 and not 0x7F gives -128. If day is missing, bit 0x2
        // stays set and the mask is -126, so the else branch runs and the defaults constructor
        // fills each flagged parameter with its declared default. The casts in the -128 branch
        // hold because each string had to be read as non-null to clear its bit.
        return when (constructorMask) {
            // Every property was present in the JSON:
            -128 -> DiscountProduct(
                id = id,
                day = day,
                name = name as String,
                oldPrice = oldPrice,
                price = price,
                productId = productId as String,
                discountRate = discountRate as String
            )
            // Missing properties take their default values:
            else -> {
                // The parameter list is the seven properties, then the int mask, then the marker
                // type; the trailing null passed to newInstance fills the marker slot.
                val localConstructorRef = constructorRef ?: DiscountProduct::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

                localConstructorRef.newInstance(
                    id,
                    day,
                    name,
                    oldPrice,
                    price,
                    productId,
                    discountRate,
                    constructorMask,
                    null
                )
            }
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable use needs nullSafe(); keys are
     * written in the fixed order below.
     */
    override fun toJson(writer: JsonWriter, value: DiscountProduct?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("day")
        intAdapter.toJson(writer, value.day)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("old_price")
        floatAdapter.toJson(writer, value.oldPrice)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("discountRate")
        stringAdapter.toJson(writer, value.discountRate)
        writer.endObject()
    }
}
