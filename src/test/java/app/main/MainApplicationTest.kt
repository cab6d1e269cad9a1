/*
 * Starts nothing itself: it inspects the application that Robolectric created from the manifest
 * after its onCreate. It waits for the device id, which is written off the main thread. It then
 * checks that AnnounceState was installed as the default crash handler, keeping the previous
 * handler, and that Firebase, the refresh footer text and the player factory were set up with this
 * application.
 */
package app.main

import app.settings2.AppPreferences
import com.google.firebase.FirebaseApp
import com.k.p.frame.VideoPlaySourceFactory
import com.scwang.smart.refresh.footer.ClassicsFooter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import util.AnnounceState

@RunWith(AppRunner::class)
class MainApplicationTest {

    @Test
    fun theManifestsApplicationStartsWhole() {
        // The cast fails unless the manifest's application is MainApplication.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertSame(app, MainApplication.INSTANCE)

        // The device id is generated once, on a coroutine, and kept in AppPreferences.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for at most 5 s. If the id is still blank at the deadline, the length
        // check fails.
        while (AppPreferences.getDeviceId2().isBlank() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(36, AppPreferences.getDeviceId2().length)

        // AnnounceState is the default handler and keeps the one before it.
        assertSame(AnnounceState, Thread.getDefaultUncaughtExceptionHandler())
        assertNotNull(AnnounceState.defaultHandler)
        // The saved handler must be a different object, or a crash would be passed back to
        // AnnounceState itself.
        assertNotSame(AnnounceState, AnnounceState.defaultHandler)

        // The libraries onCreate configures.
        assertNotNull(FirebaseApp.getInstance())
        // This text appears only once onCreate has set the footer strings.
        assertEquals("No more data", ClassicsFooter.REFRESH_FOOTER_NOTHING)
        assertTrue(VideoPlaySourceFactory._context.application === app)
    }
}
