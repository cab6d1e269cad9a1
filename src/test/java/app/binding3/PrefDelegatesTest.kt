/*
 * Checks the MMKV-backed property delegates through one object store named "test": keys never
 * written read their defaults, then written values read back, including a list and a map, and
 * setting the map to null makes it read null again.
 */
package app.binding3

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner

@RunWith(AppRunner::class)
class PrefDelegatesTest {

    object Store : MmkvStorage("test", 0) {
        /**
         * The true passed here is what an absent key reads, which is why flag starts as true.
         */
        var flag by mmkvBool(true, null)
        var count by mmkvInt()
        var time by mmkvLong()
        var name by mmkvString("name_key")
        /**
         * Unlike name, this non-null String reads as an empty string when its key is absent.
         */
        var text: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)
        var tags by ListPrefDelegate(null, String::class.java)
        var extra: Map<*, *>? by ObjectPrefDelegate(null, Map::class.java as Class<Map<*, *>?>, null)
    }

    @Test
    fun absentKeysReadTheirDefaults() {
        assertEquals(true, Store.flag)
        assertEquals(0, Store.count)
        assertEquals(0L, Store.time)
        assertNull(Store.name)
        assertEquals("", Store.text)
        assertEquals(emptyList<String>(), Store.tags)
        assertNull(Store.extra)
    }

    @Test
    fun storedValuesReadBackUnderTheirKeys() {
        Store.flag = false
        Store.count = 7
        Store.time = 1234567890123L
        Store.name = "alice"
        Store.text = "hello"
        Store.tags = listOf("a", "b")
        Store.extra = mapOf("k" to "v")

        assertEquals(false, Store.flag)
        assertEquals(7, Store.count)
        assertEquals(1234567890123L, Store.time)
        assertEquals("alice", Store.name)
        // name is stored under the explicit key "name_key", so reading that key straight from the
        // MMKV instance gives the same value.
        assertEquals("alice", Store.store.decodeString("name_key"))
        assertEquals("hello", Store.text)
        assertEquals(listOf("a", "b"), Store.tags)
        assertEquals(mapOf("k" to "v"), Store.extra)

        Store.extra = null
        assertNull(Store.extra)
    }
}
