package player3

import api.PlayerApi
import api.PlayerFactory
import connection.WhisperLinkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import platform.PlatformManager
import start.AppRunner
import start.waitFor

/**
 * WhisperPlay's public start brings up the in-process platform: its servers reach the local registrar
 * over the memory channel and register there, and the status callback the player hands out is this
 * device's.
 */
@RunWith(AppRunner::class)
class WhisperPlayStartTest {
    @Test
    fun startReachesTheLocalRegistrarAndHandsOutTheLocalStatusCallback() {
        var failed = false
        PlayerFactory.start(RuntimeEnvironment.getApplication(), "app.domain", object : PlayerFactory.DiscoveryListener {
            override fun playerDiscovered(player: PlayerApi) {}
            override fun playerLost(player: PlayerApi) {}
            override fun discoveryFailure() { failed = true }
        })
        assertTrue(waitFor { WhisperPlayManager.handlerReady.takeIf { it } } ?: false)
        assertEquals(false, failed)
        val callback = WhisperPlayManager.getHandler()
        assertEquals(WhisperLinkUtil.getLocalDevice().uuid, callback.device.uuid)
        assertTrue(WhisperLinkUtil.isLocalDevice(callback.device))
        assertTrue(PlatformManager.getInstance().registrar.serviceEntries.containsKey(callback.callbackService.serviceId))
    }
}
