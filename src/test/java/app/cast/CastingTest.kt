/*
 * Plays video 3, Paper Lanterns, on the B side and casts it three ways: the built-in caster over
 * Connect SDK discovery with devices the test adds, an external caster app reached by intent, and
 * a Google Cast receiver through CastContext. Each path is checked by what reaches its target: the
 * media info handed to the DLNA service, the intent the app started, or the remote media client's
 * media and tracks. The cast count persists between tests, so each test sets freeCastCount
 * relative to the current count. The backend server and a push message turn the device into a VIP.
 */
package app.cast

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.binding4.ItemHeaderBinding
import app.dialog.JoinVipDialog
import app.dialog2.DialogController
import app.main2.PushMessagingService
import app.main2.RouterActivity
import app.main3.MainActivity
import app.settings2.AppPreferences
import backend.BackendServer
import cast.DeviceDiscovery
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.AirPlayService
import com.connectsdk.service.CastService
import com.connectsdk.service.DIALService
import com.connectsdk.service.DLNAService
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import spx.Navigator
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.shown
import start.startBackend
import start.tap
import start.visibleTexts
import java.net.URLEncoder

/**
 * Casting from the B side's player: its TV button offers the built-in caster (Connect SDK's
 * discovery, here the stand-in TVs a test announces) or the third-party caster app; its Google
 * Cast button offers the stand-in receivers. A cast is free while the free casts last, then only a
 * VIP casts.
 */
@RunWith(AppRunner::class)
class CastingTest {
    private val screens = OpenedScreens()
    /**
     * Set by play, so it is usable only after a test has called play. It builds the expected
     * subtitle URLs and makes the device VIP.
     */
    private lateinit var server: BackendServer

    @After
    fun leave() = screens.closeAll()

    /** Starts the app and plays Paper Lanterns. */
    private fun play(): PlayerActivity {
        server = startBackend()
        screens.open(RouterActivity::class.java)
        // PlayerActivity.start is given the main screen and id 3; the intent it starts is read
        // back and opened as the player.
        PlayerActivity.start(screens.open(MainActivity::class.java, nextStartedActivity()!!), 3)
        return screens.open(PlayerActivity::class.java, nextStartedActivity()!!).also { idle(8_000) }
    }

    /** Plays Paper Lanterns and taps the player's TV button: the cast chooser. */
    private fun chooser(): Pair<PlayerActivity, View> {
        val player = play()
        player.getPlayer()!!.findViewById<View>(com.b.R.id.iv_open_tv)!!.performClick()
        idle(1_000)
        // The chooser is the last fragment, the dialog the TV button's click has just added.
        val dialog = player.supportFragmentManager.fragments.last() as DialogFragment
        return player to dialog.dialog!!.window!!.decorView
    }

    private fun tv(name: String, ip: String, service: com.connectsdk.service.DeviceService) =
        ConnectableDevice(name, ip, name).apply { addService(service) }

    /** The built-in caster for the playing video, with a DLNA TV announced on the LAN. */
    private fun nativeCast(): Pair<CastActivity, DLNAService> {
        val (player, chooser) = chooser()
        assertEquals(listOf("Native cast", "Third-party cast"), visibleTexts(chooser))
        tap(chooser, "Native cast")
        val screen = screens.opened(CastActivity::class.java)
        val dlna = DLNAService()
        // The device is added to the discovery manager directly, as discovery would report it. The
        // DLNAService object is kept so the test can read the media the app sent it.
        DiscoveryManager.getInstance().addDevice(tv("Living Room TV", "192.0.2.10", dlna))
        idle(1_000)
        assertEquals("Paper Lanterns", player.viewModel.videoName)
        return screen to dlna
    }

    @Test
    fun theBuiltInCasterPlaysTheStreamWithItsSrtSubtitleOnTheChosenTv() {
        val casts = AppPreferences.getCastCount2() // the store outlives a test
        // Setting freeCastCount one above the current count leaves exactly one free cast. For
        // example, with 5 casts so far, freeCastCount 6 lets the next cast through and the count
        // becomes 6.
        AppPreferences.freeCastCount = casts + 1
        val (screen, dlna) = nativeCast()
        tap(screen.window.decorView, "Living Room TV")
        val media = dlna.mediaInfo!!
        assertEquals("https://stream.video-api.example/hls/3-1-1/index.m3u8", media.url)
        assertEquals("application/x-mpegURL", media.mimeType)
        assertEquals("Paper Lanterns", media.title)
        val zip = URLEncoder.encode("${server.url()}/subtitle/3/1/1/English.zip", "UTF-8")
        // The subtitle goes as a converter URL: the server's zip URL, URL-encoded, sits in its url
        // parameter. The DLNA path asks for .srt, while the Google Cast and external-app paths ask
        // for .vtt.
        assertEquals("https://api.example/movie/getMovieSubUrl?url=$zip&format=.srt", media.subtitleInfo.url)
        assertEquals("English", media.subtitleInfo.label)
        assertEquals(casts + 1, AppPreferences.getCastCount2())
    }

