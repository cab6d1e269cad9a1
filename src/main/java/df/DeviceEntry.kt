/*
 * Holds a cache of three reflected Method handles; cache starts null and EMPTY holds none.
 */
package df

import java.lang.reflect.Method

internal object DeviceEntry {
    class Methods(
        @JvmField val moduleMethod: Method?,
        @JvmField val descriptorMethod: Method?,
        @JvmField val nameMethod: Method?
    )

    @JvmField
    var cache: Methods? = null

    @JvmField
    val EMPTY = Methods(null, null, null)
}
