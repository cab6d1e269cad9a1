/*
 * Opens the player screen from a home list item and checks several things: what the screen plays
 * and shows, what is kept across launches, what the Mine tab lists, the small-window VIP gate and
 * the home resume card. openB starts the backend, keeping its handle in server for the VIP test,
 * and routes through RouterActivity to MainActivity. play clicks a list item by title and opens
 * the PlayerActivity its click launched. All screens go through one OpenedScreens that leave()
 * closes, and the progress test closes it midway to check state kept between launches.
 */
package app.cast

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.VideoDetailBinding
import app.dialog.JoinVipDialog
import app.main2.PushMessagingService
import app.main2.RouterActivity
import app.main3.MainActivity
import app.settings2.AppPreferences
import backend.BackendServer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.scrolledTo
import start.shown
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts

/**
 * The B side's player screen, opened from a home item: the movie plays the play-source cloud's
 * stream and shows its details and casts; progress is resumed from Room; collect toggles; the
 * small-window button enters picture-in-picture for a VIP and offers VIP to others.
 */
@RunWith(AppRunner::class)
class PlayerScreenTest {
    private val screens = OpenedScreens()
    /**
     * Set only in openB, so a test must call openB before using it.
     */
    private lateinit var server: BackendServer

    @After
    fun leave() = screens.closeAll()

    /** The list item (a RecyclerView's child) showing [text]. */
    private fun item(root: View, text: String): View {
        // scrolledTo finds the view showing the text, forced with !!; the loop then climbs to the
        // RecyclerView's direct child, the item that takes the click.
        var view = scrolledTo(root, text)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun openB(): MainActivity {
        server = startBackend()
        screens.open(RouterActivity::class.java)
        // MainActivity is opened with the intent RouterActivity launched, so the router has to be
        // opened first.
        return screens.open(MainActivity::class.java, nextStartedActivity()!!).also { idle(5_000) }
    }

    /** Taps the home item titled [title] and opens the player screen it starts. */
    private fun play(main: MainActivity, title: String): PlayerActivity {
        item(main.window.decorView, title).performClick()
        val next = nextStartedActivity()!!
        // Checking the launched component first makes a wrong item fail here rather than at a
        // later assertion.
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        return screens.open(PlayerActivity::class.java, next).also { idle(6_000) }
    }

    /**
     * Reads GSYVideoView's private mUrl field by reflection to compare the exact URL the player
     * was given.
     */
    private fun urlOf(player: TvVideoPlayer) =
        GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player)

