/*
 * Drives the B side's browsing through real screens, starting from RouterActivity. Each test
 * starts the backend and opens the main screen from the intent the router started, then idles the
 * main looper so loads finish. It then taps by visible text and checks either the texts shown or
 * the intent the app started, such as the videoId given to PlayerActivity. OpenedScreens keeps
 * every activity that is opened. screens.opened picks up the one a tap has just started, and leave
 * closes them all after each test.
 */
package app.cast

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.LiveFunDialog
import app.dialog2.StatsViewModel
import app.main2.RouterActivity
import app.main3.MainActivity
import app.search.SearchActivity
import com.b.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import start.OpenedScreens
import start.find
import start.idle
import start.scrolledTo
import start.nextStartedActivity
import start.startBackend
import start.tap
import start.visibleTexts
import ui.home.HomeFragment
import ui.home.MovieCategoryFragment

/**
 * The B side's browsing screens from the app's start: categories and the filter screen, topics and
 * search.
 */
@RunWith(AppRunner::class)
class BrowsingTest {
    /**
     * Holds the activities each test opens, so closeAll in leave can tear them down.
     */
    private val screens = OpenedScreens()

    @After
    fun leave() = screens.closeAll()

    private fun openB(): MainActivity {
        startBackend()
        screens.open(RouterActivity::class.java)
        // MainActivity is built from the intent the router itself started, so it receives whatever
        // extras the router passed on.
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        idle(5_000)
        return main
    }

    /** Scrolls a list to its end until no more rows arrive; its row count. */
    private fun scrollToEnd(list: RecyclerView): Int {
        // Starting at -1 makes the loop run at least once. For example, with 20 rows it scrolls to
        // 19 and idles, and 30 rows arrive. It then scrolls to 29, the count stays 30, and 30 is
        // returned.
        var count = -1
        while (count != list.adapter!!.itemCount) {
            count = list.adapter!!.itemCount
            list.scrollToPosition(count - 1)
            idle(2_000)
        }
        return count
    }

    @Test
    fun categoryOpensFilterWhoseRowsNarrowOneListAndAnItemPlays() {
        val main = openB()
        main.findViewById<View>(R.id.category)!!.performClick()
        idle(3_000)
        val categories = main.supportFragmentManager.fragments.single { it is MovieCategoryFragment }.requireView()
        assertTrue(visibleTexts(categories).containsAll(listOf("Movie", "Action", "Thriller", "TV")))
        assertTrue(scrolledTo(categories, "Crime") != null)  // the TV genres go on below the fold
        (find(categories) { it is RecyclerView } as RecyclerView).scrollToPosition(0)
        idle(500)

        tap(categories, "Action")
        val filter = screens.opened(FilterActivity::class.java)
        val results = filter.findViewById<RecyclerView>(R.id.rvMovie)!!
        assertEquals("Movies", visibleTexts(filter).first())
        assertTrue(visibleTexts(results).containsAll(listOf("Steel Rain", "Red Circuit", "Iron Meridian", "Fault Line")))
        // Category, region and year together: the American action film of 2023.
        tap(filter.binding!!.featuredList, "United States")
        tap(filter.binding!!.historyList, "2023")
        val both = visibleTexts(results)
        // Only Iron Meridian matches category, region and year together; Red Circuit and Steel
        // Rain, shown before the filters, must drop out.
        assertTrue(both.toString(), "Iron Meridian" in both && "Red Circuit" !in both && "Steel Rain" !in both)

        tap(results, "Iron Meridian")
        val player = nextStartedActivity()!!
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player intent carries the tapped title's id as videoId, which is 2 for Iron
        // Meridian.
        assertEquals(2, player.getIntExtra("videoId", 0))
    }

    @Test
    fun filterOfAllTypesPagesToTheLastTitleAndStops() {
        val main = openB()
        main.findViewById<View>(R.id.category)!!.performClick()
        idle(3_000)
        tap(main.supportFragmentManager.fragments.single { it is MovieCategoryFragment }.requireView(), "Crime")
        val filter = screens.opened(FilterActivity::class.java)
        // The first Layer helper found in the filter window is the type chooser's click target.
        find(filter.window.decorView) { it is Layer }!!.performClick()  // the type chooser
        idle(1_000)
        val types = filter.supportFragmentManager.fragments.single { it is StatsViewModel }.requireView()
        assertEquals(listOf("All", "Movies", "TV shows"), visibleTexts(types))
        tap(types, "All")
        tap(filter.binding!!.mainList, "All")
        // 28 titles in two pages of 20 (with the two ad rows a guest gets); the oldest comes last.
        val results = filter.findViewById<RecyclerView>(R.id.rvMovie)!!
        // 28 titles plus two ad rows give 30 rows; scrollToEnd stops once a scroll brings no new
        // rows, which shows paging ends after the last title.
        assertEquals(30, scrollToEnd(results))
        assertEquals("Wild Acre", visibleTexts(results).let { it[it.size - 2] })
    }

    @Test
    fun homeBannerPageOfAVideoOpensThePlayerOnIt() {
        val main = openB()
        val banner = find(main.window.decorView) { it is com.youth.banner.Banner<*, *> } as com.youth.banner.Banner<*, *>
        // stop keeps the banner from advancing on its own before the click, and false switches
        // pages at once without animation.
        banner.stop().setCurrentItem(1, false)   // the first page: the banner of video 2
        idle(500)
        // The banner's ViewPager2 keeps its pages in a RecyclerView as its first child; the holder
        // at currentItem is the page shown.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        val player = nextStartedActivity()!!
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(2, player.getIntExtra("videoId", 0))
    }

