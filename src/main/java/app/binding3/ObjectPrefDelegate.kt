/*
 * Delegates a property of type V to a JSON string in the MmkvStorage store, keyed by the given key
 * or the property name.
 */
package app.binding3

import app.json.MoshiProvider
import kotlin.reflect.KProperty

class ObjectPrefDelegate<V>(val key: String?, val valueClass: Class<V>, val defaultValue: V) {

    @JvmSynthetic
    operator fun getValue(thisRef: MmkvStorage, property: KProperty<*>): V {
        // A missing or blank string, or a null parse result, returns defaultValue.
        thisRef.store.decodeString(key ?: property.name)?.takeIf { it.isNotBlank() }?.let {
            return MoshiProvider.adapter(valueClass).fromJson(it) ?: defaultValue
        } ?: return defaultValue

    }

    @JvmSynthetic
    operator fun setValue(thisRef: MmkvStorage, property: KProperty<*>, value: V) {
        thisRef.store.encode(key ?: property.name, value?.let { MoshiProvider.adapter(valueClass).toJson(value) })
    }
}
