package ad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import app.ad.view.BannerData
import app.ad.view.HomeBannerAdView
import app.ad.view.MrecAdView
import app.ad.view.ToolbarView
import app.cast.FilterActivity
import app.cast.PlayerActivity
import app.dialog.JoinVipDialog
import app.dialog2.DialogHelper
import app.dialog2.StatsViewModel
import app.main2.PushMessagingService
import app.main2.RouterActivity
import app.main3.MainActivity
import app.settings2.AppPreferences
import backend.BackendServer
import com.applovin.sdk.AppLovinSdk
import com.b.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import spx.Navigator
import start.AppRunner
import start.find
import start.idle
import start.nextStartedActivity
import start.shown
import start.startBackend
import start.tap
import start.visibleTexts
import ui.home.MovieCategoryFragment

/**
 * Starts the app as the other tests do, keeping each screen's controller so that a test can take
 * the app to the background and back. Each class below runs in a process of its own (pom.xml):
 * the ad rules it checks (first starts, cool-downs) count from the process's start.
 */
@RunWith(AppRunner::class)
abstract class AdsStart {
    protected val opened = mutableListOf<ActivityController<*>>()
    protected lateinit var server: BackendServer

    @After
    fun leave() {
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        com.alibaba.android.arouter.launcher.ARouter::class.java.getDeclaredField("hasInit")
            .apply { isAccessible = true }.setBoolean(null, false)
    }

    protected fun <T : Activity> open(cls: Class<T>, intent: Intent?): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup()

    protected fun openB(): ActivityController<MainActivity> {
        server = startBackend()
        val router = open(RouterActivity::class.java, null)
        val main = open(MainActivity::class.java, nextStartedActivity()!!)
        // The launcher finishes once it has opened the main screen, and Android then destroys it.
        if (router.get().isFinishing) router.pause().stop().destroy()
        return main.also { idle(6_000) }
    }

    /** Taps the home item titled [title] and opens the player screen it starts. */
    protected fun play(main: MainActivity, title: String): PlayerActivity {
        var view = shown(main.window.decorView, title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        return open(PlayerActivity::class.java, nextStartedActivity()!!).get()
    }

    /** Whether a full-screen ad covers [activity]: the stand-ins' placeholder over its window. */
    protected fun covered(activity: Activity): Boolean = (activity.window.decorView as ViewGroup)
        .let { it.childCount > 1 && visibleTexts(it.getChildAt(it.childCount - 1)) == listOf("Ad") }

    /** The ad events the app sent the backend: show_ad_<what> and click_ad. */
    protected fun events(name: String) = server.events().filter { it["event"] == name }

    /**
     * Lets the app run until [done]: its clock, and its background work for at most [seconds] (the
     * rewarded countdown's polls and the retries wait on the real clock).
     */
    protected fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
        val until = System.nanoTime() + seconds * 1_000_000_000
        while (!done() && System.nanoTime() < until) idle(100)
        assertTrue("not reached in $seconds s", done())
    }

    /** The rewarded countdown shows on [player] and no ad covers it; [shown] rewarded ads showed so far. */
    protected fun countdownInsteadOfAd(player: PlayerActivity, shown: Int) {
        idleUntil { player.binding!!.showAdCountDown.footerText.text.matches(Regex("Ad in (10|[0-9]) s")) }
        assertTrue(!covered(player))
        assertEquals(shown, events("show_ad_rewarded").size)
    }

    /** The user leaves the app from [screen] and comes back to it. */
    protected fun leaveAndReturn(screen: ActivityController<*>) {
        screen.pause().stop()
        idle(1_000)
        screen.restart().resume()
        idle(500)
    }
}

