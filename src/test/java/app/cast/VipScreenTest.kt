package app.cast

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.JoinVipDialog
import app.main2.RouterActivity
import app.main3.MainActivity
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import spx.Navigator
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.shown
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts

/**
 * The B side's VIP purchase screen (spx.Navigator), opened by the small-window offer: it lists the
 * plans and buys the chosen one. The store answers unpaid, so the gate holds; once the test's own
 * call pays, the server check makes the device VIP, the small window opens and the Me tab shows
 * the membership's expiry instead of the offer.
 */
@RunWith(AppRunner::class)
class VipScreenTest {
    private val screens = OpenedScreens()
    private lateinit var player: ActivityController<PlayerActivity>
    private val navigators = mutableListOf<ActivityController<Navigator>>()

    @After
    fun leave() {
        navigators.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        player.pause().stop().destroy()
        screens.closeAll()
    }

    /** Taps the small-window button; a non-VIP gets the offer, whose "Get VIP" opens the purchase screen. */
    private fun smallWindow(): Navigator? {
        player.get().getPlayer()!!.findViewById<View>(com.b.R.id.iv_small_window)!!.performClick()
        idle(1_000)
        val offer = player.get().supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().singleOrNull() ?: return null
        shown(offer.dialog!!.window!!.decorView, "Get VIP")!!.performClick()
        player.pause()
        navigators += Robolectric.buildActivity(Navigator::class.java, nextStartedActivity()!!).setup()
        idle(2_000)
        return navigators.last().get()
    }

    /** Pays for the first plan, then goes back to the player; the toast it left. */
    private fun pay(screen: Navigator): String? {
        shown(screen.window.decorView, "Pay 2.99")!!.performClick()
        idle(3_000)
        navigators.last().pause()
        player.resume()
        navigators.last().stop().destroy()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun theSmallWindowOfferBuysAPlanAndOnlyAPaidOneLiftsTheGate() {
        val server: BackendServer = startBackend()
        screens.open(RouterActivity::class.java)
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!).also { idle(5_000) }
        var item = shown(main.window.decorView, "Paper Lanterns")!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        player = Robolectric.buildActivity(PlayerActivity::class.java, nextStartedActivity()!!).setup()
        idle(6_000)

        val screen = smallWindow()!!
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(listOf("VIP", "Weekly", "2.99",
            "Monthly", "7.99", "Pay 2.99")))
        assertEquals("Cancel", pay(screen))
        assertFalse(player.get().isInPictureInPictureMode)

        BillingClient.payNextPurchase { server.markPaid(it) }
        assertEquals("Success", pay(smallWindow()!!))
        assertEquals(null, smallWindow())
        assertTrue(player.get().isInPictureInPictureMode)

        main.findViewById<View>(com.b.R.id.mine)!!.performClick()
        idle(1_000)
        val mine = visibleTexts(main.supportFragmentManager.fragments.single { it is ui.home.MineFragment }.requireView())
        assertTrue(mine.toString(), mine.any { it.startsWith("Expiry Date : ") })
        assertFalse(mine.toString(), "Get VIP" in mine)
    }
}
