package app.remote

import android.view.View
import app.binding2.BottomTabLayout1Binding
import app.binding2.HomeListBinding
import app.main2.RouterActivity
import app.settings2.UserViewModel
import app.ui.MainActivity
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts

/**
 * Buying a plan on the A side's VIP tab: the billing stand-in answers as an unpaid store, so the
 * purchase ends cancelled and the user stays non-VIP with the ad shown; when the test's own call
 * pays the next purchase, the server check passes, the user becomes VIP and the ad goes. A
 * purchase the server can't confirm grants nothing, and the store's "already owned" (code 7) for
 * it shows the purchase error dialog.
 */
@RunWith(AppRunner::class)
class VipPurchaseTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    private fun openVipTab(server: BackendServer): HomeListBinding {
        server.setFreshDeviceSide("A")
        screens.open(RouterActivity::class.java)
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        idle(3_000)
        (main.binding as BottomTabLayout1Binding).navigationBar!!.findViewById<View>(com.a.R.id.vip)!!.performClick()
        idle(2_000)
        return main.supportFragmentManager.fragments.filterIsInstance<VipFragment>().single().binding as HomeListBinding
    }

    @Test
    fun unpaidThenPaidPurchase() {
        val server = startBackend()
        val vip = openVipTab(server)
        assertEquals("Pay 2.99", vip.actionButton.text.toString())
        vip.actionButton.performClick()
        idle(3_000)
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast())
        assertFalse(UserViewModel.sharedInstance.vipLive.value == true)
        assertTrue(vip.adView.isShown)

        BillingClient.payNextPurchase { server.markPaid(it) }
        vip.actionButton.performClick()
        idle(3_000)
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertTrue(UserViewModel.sharedInstance.vipLive.value == true)
        assertFalse(vip.adView.isShown)
    }

    @Test
    fun aPurchaseTheServerDoesNotConfirmLeavesTheUserNonVipAndBuyingItAgainShowsThePurchaseError() {
        val vip = openVipTab(startBackend())
        vip.recyclerView.getChildAt(1).performClick()
        idle(500)
        assertEquals("Pay 7.99", vip.actionButton.text.toString())
        // Paid in the store, but Google Play never confirms it to the server: the check fails.
        BillingClient.payNextPurchase { }
        vip.actionButton.performClick()
        idle(5_000)
        assertEquals("Failed", ShadowToast.getTextOfLatestToast())
        assertFalse(UserViewModel.sharedInstance.vipLive.value == true)

        // The store still holds the purchase and answers code 7 (already owned).
        vip.actionButton.performClick()
        idle(3_000)
        val error = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Purchase failed", "The purchase could not be confirmed. Please try again later.", "OK"), visibleTexts(error.window!!.decorView))
        assertTrue(vip.adView.isShown)
    }
}