/** The B side's home: native ads show the placeholder and report clicks; the loop fills every pool. */
class HomeAdsTest : AdsStart() {
    @Test
    fun theHomeShowsNativeAdsAndTheLoopFillsEveryPool() {
        AppPreferences.noAdStartAppCount = -1
        val main = openB().get()
        idleUntil { find(main.window.decorView) { it is HomeBannerAdView && it.childCount > 0 } != null }
        val banner = find(main.window.decorView) { it is HomeBannerAdView && it.childCount > 0 }!!
        assertEquals(listOf("Ad"), visibleTexts(banner))
        (shown(banner, "Ad")!!.parent as View).performClick()
        idleUntil { events("click_ad").any { "home_banner" in it["info"]!! } }

        // Each 10 s tick tops up the pools the screens take ads from.
        idle(11_000)
        assertNotNull(AdUtil.mrecBannerView)
        // an MREC slot takes the ad from the slot that showed it before
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!
        val slots = List(2) { MrecAdView(main).also(content::addView) }
        assertEquals(listOf(0, 1), slots.map { it.childCount })
        assertNotNull(AdUtil.pauseVideoAd)
        assertTrue(AdUtil.movieHorizontalAds.isNotEmpty())
    }

    /** A failed home native load counts a failure; its retry job loads again and a success clears the count. */
    @Test
    fun aFailedHomeBannerLoadIsRetried() {
        openB()
        val pooled = AdUtil.homeBannerAds.size
        AppLovinSdk.failNextLoads(1)
        AdUtil.loadHomeBannerAd()
        idle(100)
        assertEquals(1, AdUtil.homeBannerFailCount)
        assertEquals(pooled, AdUtil.homeBannerAds.size)
        idleUntil { AdUtil.homeBannerFailCount == 0 }
        assertTrue(AdUtil.homeBannerAds.size > pooled)
    }
}

/** Ad places in screens: the filter list's ad row takes a vertical native, the Me tab's slot a banner. */
class ScreenAdsTest : AdsStart() {
    /** Taps what shows "Ad" under [slot] and waits for the backend to hear of the click on [what]. */
    private fun clickAd(slot: View, what: String) {
        assertEquals(listOf("Ad"), visibleTexts(slot))
        (shown(slot, "Ad")!!.parent as View).performClick()
        idleUntil { events("click_ad").any { "\"$what\"" in it["info"]!! } }
    }

    @Test
    fun theFilterListsAdRowShowsAVerticalNative() {
        AppPreferences.noAdStartAppCount = -1
        val main = openB().get()
        main.findViewById<View>(R.id.category)!!.performClick()
        idle(3_000)
        tap(main.supportFragmentManager.fragments.single { it is MovieCategoryFragment }.requireView(), "Crime")
        val filter = open(FilterActivity::class.java, nextStartedActivity()!!).get()
        find(filter.window.decorView) { it is Layer }!!.performClick()
        idle(1_000)
        tap(filter.supportFragmentManager.fragments.single { it is StatsViewModel }.requireView(), "All")
        tap(filter.binding!!.mainList, "All")
        // A page of 20 gets an ad row at the 11th place.
        filter.findViewById<RecyclerView>(R.id.rvMovie)!!.scrollToPosition(10)
        idle(1_000)
        clickAd(find(filter.window.decorView) { it is BannerData && it.childCount > 0 }!!, "movie_vertical")
    }

    @Test
    fun theMeTabsSlotShowsABannerTheLoopMade() {
        AppPreferences.noAdStartAppCount = -1
        val main = openB().get()
        idleUntil { AdUtil.banners.isNotEmpty() }
        main.findViewById<View>(R.id.mine)!!.performClick()
        idle(1_000)
        clickAd(find(main.window.decorView) { it is ToolbarView && it.childCount > 0 }!!, "banner")
    }
}

/** A VIP gets no ad: none on entering the player, none on returning to the app, none loaded by the loop. */
class VipAdsTest : AdsStart() {
    @Test
    fun aVipSeesNoAd() {
        AppPreferences.noAdStartAppCount = -1
        val main = openB()
        server.makeVip(AppPreferences.getDeviceId2(), 30)
        Robolectric.setupService(PushMessagingService::class.java).handleIntent(Intent().putExtra("msg_type", "1"))
        idle(2_000)
        leaveAndReturn(main)
        val player = play(main.get(), "Paper Lanterns")
        idle(12_000)
        assertTrue(!covered(player))
        assertNull(AdUtil.pauseVideoAd)
        assertEquals(0, events("show_ad_rewarded").size + events("show_ad_interstitial").size)
    }
}

