/*
 * Reads and writes one MMKV entry through the given decode and encode functions, keyed by key or
 * the property name; defaultValue goes to decode as its fallback.
 */
package app.binding3

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class PrefDelegate<V>(val key: String?, val decodeFunction: (MMKV, String, V) -> V, val encodeFunction: (MMKV, String, V) -> Boolean, val defaultValue: V) {
    @JvmSynthetic
    operator fun getValue(thisRef: MmkvStorage, property: KProperty<*>): V {

        return decodeFunction(thisRef.store, key ?: property.name, defaultValue)
    }

    @JvmSynthetic
    operator fun setValue(thisRef: MmkvStorage, property: KProperty<*>, value: V) {
        encodeFunction(thisRef.store, key ?: property.name, value)
    }
}
