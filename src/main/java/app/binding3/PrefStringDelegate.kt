/*
 * Delegates a property to one MMKV entry through the given decode and encode functions, keyed by
 * key or the property name.
 */
package app.binding3

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class PrefStringDelegate<V>(val key: String?, val decodeFunction: (MMKV, String, V?) -> V?, val encodeFunction: (MMKV, String, V?) -> Boolean) {
    val defaultValue: V = "" as V

    @JvmSynthetic
    operator fun getValue(thisRef: MmkvStorage, property: KProperty<*>): V {

        // Decoding passes a null fallback, so a missing entry yields the empty-string
        // defaultValue.
        return decodeFunction(thisRef.store, key ?: property.name, null) ?: defaultValue
    }


    @JvmSynthetic
    operator fun setValue(thisRef: MmkvStorage, property: KProperty<*>, value: V) {
        encodeFunction(thisRef.store, key ?: property.name, value)
    }
}