/** The rewarded ad on entering the player, and the countdown instead of one within its cool-down. */
class RewardedAdTest : AdsStart() {
    @Test
    fun enteringThePlayerShowsARewardedAdAndACoolDownSkipsTheNext() {
        AppPreferences.noAdStartAppCount = -1
        AppPreferences.inDetailAdCd = 600
        val main = openB().get()
        AppPreferences.shouldShowVipDialogAfterHideAd = true
        val player = play(main, "Paper Lanterns")
        idleUntil { covered(player) }
        idleUntil { events("show_ad_rewarded").size == 1 }
        idle(6_000)
        assertTrue(!covered(player))
        idleUntil { events("rewarded_completed").size == 1 }
        // The "remove ads" offer follows; ticked "don't show again" with Get VIP, it is turned off.
        idle(500)
        val offer = player.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single()
        assertEquals(3, offer.mode)
        offer.binding!!.checkBox.performClick()
        offer.binding!!.firstButton.performClick()
        assertEquals(false, AppPreferences.shouldShowVipDialogAfterHideAd)
        assertEquals(Navigator::class.java.name, nextStartedActivity()!!.component!!.className)

        // Within inDetailAdCd of that ad, a new visit gets a countdown instead of an ad.
        opened.removeAt(opened.size - 1).pause().stop().destroy()
        idle(2_000)
        countdownInsteadOfAd(play(main, "Paper Lanterns"), 1)
    }
}

/** A share today gives a watch without an ad first: the countdown to one starts instead. */
class FreeWatchTest : AdsStart() {
    @Test
    fun aShareTodayGivesAWatchWithoutAnAdFirst() {
        AppPreferences.noAdStartAppCount = -1
        val main = openB().get()
        AppPreferences.shareCountInDay = 1
        AppPreferences.lastShareTime = System.currentTimeMillis()
        countdownInsteadOfAd(play(main, "Paper Lanterns"), 0)
    }
}

/** The interstitial on returning to the app: none in the first starts, then one, then none within its cool-down. */
class InterstitialAdTest : AdsStart() {
    @Test
    fun theFirstStartsShowNoneThenAReturnShowsOneThenItsCoolDownNone() {
        AppPreferences.noAdStartAppCount = 5
        AppPreferences.inForegroundAdCd = 600
        val main = openB()
        assertEquals(0, events("show_ad_interstitial").size)
        leaveAndReturn(main)
        assertTrue(covered(main.get()))
        idleUntil { events("show_ad_interstitial").size == 1 }

        // Closed, it keeps the next return within inForegroundAdCd free of ads.
        idle(6_000)
        leaveAndReturn(main)
        idle(3_000)
        assertTrue(!covered(main.get()))
        assertEquals(1, events("show_ad_interstitial").size)
    }
}

/** Pausing the player shows the pause-video ad the loop keeps; its play icon resumes and closes it. */
class PauseAdTest : AdsStart() {
    @Test
    fun aPauseShowsThePauseAdAndItsPlayIconResumes() {
        AppPreferences.noAdStartAppCount = -1
        AppPreferences.inDetailAdCd = 600
        val main = openB().get()
        val player = play(main, "Paper Lanterns")
        idleUntil { events("rewarded_completed").size == 1 && AdUtil.pauseVideoAd != null }
        val video = player.getPlayer()!!
        idleUntil { video.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        video.findViewById<View>(R.id.start)!!.performClick()
        idle(500)
        val dialog = player.supportFragmentManager.fragments.filterIsInstance<DialogHelper>().single()
        assertEquals(listOf("Ad"), visibleTexts(dialog.binding!!.frameLayout))

        dialog.binding!!.overlayImageView.performClick()
        idle(500)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.currentState)
        assertTrue(player.supportFragmentManager.fragments.none { it is DialogHelper })
    }
}