    @Test
    fun topicLinkShowsTheTopicAndItsVideos() {
        startBackend()
        val link = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("openType", "2").putExtra("openValue", "2")
        // The router opens with openType and openValue extras; after MainActivity opens from the
        // router's intent, a SubjectActivity has already been started without any tap.
        screens.open(RouterActivity::class.java, link)
        screens.open(MainActivity::class.java, nextStartedActivity()!!)
        val topic = screens.opened(SubjectActivity::class.java)
        idle(3_000)
        val texts = visibleTexts(topic)
        assertTrue(texts.toString(), texts.containsAll(listOf("Edge of the Seat", "Thrillers and chases.", "Last Train to Velden")))
        // A banner the ad loop made in this process may sit above the list (a guest is not VIP).
        val list = topic.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Scrolling to position 1 brings the video rows under a possible banner into view, so Red
        // Circuit can be tapped.
        list.scrollToPosition(1)
        idle(500)
        tap(list, "Red Circuit")
        assertEquals(PlayerActivity::class.java.name, nextStartedActivity()!!.component!!.className)
    }

    @Test
    fun searchShowsHotListsPreviewsResultsAndKeepsItsHistory() {
        val main = openB()
        (main.supportFragmentManager.fragments.single { it is HomeFragment } as HomeFragment).binding!!.searchTextView.performClick()
        val search = screens.opened(SearchActivity::class.java)
        val b = search.binding!!
        assertTrue(visibleTexts(search).containsAll(listOf("Hot searches", "Harbor", "Comet", "Paper Lanterns")))
        // A user's finger puts the window in touch mode, where a cleared focus stays cleared.
        val root = search.window.decorView.javaClass.getMethod("getViewRootImpl").invoke(search.window.decorView)
        root.javaClass.getDeclaredMethod("ensureTouchModeLocally", Boolean::class.java).apply { isAccessible = true }.invoke(root, true)

        b.searchInput.setText("Har")
        idle(2_000)
        assertEquals(listOf("Glass Orchard", "The Quiet Harbor", "Harbor Lights"), visibleTexts(b.resultList))
        // ENTER is sent as a down then an up event, like a key press; that submits the search and
        // fills the result tabs.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) b.searchInput.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_ENTER))
        idle(3_000)
        val results = visibleTexts(b.tabsLayout.root)
        assertTrue(results.toString(), results.containsAll(listOf("All", "TV shows", "Movies", "The Quiet Harbor", "Glass Orchard", "Harbor Lights")))
        tap(b.tabsLayout.root, "Harbor Lights")
        assertEquals(PlayerActivity::class.java.name, nextStartedActivity()!!.component!!.className)

        // Focusing the input again brings the hot layout back before its lists are tapped or read.
        b.searchInput.requestFocus()
        idle(500)
        tap(b.hotLayout.decorationList, "Comet")
        b.searchInput.requestFocus()
        idle(500)
        // Tapping Comet searched it, so the history now lists it ahead of the earlier "Har".
        assertEquals(listOf("Comet", "Har"), visibleTexts(b.hotLayout.hotList))
        b.hotLayout.clearCacheIcon.performClick()
        idle(1_000)
        // After clearing, the history may either be hidden or have no rows; the assertion accepts
        // both.
        assertFalse(b.hotLayout.hotList.isShown && b.hotLayout.hotList.adapter!!.itemCount > 0)
    }

    @Test
    fun aLiveItemListsTheChannelsAndAChannelPlaysLive() {
        val main = openB()
        // The home list is the first RecyclerView found with more than three items, which tells it
        // apart from smaller nested rows.
        val home = find(main.window.decorView) { it is RecyclerView && it.adapter!!.itemCount > 3 } as RecyclerView
        home.scrollToPosition(home.adapter!!.itemCount - 1)  // the Live TV row
        idle(2_000)
        home.scrollBy(0, -home.height / 2)  // its first channels, above the fold on a short screen
        idle(500)
        tap(main.window.decorView, "City News 24")
        val channels = screens.opened(ChannelListActivity::class.java)
        assertTrue(visibleTexts(channels).toString(), visibleTexts(channels).containsAll(listOf("City News 24", "Sports Arena")))
        tap(channels.window.decorView, "Sports Arena")
        val intent = nextStartedActivity()!!
        // A channel opens the player with playType "live".
        assertEquals("live", intent.getStringExtra("playType"))
        val screen = screens.open(PlayerActivity::class.java, intent).also { idle(6_000) }
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, screen.getPlayer()!!.currentState)
        // mUrl is a private field of GSYVideoView, read by reflection so the playing URL can be
        // compared before and after the channel switch.
        val url = GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }
        val sports = url.get(screen.getPlayer()) as String

        // In full screen the channel button lists the channels; another one plays instead.
        screen.binding!!.player!!.startWindowFullscreen(screen, true, true)
        idle(1_000)
        // getPlayer is asked again after going full screen, so the channel button is looked up on
        // the player it returns now.
        screen.getPlayer()!!.findViewById<View>(R.id.tv_anthology)!!.performClick()
        idle(1_000)
        val dialog = screen.supportFragmentManager.fragments.single { it is LiveFunDialog } as LiveFunDialog
        tap(dialog.dialog!!.window!!.decorView, "City News 24")
        idle(5_000)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, screen.getPlayer()!!.currentState)
        // sports holds the first channel's URL, so a different URL after the tap shows another
        // channel replaced it; sports also serves as the failure message.
        assertTrue(sports, sports != url.get(screen.getPlayer()))
    }
}
