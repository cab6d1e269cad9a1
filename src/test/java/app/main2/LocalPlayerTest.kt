/*
 * Opens VideoPlayerActivity the way another app would, through a VIEW intent for a local mp4, then
 * drives its player controls. It checks the URL and playing state through GSYVideoView's private
 * mUrl field. It then checks the two seek icons, the full-screen orientation, and the back press
 * that returns to the launcher.
 */
package app.main2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import java.io.File

/**
 * The local video player (route /main/LPlayerActivity): a video another app opens plays; its
 * icons seek 10 s either way; the full-screen button turns the screen; back turns it upright and
 * returns to the app's start.
 */
@RunWith(AppRunner::class)
class LocalPlayerTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    @Test
    fun aVideoOpenedFromAnotherAppPlaysSeeksTurnsAndGoesBackToTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The file holds 4096 zero bytes, which is enough for the player to take it as a source.
        val file = File(app.cacheDir, "holiday.mp4").apply { writeBytes(ByteArray(4096)) }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")
        // single() fails unless exactly one activity answers a VIEW of video/mp4.
        val target = app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name
        assertEquals(VideoPlayerActivity::class.java.name, target)
        // The intent is made explicit with the resolved class before the screen is opened.
        val screen = screens.open(VideoPlayerActivity::class.java, view.setClassName(app, target))
        idle(1_000)
        val player = screen.binding!!.player!!
        assertEquals(Uri.fromFile(file).toString(),
            GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)

        player.rightIcon.performClick()
        // The wait lets the seek take effect: 0 + 10 000 ms gives 10 000.
        idle(600)
        assertEquals(10_000L, player.currentPositionWhenPlaying)
        player.leftIcon.performClick()
        idle(600)
        // Seeking back 10 000 ms from 10 000 returns the position to 0.
        assertEquals(0L, player.currentPositionWhenPlaying)

        player.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        screen.onBackPressed()
        // Back first turns the screen upright, then starts RouterActivity and finishes this
        // screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        assertEquals(RouterActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