    @Test
    fun discoveryLeavesOutAirPlayCastAndDialDevices() {
        val (screen, _) = nativeCast()
        for ((name, service) in listOf("Apple TV" to AirPlayService(), "Kitchen Speaker" to CastService(), "Stick" to DIALService())) {
            DiscoveryManager.getInstance().addDevice(tv(name, "192.0.2.${20 + name.length}", service))
        }
        idle(1_000)
        // Only the DLNA device is kept, both in DeviceDiscovery's list and on screen.
        assertEquals(listOf("Living Room TV"), DeviceDiscovery.devices.value!!.map { it.friendlyName })
        assertEquals(listOf("Living Room TV"), visibleTexts(screen))
    }

    @Test
    fun castsAreFreeUntilTheFreeCastsRunOutThenOnlyAVipCasts() {
        val casts = AppPreferences.getCastCount2()
        AppPreferences.freeCastCount = casts + 1
        val (screen, dlna) = nativeCast()
        tap(screen.window.decorView, "Living Room TV")
        val second = DLNAService()
        DiscoveryManager.getInstance().addDevice(tv("Bedroom TV", "192.0.2.11", second))
        idle(1_000)
        tap(screen.window.decorView, "Bedroom TV")
        // The one free cast went to Living Room TV, so the second TV gets no media and the app
        // starts Navigator instead.
        assertNull(second.mediaInfo)
        assertEquals(Navigator::class.java.name, nextStartedActivity()!!.component!!.className)

        // The server makes the device VIP and tells the app by a push message.
        server.makeVip(AppPreferences.getDeviceId2(), 30)
        // The push is delivered by handling an intent on the service directly; once the app has
        // processed it, the same tap casts.
        Robolectric.setupService(PushMessagingService::class.java).handleIntent(Intent().putExtra("msg_type", "1"))
        idle(2_000)
        tap(screen.window.decorView, "Bedroom TV")
        assertEquals("Paper Lanterns", second.mediaInfo!!.title)
        // The VIP cast is still counted, so the count ends two above its starting value.
        assertEquals(casts + 2, AppPreferences.getCastCount2())
    }

