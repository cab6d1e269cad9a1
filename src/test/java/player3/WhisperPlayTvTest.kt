package player3

import api.PlayerApi
import api.PlayerFactory
import app.discovery.jmdns.JmdnsExplorer
import media.StatusInfo
import media.StatusListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import platform.PlatformManager
import playertv.StandInTv
import start.AppRunner
import start.waitFor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * WhisperPlay against the stand-in TV on 127.0.0.1: once the app's explorer reports the TV, the
 * registrar tells the DiscoveryListener of its player; the player's calls reach the TV over the inet
 * channel and change its state, and the TV's status reports reach the player's StatusListener over
 * TCP, through the app's inet router and the callback's "local" channel.
 */
@RunWith(AppRunner::class)
class WhisperPlayTvTest {
    private val tv = StandInTv("stand-in-tv", "app.domain")

    @After
    fun stopTv() = tv.stop()

    private fun <T> PlayerApi.Result<T>.finish(): T? = waitFor { takeIf { it.isDone } }!!.get()

    @Test
    fun discoveredTvPlaysWhatThePlayerSends() {
        val app = RuntimeEnvironment.getApplication()
        val found = CopyOnWriteArrayList<PlayerApi>()
        PlayerFactory.start(app, "app.domain", object : PlayerFactory.DiscoveryListener {
            override fun playerDiscovered(player: PlayerApi) { found += player }
            override fun playerLost(player: PlayerApi) {}
            override fun discoveryFailure() {}
        })
        assertTrue(waitFor { WhisperPlayManager.handlerReady.takeIf { it } } ?: false)
        tv.announce(PlatformManager.getInstance().registrar.discoveryManager, JmdnsExplorer(app))
        val player = waitFor { found.firstOrNull() }!!
        assertEquals("stand-in-tv", player.id)

        val heard = CopyOnWriteArrayList<Int>()
        val threads = CopyOnWriteArrayList<String>()
        player.addStatusListener(StatusListener { status: StatusInfo, _ ->
            heard += status.status
            threads += Thread.currentThread().name
        }).finish()
        // a second listener on the same player hears the same reports
        val heardToo = CopyOnWriteArrayList<Int>()
        player.addStatusListener(StatusListener { status: StatusInfo, _ -> heardToo += status.status }).finish()
        player.setMediaSource("http://127.0.0.1/film.mp4", "Film").finish()
        assertEquals("http://127.0.0.1/film.mp4" to "Film", tv.source to tv.title)
        player.play().finish()
        assertEquals(StandInTv.State.PLAYING, tv.state)
        player.seek(42_000).finish()
        assertEquals(42_000L, tv.position)
        player.pause().finish()
        assertEquals(StandInTv.State.PAUSED, tv.state)
        player.stop().finish()
        assertEquals(StandInTv.State.STOPPED, tv.state)
        // READY, PLAYING, PAUSED and STOPPED, as the player numbers the TV's status codes.
        assertEquals(listOf(2, 3, 4, 5), heard)
        assertEquals(heard, heardToo)
        // Each report was served on the callback's "local" channel, where only the router connects.
        assertEquals(setOf(tv.statusCallback.callbackService.serviceId), threads.toSet())
    }
}
