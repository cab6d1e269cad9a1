/*
 * Builds one shared Moshi instance with NullSkippingFactory registered, and returns adapters for a
 * given class or for a List of that class.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object MoshiProvider {

    val moshi: Moshi = Moshi.Builder()
        .add(NullSkippingFactory())
        .build()

    fun <T> listAdapter(type: Class<T>): JsonAdapter<List<T>> {
        val listType = Types.newParameterizedType(List::class.java, type)
        return moshi.adapter(listType)
    }

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
