/*
 * Wraps a delegate adapter so that, when reading, null list elements and null map values are
 * dropped one level deep before the delegate parses the value, and any failure returns null
 * instead of throwing.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class NullSkippingAdapter(private val delegate: JsonAdapter<Any>?) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        if (delegate == null) return null
        return try {
            val raw = reader.readJsonValue()
            // For example, [1, null, {"a": null, "b": 2}] becomes [1, {"b": 2}] before the
            // delegate sees it.
            val cleaned = when (raw) {
                is List<*> -> raw.filterNotNull().map {
                    if (it is Map<*, *>) it.filterValues { v -> v != null } else it
                }
                is Map<*, *> -> raw.filterValues { it != null }
                else -> raw
            }
            delegate.fromJsonValue(cleaned ?: raw)
        } catch (skip: Throwable) {
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        delegate?.toJson(writer, value)
    }
}
