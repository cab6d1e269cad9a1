/*
 * Wraps whichever adapter Moshi would otherwise choose in a NullSkippingAdapter; if no later
 * adapter can be found, the wrapper gets null and every read returns null.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class NullSkippingFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*> {
        val delegate = try {
            moshi.nextAdapter<Any>(this, type, annotations)
        } catch (skip: Exception) {
            null
        }
        return NullSkippingAdapter(delegate)
    }
}