    @Test
    fun aHomeItemPlaysItsStreamAndShowsItsDetailsCastsAndAnActorsMovies() {
        val screen = play(openB(), "Paper Lanterns")
        val player = screen.getPlayer()!!
        // The whole URL, host included, ending in this title's 3-1-1 path.
        assertEquals("https://stream.video-api.example/hls/3-1-1/index.m3u8", urlOf(player))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Paper Lanterns", "8.1", "Collect",
            " · Animation,Comedy,Featured · Introduction", "Two lantern makers compete at the summer festival.")))
        // The casts are not listed before the introduction is tapped.
        assertFalse(texts.toString(), "Kenji Sato" in texts)

        // The introduction lists the casts; an actor's tap lists the actor's movies.
        shown(screen.window.decorView, " · Animation,Comedy,Featured · Introduction")!!.performClick()
        idle(2_000)
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(listOf("Kenji Sato", "Mara Lind")))
        item(screen.window.decorView, "Kenji Sato").performClick()
        idle(3_000)
        // The actor's movies are shown in the binding's actorData view, so only that subtree is
        // searched.
        val actor = (screen.binding as VideoDetailBinding).actorData.root
        assertTrue(visibleTexts(actor).toString(), visibleTexts(actor).containsAll(listOf("Kenji Sato", "Starfall Academy", "Moon Garden", "Pixel Knights")))
    }

    @Test
    fun progressResumesFromRoomAndCollectToggles() {
        val main = openB()
        val first = play(main, "Paper Lanterns")
        // Seeks to 42 s; the relaunch below expects exactly this position back.
        first.getPlayer()!!.seekTo(42_000)
        shown(first.window.decorView, "Collect")!!.performClick()
        idle(500)
        assertTrue(visibleTexts(first).toString(), "Collected" in visibleTexts(first))
        // Closing every screen ends this play, so the second openB starts the app again and the
        // player must restore what was saved.
        screens.closeAll()

        val again = play(openB(), "Paper Lanterns")
        // 42_000L matches the seek target, so the restored position is the sought one.
        assertEquals(42_000L, again.getPlayer()!!.currentPositionWhenPlaying)
        assertTrue(visibleTexts(again).toString(), "Collected" in visibleTexts(again))
        // Tapping Collected removes the collection and the label returns to Collect.
        shown(again.window.decorView, "Collected")!!.performClick()
        idle(500)
        assertTrue(visibleTexts(again).toString(), "Collect" in visibleTexts(again))
    }

    @Test
    fun theMineTabsHistoryAndCollectionListWhatWasPlayedAndCollected() {
        val main = openB()
        val player = play(main, "Paper Lanterns")
        shown(player.window.decorView, "Collect")!!.performClick()
        idle(500)
        // Switches MainActivity to the Mine tab while the player stays open.
        main.findViewById<View>(com.b.R.id.mine)!!.performClick()
        idle(1_000)
        // single fails unless exactly one MineFragment is attached.
        val mine = main.supportFragmentManager.fragments.single { it is ui.home.MineFragment }.requireView()
        for (entry in listOf("Watch history", "Collection")) {
            shown(mine, entry)!!.performClick()
            // Each entry launches a VideoListActivity, opened from its intent, which must list the
            // title just played and collected.
            val list = screens.open(VideoListActivity::class.java, nextStartedActivity()!!).also { idle(1_000) }
            assertTrue(entry + visibleTexts(list), "Paper Lanterns" in visibleTexts(list))
        }
        shown(player.window.decorView, "Collected")!!.performClick() // the database outlives the test
        idle(500)
    }

    @Test
    fun theSmallWindowEntersPictureInPictureForVipOnlyOthersAreOfferedVip() {
        val screen = play(openB(), "Paper Lanterns")
        screen.getPlayer()!!.findViewById<View>(com.b.R.id.iv_small_window)!!.performClick()
        idle(1_000)
        val offer = screen.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single()
        assertEquals(4, offer.mode)
        val offered = visibleTexts(offer.dialog!!.window!!.decorView)
        assertTrue(offered.toString(), offered.containsAll(listOf("Become VIP to play in a small window", "Get VIP")))
        // Without VIP the click opens the offer and does not enter picture-in-picture.
        assertFalse(screen.isInPictureInPictureMode)
        offer.dismiss()

        // The server makes the device VIP and tells the app by a push message.
        server.makeVip(AppPreferences.getDeviceId2(), 30)
        // handleIntent is called on a service Robolectric builds, so the message reaches the app
        // with no push delivery involved.
        Robolectric.setupService(PushMessagingService::class.java).handleIntent(Intent().putExtra("msg_type", "1"))
        idle(2_000)
        screen.getPlayer()!!.findViewById<View>(com.b.R.id.iv_small_window)!!.performClick()
        idle(1_000)
        assertTrue(screen.isInPictureInPictureMode)
        // The same button now enters picture-in-picture and opens no offer.
        assertTrue(screen.supportFragmentManager.fragments.none { it is JoinVipDialog })
    }

    @Test
    fun homeOffersToResumeTheLastPlayAndMultiSelectDeleteRemovesOnlyTheChosenRows() {
        val main = openB()
        // Plays the titles in this order, keeping each videoId and calling leaveLast after each,
        // so Moon Garden is the last one played.
        val ids = listOf("Paper Lanterns", "Moon Garden").map { play(main, it).viewModel.videoId.also { screens.leaveLast() } }
        idle(1_000)
        // The resume line names the last title played, with its season, episode and time.
        assertTrue(visibleTexts(main).toString(), "Resume Moon Garden S01 E01 at 00:00:00" in visibleTexts(main))
        shown(main.window.decorView, "Play")!!.performClick()
        // Play launches the player for that last video, whose videoId extra equals ids[1].
        assertEquals(ids[1], nextStartedActivity()!!.getIntExtra("videoId", -1))

        VideoListActivity.start(main, 1)
        val list = screens.open(VideoListActivity::class.java, nextStartedActivity()!!).also { idle(1_000) }
        assertTrue(visibleTexts(list).containsAll(listOf("Paper Lanterns", "Moon Garden")))
        shown(list.window.decorView, "Edit")!!.performClick()
        idle(500)
        item(list.window.decorView, "Moon Garden").performClick()
        idle(500)
        // The button counts the chosen rows, so one chosen row reads Delete (1).
        shown(list.window.decorView, "Delete (1)")!!.performClick()
        idle(1_000)
        val left = visibleTexts(list)
        // Only the chosen row is gone; the other played title stays.
        assertTrue(left.toString(), "Paper Lanterns" in left && "Moon Garden" !in left)
    }
}