    @Test
    fun theThirdPartyCasterOpensItsStorePageUntilInstalledThenGetsTheStream() {
        val casts = AppPreferences.getCastCount2()
        // Two free casts allow both external-caster attempts, and the offer reads "2 free casts
        // left".
        AppPreferences.freeCastCount = casts + 2
        // With checkActivities on, startActivity throws when no registered activity matches. The
        // app's choice between the store page and the caster therefore depends on what has been
        // installed here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: a start nothing answers fails
        fun install(component: ComponentName, filter: IntentFilter) =
            shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, filter)
            }
        // Only a handler for market: links is registered at first, so the first attempt ends on
        // the store page.
        install(ComponentName("com.android.vending", "Store"), IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })

        /** Taps "Third-party cast" and the free-cast offer's Cast: the intent the app then started. */
        fun thirdParty(): Intent {
            val (player, chooser) = chooser()
            tap(chooser, "Third-party cast")
            val offer = player.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single()
            assertEquals(1, offer.mode)
            val offered = offer.dialog!!.window!!.decorView
            assertEquals(listOf("Become VIP to cast without limits", "2 free casts left", "Cancel", "Cast"), visibleTexts(offered))
            tap(offered, "Cast")
            // The screens are closed after each attempt, so the next chooser call starts the app
            // again from scratch.
            return nextStartedActivity()!!.also { screens.closeAll() }
        }
        assertEquals("market://details?id=com.instantbits.cast.webvideo", thirdParty().dataString)
        // Sending the user to the store page uses up no free cast.
        assertEquals(casts, AppPreferences.getCastCount2())

        install(ComponentName("com.instantbits.cast.webvideo", "Caster"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https"); addDataType("video/*") })
        val caster = thirdParty()
        assertEquals("com.instantbits.cast.webvideo", caster.`package`)
        assertEquals("https://stream.video-api.example/hls/3-1-1/index.m3u8", caster.dataString)
        assertEquals("Paper Lanterns", caster.getStringExtra("title"))
        val zip = URLEncoder.encode("${server.url()}/subtitle/3/1/1/English.zip", "UTF-8")
        assertEquals("https://api.example/movie/getMovieSubUrl?url=$zip&format=.vtt", caster.getStringExtra("subtitle"))
        assertEquals(casts + 1, AppPreferences.getCastCount2())
    }

    /** Touches the player's Google Cast button as a finger would. */
    private fun touchCastButton(player: PlayerActivity) {
        val button = player.getPlayer()!!.castButton
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Each event is created with time 0 at 0,0; a DOWN followed by an UP reaches the
            // button as a tap.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        idle(1_000)
    }

    @Test
    fun googleCastLoadsTheStreamWithItsSubtitleOnConnectAndTheControlDialogStopsIt() {
        AppPreferences.freeCastCount = AppPreferences.getCastCount2() + 1
        val player = play()
        // A receiver on the LAN: the cast button's chooser offers it, and the user picks it.
        val context = CastContext.getSharedInstance(player)
        // Adding a receiver by name makes the cast button visible and puts the receiver in the
        // route chooser.
        context.addReceiver("Living Room TV")
        idle(500)
        assertEquals(View.VISIBLE, player.getPlayer()!!.castButton.visibility)
        touchCastButton(player)
        val routes = player.supportFragmentManager.fragments.last() as DialogFragment
        assertEquals(listOf("Cast to", "Living Room TV"), visibleTexts(routes.dialog!!.window!!.decorView))
        var row = shown(routes.dialog!!.window!!.decorView, "Living Room TV")!!
        // The loop climbs from the text view to the ListView's direct child, because
        // performItemClick needs the row view and its position.
        while (row.parent !is ListView) row = row.parent as View
        (row.parent as ListView).run { performItemClick(row, getPositionForView(row), 0) }
        idle(1_000)
        val sessions = context.sessionManager

        // On connect the free-cast offer asks first.
        val offer = player.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single()
        assertEquals(1, offer.mode)
        tap(offer.dialog!!.window!!.decorView, "Cast")
        val client = sessions.currentCastSession!!.remoteMediaClient!!
        val media = client.mediaInfo!!
        assertEquals("https://stream.video-api.example/hls/3-1-1/index.m3u8", media.contentId)
        assertEquals("application/x-mpegURL", media.contentType)
        val zip = URLEncoder.encode("${server.url()}/subtitle/3/1/1/English.zip", "UTF-8")
        // One text track, id 1, is loaded and set active, so the subtitle is on from the start.
        val track = media.mediaTracks!!.single()
        assertEquals(listOf(1L, "English", "https://api.example/movie/getMovieSubUrl?url=$zip&format=.vtt"),
            listOf(track.id, track.name, track.contentId))
        assertEquals(listOf(1L), client.activeTrackIds.toList())

        // While connected the button opens the control dialog, titled with the receiver: its play
        // button casts again (after the offer), its stop button ends the session.
        fun control(): ItemHeaderBinding {
            touchCastButton(player)
            val control = player.supportFragmentManager.fragments.filterIsInstance<DialogController>().single()
            assertEquals(listOf("Living Room TV", "Cancel"), visibleTexts(control.dialog!!.window!!.decorView))
            return control.binding as ItemHeaderBinding
        }
        // The first load request is kept so the test can show that play issues a new one.
        val first = client.loadRequest
        control().iconLeft.performClick()
        idle(1_000)
        // The play button brings up the free-cast offer again, and only its Cast sends the new
        // load request.
        tap(player.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single().dialog!!.window!!.decorView, "Cast")
        assertNotSame(first, client.loadRequest)
        assertEquals(media.contentId, client.mediaInfo!!.contentId)
        control().iconRight.performClick()
        idle(1_000)
        // Stop ends the session entirely: there is no current session, the client's media is
        // cleared, and the control dialog is gone.
        assertNull(sessions.currentCastSession)
        assertNull(client.mediaInfo)
        assertTrue(player.supportFragmentManager.fragments.none { it is DialogController })
    }
}
