package ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.main2.RouterActivity
import app.main2.VideoPlayerActivity
import app.ui.MainActivity
import app.ui.MovieActivity
import app.ui.VerticalNativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import start.AppRunner
import start.find
import start.idle
import start.nextStartedActivity
import start.shown
import start.startBackend
import start.visibleTexts
import java.io.File

/**
 * The A side's ads (Google Mobile Ads' stand-in, which shows a placeholder "Ad"): the main screen
 * preloads an interstitial and a rewarded ad, its rows show native ads, a movie's detail the user
 * comes back to shows the rewarded ad, and so does the local player's start. One test: the
 * ads' state (AdmobUtil.instance) lasts the whole process, as it would on a device.
 */
@RunWith(AppRunner::class)
class AdmobTest {
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun leave() {
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        com.alibaba.android.arouter.launcher.ARouter::class.java.getDeclaredField("hasInit")
            .apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun openA(): MainActivity {
        startBackend().setFreshDeviceSide("A")
        opened += Robolectric.buildActivity(RouterActivity::class.java).setup()
        val next = nextStartedActivity()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).also { opened += it }.setup().get()
            .also { idle(5_000) }
    }

    /** Whether a full-screen ad covers [activity]: the stand-ins' placeholder over its window. */
    private fun covered(activity: Activity): Boolean = (activity.window.decorView as ViewGroup)
        .let { it.childCount > 1 && visibleTexts(it.getChildAt(it.childCount - 1)) == listOf("Ad") }

    @Test
    fun nativeAdsInTheRowsAndARewardedAdOnAMovieComeBackToAndOnTheLocalPlayersStart() {
        val main = openA()
        val admob = AdmobUtil.instance
        assertNotNull(admob.interstitialAd)
        assertNotNull(admob.rewardedAd)
        // A row ends with its native ad: scrolled to, it loads one and shows it.
        var row = shown(main.window.decorView, "The Quiet Harbor")!!
        while (row !is RecyclerView) row = row.parent as View
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        idle(1_000)
        val native = find(row) { it is VerticalNativeAdLayout && it.childCount > 0 }!!
        assertTrue((native as VerticalNativeAdLayout).getChildAt(0) is NativeAdView)
        assertTrue(visibleTexts(native).toString(), "Ad" in visibleTexts(native))
        row.scrollToPosition(0)
        idle(1_000)

        // The movie's detail shows the rewarded ad when the user comes back to it.
        var card = shown(main.window.decorView, "The Quiet Harbor")!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        val detail = Robolectric.buildActivity(MovieActivity::class.java, nextStartedActivity()!!).also { opened += it }.setup()
        idle(3_000)
        assertFalse(covered(detail.get()))
        detail.pause().stop()
        idle(1_000)
        detail.restart().resume()
        idle(1_000)
        assertTrue(covered(detail.get()))
        assertTrue(admob.rewardedShowing)
        idle(5_000)
        assertFalse(covered(detail.get()))
        assertFalse(admob.rewardedShowing)
        assertNotNull(admob.rewardedAd)

        // In A mode the local player's start shows one too, over the player (opened from the detail).
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "holiday.mp4").apply { writeBytes(ByteArray(4096)) }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")
            .setClass(app, VideoPlayerActivity::class.java)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, view).also { opened += it }.setup().get()
        idle(1_000)
        assertTrue(covered(player))
        assertTrue(admob.rewardedShowing)
    }
}
