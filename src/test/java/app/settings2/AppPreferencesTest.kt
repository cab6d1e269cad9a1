/*
 * Checks that AppPreferences starts with no user, then stores a UserAccount and a device id and
 * reads both back. The user is kept under "userInfo" as JSON, so the raw string must contain its
 * email field.
 */
package app.settings2

import adv.UserAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner

@RunWith(AppRunner::class)
class AppPreferencesTest {

    @Test
    fun userAndDeviceIdReadBackThroughTheirJson() {
        assertNull(AppPreferences.userInfo)

        AppPreferences.userInfo = UserAccount(userId = 5, token = "abc", email = "a@b.c")
        AppPreferences.setDeviceId2("device-1")

        val user = AppPreferences.userInfo!!
        assertEquals(5, user.userId)
        assertEquals("a@b.c", user.email)
        assertTrue(user.isLogin())
        assertEquals("device-1", AppPreferences.deviceId2)
        assertTrue(AppPreferences.store.decodeString("userInfo")!!.contains("\"email\":\"a@b.c\""))
    }
}
