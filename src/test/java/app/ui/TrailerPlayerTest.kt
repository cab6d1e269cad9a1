/*
 * Walks the app from the router screen through the main screen, the Shorts tab, a movie screen and
 * its first trailer item into the trailer player. Each screen is opened from the intent the
 * previous one started, and every screen opened through `screens` is closed after the test. The
 * player's private URL and looping fields are read by reflection, and its state and back button
 * are checked.
 */
package app.ui

import android.view.View
import app.binding2.BottomTabLayout1Binding
import app.binding2.MovieDetailBinding
import app.main2.RouterActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.tap
import start.visibleTexts

/**
 * The A side's trailers: a Shorts item opens its movie, whose trailer item opens the trailer
 * player, which plays that trailer's video in a loop under its title; its back button closes it.
 */
@RunWith(AppRunner::class)
class TrailerPlayerTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    /**
     * getDeclaredField finds only fields declared on GSYVideoView itself, not on its superclasses,
     * and throws NoSuchFieldException if the name is absent.
     */
    private fun field(player: GSYVideoView, name: String) =
        GSYVideoView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(player)

    @Test
    fun aShortsItemsTrailerPlaysLoopingUnderItsTitle() {
        startBackend().setFreshDeviceSide("A")
        screens.open(RouterActivity::class.java)
        // This is the intent RouterActivity started; the !! fails the test if it started none.
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        idle(5_000)
        (main.binding as BottomTabLayout1Binding).navigationBar!!.findViewById<View>(com.a.R.id.video)!!.performClick()
        idle(2_000)
        // The first Shorts item: the trailer's title, then its movie's.
        val (_, movieTitle) = visibleTexts(main)
        // Tapping the second visible text, the movie's title, opens that movie rather than the
        // trailer.
        tap(main.window.decorView, movieTitle)
        val movie = screens.open(MovieActivity::class.java, nextStartedActivity()!!)
        idle(3_000)
        // The movie screen must lead with the same title that was tapped.
        assertEquals(movieTitle, visibleTexts(movie).first())
        val item = (movie.binding as MovieDetailBinding).recyclerView.getChildAt(0)
        val trailerTitle = visibleTexts(item).first()
        tap(item, trailerTitle)

        val trailer = screens.open(TrailerActivity::class.java, nextStartedActivity()!!)
        idle(1_000)
        assertEquals(listOf(trailerTitle), visibleTexts(trailer))
        val player = trailer.binding!!.playerView!!
        // The URL is passed as the message, so a failed match shows it; it must end in a
        // three-digit id beginning with 3, followed by /1080p.mp4.
        assertTrue(field(player, "mUrl").toString(), "${field(player, "mUrl")}".matches(Regex("https://imdb-video.media-imdb.com/3\\d\\d/1080p.mp4")))
        assertEquals(true, field(player, "mLooping"))
        // After only one second of idling the player must already be playing.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        player.backButton.performClick()
        // Clicking back must finish the activity.
        assertTrue(trailer.isFinishing)
    }
}
