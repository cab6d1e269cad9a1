package app.main2

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import app.net.repository.RemoteRepository
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.ui.MovieActivity
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.shown
import start.startBackend
import start.waitFor

/** Push messages as Firebase hands them to the app's messaging service. */
@RunWith(AppRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the A/B decision lasts the process: the A side's start comes first
class PushMessagingTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    private fun service() = Robolectric.setupService(PushMessagingService::class.java)

    @Test
    fun aNotificationOnTheASideShowsWithItsPictureAndItsTapOpensTheMovieFromTheLauncher() {
        val server = startBackend().apply { setFreshDeviceSide("A") }
        screens.open(RouterActivity::class.java)
        screens.opened(app.ui.MainActivity::class.java)
        // A notification message, as Firebase passes it on while the app is in front.
        service().onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Tonight",
            "gcm.n.body" to "A new film is in", "gcm.n.image" to server.url() + "/img/popup/1.jpg",
            "openType" to "1", "openValue" to "1")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // It is posted once its picture has loaded.
        val shown = waitFor { shadowOf(manager).allNotifications.singleOrNull() }!!
        assertTrue(shown.extras.containsKey(Notification.EXTRA_PICTURE))
        assertEquals("Tonight", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new film is in", shown.extras.getString(Notification.EXTRA_TEXT))

        // The user left the app; the notification's tap starts it with the message's link.
        screens.closeAll()
        screens.open(RouterActivity::class.java, shadowOf(shown.contentIntent).savedIntent)
        screens.opened(app.ui.MainActivity::class.java)
        val movie = generateSequence { nextStartedActivity() }.first { it.component!!.className == MovieActivity::class.java.name }
        // The movie page shows the message's movie (data.json's video 1).
        val page = screens.open(MovieActivity::class.java, movie)
        assertNotNull(waitFor { shown(page.window.decorView, "The Quiet Harbor") })
    }

    @Test
    fun aServerSwitchMessagePointsTheAppAtTheNewBackend() {
        startBackend()
        screens.open(RouterActivity::class.java)
        idle(3_000)
        val other = BackendServer.start()
        other.makeVip(AppPreferences.getDeviceId2(), 30)
        val before = RemoteRepository.service
        service().handleIntent(Intent().putExtras(bundleOf("msg_type" to "200", "url" to other.url())))
        assertEquals(other.url(), AppPreferences.apiUrl)
        assertNotSame(before, RemoteRepository.service)
        assertFalse(UserViewModel.sharedInstance.vipLive.value == true)
        // The user's refresh now reaches the new backend, where the device is VIP.
        service().handleIntent(Intent().putExtras(bundleOf("msg_type" to "1")))
        idle(2_000)
        assertTrue(UserViewModel.sharedInstance.vipLive.value == true)
    }
}
