package app.main3

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.cast.VideoListActivity
import app.dialog2.ItemPresenter
import app.main2.RouterActivity
import app.settings2.UserViewModel
import com.b.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import request.CacheState
import start.AppRunner
import start.idle
import start.scrolledTo
import start.nextStartedActivity
import start.startBackend
import start.tap
import start.waitFor
import start.visibleTexts
import ui.home.HomeFragment
import ui.home.MineFragment
import ui.home.MovieCategoryFragment
import ui.screens.SearchTextState

/**
 * The B side's main screen on a fresh device, opened by the launcher: its bottom bar and the
 * backend's notice, the home feed's column tabs, and the Mine tab of a guest.
 */
@RunWith(AppRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the notice is fetched once a process: the bar's test opens first
class BSideTest {

    private var opened: ActivityController<MainActivity>? = null

    private fun openB(newBackend: Boolean = true): MainActivity {
        if (newBackend) startBackend()
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        opened = Robolectric.buildActivity(MainActivity::class.java, nextStartedActivity()!!).setup()
        idle(5_000)
        return opened!!.get()
    }

    /** The tests share one process: the user leaves the main screen, so the next start opens it again. */
    @After
    fun leave() {
        opened?.pause()?.stop()?.destroy()
    }

    private fun dialogTexts(dialog: Dialog) = visibleTexts(dialog.window!!.decorView)

    private fun shownTab(main: MainActivity) = main.supportFragmentManager.fragments
        .filter { it.tag?.startsWith("main_") == true && !it.isHidden }.map { it.javaClass }

    @Test
    fun bottomBarSwitchesTabsBackAsksToExitAndTheBackendNoticeShows() {
        val main = openB()
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts(notice).containsAll(listOf("Welcome", "New episodes every Friday.", "OK", "Later")))
        notice.findViewById<View>(com.common.R.id.btnConfirm)!!.performClick()
        idle(500)

        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavView)!!
        val tabs = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        assertEquals(listOf("Home", "Categories", "Shorts", "Me"), tabs)
        for ((item, tab) in listOf(R.id.category to MovieCategoryFragment::class.java,
                R.id.mine to MineFragment::class.java, R.id.home to HomeFragment::class.java)) {
            nav.findViewById<View>(item)!!.performClick()
            idle(1_000)
            assertEquals(listOf(tab), shownTab(main))
        }

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle(500)
        assertEquals(listOf("Cancel", "Exit"), dialogTexts(ShadowDialog.getLatestDialog()))
    }

    /**
     * The popup is skipped while a notice for everyone or for guests is up (show_type 3 or 2): with
     * a notice for signed-in users, a guest's home shows it once the backend's image has loaded.
     */
    @Test
    fun homePopupShowsTheBackendsImageWhenNoNoticeIsUp() {
        startBackend().setSetting("notice", "show_type", "1")
        // A new process: the popup and the notice are fetched once a process.
        UserViewModel.sharedInstance.run { dialogNeeded = true; noticeThrottle = CacheState.Initial }
        val home = openB(newBackend = false).supportFragmentManager.fragments.single { it is HomeFragment }
        val popup = waitFor { home.childFragmentManager.fragments.firstOrNull { it is ItemPresenter } as ItemPresenter? }!!
        assertTrue(popup.dialog!!.isShowing)
        assertEquals(listOf("Don't show again"), dialogTexts(popup.dialog!!))
        assertTrue(popup.binding!!.overlayImage.drawable != null)
        popup.binding!!.selectedImage.performClick()
        idle(500)
        assertFalse(popup.dialog?.isShowing == true)
    }

    @Test
    fun columnTabShowsThatColumnsMovies() {
        val main = openB()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)!!
        val tv = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "TV" }
        tv.view.performClick()
        idle(3_000)
        val home = main.supportFragmentManager.fragments.single { it is HomeFragment } as HomeFragment
        val shown = home.fragmentCache[main.findViewById<ViewPager>(R.id.viewPager)!!.currentItem]!!.second
        val top = visibleTexts(shown.requireView())
        assertTrue(top.toString(), top.containsAll(listOf("Moon Garden", "Case File 9")))
        // scrolled down, the tab's own sections follow and no movie section does
        val seen = top.toMutableList()
        for (title in listOf("Latest Series", "Pixel Knights", "Paris Desk")) {
            assertTrue(title, scrolledTo(shown.requireView(), title) != null)
            seen += visibleTexts(shown.requireView())
        }
        assertFalse(seen.toString(), seen.any { it in listOf("Latest Movies", "Steel Rain") })
    }

    @Test
    fun mineShowsTheGuestAndItsEntries() {
        val main = openB()
        main.findViewById<View>(R.id.mine)!!.performClick()
        idle(1_000)
        val mine = main.supportFragmentManager.fragments.single { it is MineFragment }.requireView()
        assertTrue(visibleTexts(mine).toString(), visibleTexts(mine).containsAll(listOf("Log In/Sign Up", "Get VIP", "Watch history",
            "Collection", "My downloads", "Share the app", "Feedback", "Settings")))

        mine.findViewById<View>(R.id.clAccount)!!.performClick()
        assertEquals(SearchTextState::class.java.name, nextStartedActivity()!!.component!!.className)
        mine.findViewById<View>(R.id.clPlayRecord)!!.performClick()
        assertEquals(VideoListActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        // The share text is the backend's common_config setting.
        tap(mine, "Share the app")
        val share = nextStartedActivity()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Watch with me", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
