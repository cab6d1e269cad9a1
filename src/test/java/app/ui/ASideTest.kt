package app.ui

import android.view.KeyEvent
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AbstractListBinding
import app.binding2.RefreshListBinding
import app.binding2.BottomTabLayout1Binding
import app.binding2.HomeFragmentBindingImpl
import app.main2.RouterActivity
import app.remote.HomeFragment
import app.remote.TrailerFragment
import app.remote.VipFragment
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import start.OpenedScreens
import start.find
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.tap
import start.visibleTexts

/**
 * The A side: for a device the backend gives the A side, the launcher opens app.ui.MainActivity,
 * whose home, trailers and VIP tabs show the backend's items; on a device that got the A side
 * through the campaign, the secret search key (common_config b_search_key) opens the B side.
 */
@RunWith(AppRunner::class)
class ASideTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    private fun openASide(side: String, backend: BackendServer = startBackend()): MainActivity {
        backend.setFreshDeviceSide(side)
        screens.open(RouterActivity::class.java)
        val next = nextStartedActivity()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = screens.open(MainActivity::class.java, next)
        idle(5_000)
        return main
    }

    @Test
    fun launcherOpensTheHomeTabWithBannersAndRows() {
        val main = openASide("A")
        val texts = visibleTexts(main)
        // The banner's title (two while it turns), then each row's header and its first card (title, genres);
        // the short last row ends with its native ad.
        val banners = texts.takeWhile { it in listOf("Iron Meridian", "Northwind", "Paper Lanterns") }
        assertTrue(texts.toString(), banners.size in 1..2)
        assertEquals(
            listOf("Movies", "The Quiet Harbor", "Drama,Featured", "TV shows", "Northwind", "Drama,Featured",
                "Recommended", "Moon Garden", "Animation,Featured", "Ad", "Home", "Shorts", "VIP"),
            texts.drop(banners.size)
        )
        // the header takes the status bar's height as padding and keeps wrap_content
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, (home.binding as HomeFragmentBindingImpl).rootLayout.layoutParams.height)
        // recreated (a turn of the device), the screen keeps one of each tab and one home
        main.recreate()
        idle(3_000)
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<MainActivity>().single()
        assertEquals(listOf(1, 1, 1), listOf(HomeFragment::class.java, TrailerFragment::class.java, VipFragment::class.java)
            .map { tab -> again.supportFragmentManager.fragments.count { tab.isInstance(it) } })
        assertEquals(1, visibleTexts(again).count { it == "Movies" })
    }

    @Test
    fun trailersAndVipTabsListTheBackendsItems() {
        val main = openASide("A")
        val bar = (main.binding as BottomTabLayout1Binding).navigationBar!!
        bar.findViewById<View>(com.a.R.id.video)!!.performClick()
        idle(2_000)
        val trailers = visibleTexts(main)
        val trailerTitles = listOf("Official Trailer", "Teaser", "Final Trailer", "Festival Clip", "Opening", "Season 2 Trailer")
        assertTrue(trailers.toString(), trailers.first() in trailerTitles)
        bar.findViewById<View>(com.a.R.id.vip)!!.performClick()
        idle(2_000)
        val vip = visibleTexts(main)
        assertTrue(vip.toString(), vip.containsAll(listOf("Weekly", "2.99", "Save 40%", "Monthly", "7.99", "Pay 2.99")))
    }

    @Test
    fun secretSearchKeyOpensTheBSide() {
        val main = openASide("A by campaign")
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        (home.binding as HomeFragmentBindingImpl).headerImage.performClick()
        val searchIntent = nextStartedActivity()!!
        val search = screens.open(SearchActivity::class.java, searchIntent)
        val input = (search.binding as AbstractListBinding).searchInput
        input.setText("open sesame")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertTrue(search.isFinishing)
        // Android hands the search screen's result back to the A side's main screen.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).resultCode, null)
        assertEquals(app.main3.MainActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aMovieOpensItsDetailWithActorsAndTrailersAndAnActorsPage() {
        // The detail shows the movie, its actors and its trailers; an actor opens the actor's page.
        val main = openASide("A")
        tap(main.window.decorView, "The Quiet Harbor")
        val detail = screens.opened(MovieActivity::class.java)
        assertEquals(listOf("The Quiet Harbor", "2024", "Drama,Featured", "Nora Vale", "Ian Brook",
            "A fisherman's daughter returns home to save the family boat yard.", "Official Trailer", "Ad"), visibleTexts(detail))
        // a reload (a new movie opened on it) shows the loading state until the movie is back
        detail.reload()
        assertEquals(true, detail.loading.value)
        idle(1_000)
        assertEquals(false, detail.loading.value)
        tap(detail.window.decorView, "Nora Vale")
        val actor = screens.opened(ActorActivity::class.java)
        assertEquals(listOf("Nora Vale", "Stage actor turned film lead."), visibleTexts(actor))
    }

    @Test
    fun searchListsAKeywordsResultsAndOneOpensItsDetail() {
        val main = openASide("A")
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        (home.binding as HomeFragmentBindingImpl).headerImage.performClick()
        val search = screens.open(SearchActivity::class.java, nextStartedActivity()!!)
        val input = (search.binding as AbstractListBinding).searchInput
        input.setText("moon")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        idle(3_000)
        assertEquals(listOf("moon", "Cancel", "Moon Garden", "Animation,Featured", "Ad"), visibleTexts(search))
        tap(search.window.decorView, "Moon Garden")
        assertEquals(MovieActivity::class.java.name, nextStartedActivity()!!.component!!.className)
    }

    @Test
    fun seeAllOfMoviesShowsTheFirstPageAndLoadMoreAddsTheSecond() {
        // The catalogue's 20 films fill the first page; two added by the operator make the second.
        val backend = startBackend()
        backend.addTitle("Second Page One", "Movie")
        backend.addTitle("Second Page Two", "Movie")
        openASide("A", backend)
        val all = screens.open(SeeAllActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SeeAllActivity::class.java).putExtra("type", 2))
        idle(3_000)
        val list = (all.binding as RefreshListBinding).recyclerView
        fun titles() = (0 until list.childCount).map { visibleTexts(list.getChildAt(it)).first() }
        assertEquals(listOf("The Quiet Harbor", "Iron Meridian"), titles().take(2))
        all.binding!!.refreshLayout.autoLoadMore()
        idle(3_000)
        assertEquals(22, list.adapter!!.itemCount)
        list.scrollToPosition(21)
        idle(500)
        assertEquals(listOf("Second Page One", "Second Page Two"), titles().takeLast(2))
    }
}
