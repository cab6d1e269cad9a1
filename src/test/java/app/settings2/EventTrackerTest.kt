/*
 * Launches the app through RouterActivity to the B side's MainActivity and waits for the start_app
 * and in_page_B events to reach the server. It then checks that the fields inside in_page_B's info
 * JSON match this device and the app.
 */
package app.settings2

import app.main2.RouterActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.waitFor
import start.startBackend

/** What the app tracks reaches the backend with the device's and the app's fields. */
@RunWith(AppRunner::class)
class EventTrackerTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    @Test
    fun theStartsEventsReachTheBackendWithTheDevicesFields() {
        val server = startBackend()
        screens.open(RouterActivity::class.java)
        screens.opened(app.main3.MainActivity::class.java)
        // Events become an event-to-info map, where a later event with the same name replaces an
        // earlier one. takeIf returns null until both names are present, which keeps waitFor
        // polling.
        val sent = waitFor(10_000) { server.events().map { it["event"] to it["info"] }.toMap()
            .takeIf { it.keys.containsAll(listOf("start_app", "in_page_B")) } }!!
        val info = JSONObject(sent["in_page_B"]!!)
        assertEquals("B", info.getString("page"))
        assertEquals(false, info.getBoolean("is_a"))
        assertEquals(AppPreferences.getDeviceId2(), info.getString("device_id"))
        assertEquals(103, info.getInt("app_version_code"))
    }
}
