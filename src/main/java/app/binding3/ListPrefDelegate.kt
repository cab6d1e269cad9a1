/*
 * Delegates a List property to a JSON string in the MmkvStorage store, under the given key or else
 * the property's name.
 */
package app.binding3

import app.json.MoshiProvider
import kotlin.reflect.KProperty

class ListPrefDelegate<V>(val key: String?, val valueClass: Class<V>) {
    val defaultValue: List<V> = emptyList()


    @JvmSynthetic
    operator fun getValue(thisRef: MmkvStorage, property: KProperty<*>): List<V> {
        // A missing key, or a null parse result, yields the empty list.
        return thisRef.store.getString(key ?: property.name, null)?.let {
            MoshiProvider.listAdapter(valueClass).fromJson(it)
        } ?: defaultValue
    }


    @JvmSynthetic
    operator fun setValue(thisRef: MmkvStorage, property: KProperty<*>, value: List<V>) {
        thisRef.store.encode(key ?: property.name, MoshiProvider.listAdapter(valueClass).toJson(value))
    }
}
