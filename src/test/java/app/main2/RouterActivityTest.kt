package app.main2

import android.view.View
import app.net.repository.Repository
import app.settings2.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppRunner
import start.idle
import start.launch
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts

/**
 * The launcher: it asks the backend for its config and the campaign, and the reply opens one of
 * the two main screens (a fresh device gets the B side from the stand-in), whose home tab shows
 * the backend's genres and movies.
 */
@RunWith(AppRunner::class)
class RouterActivityTest {

    @Test
    fun configAndCampaignOpenTheBSideHome() {
        startBackend()
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        val next = nextStartedActivity()!!
        assertEquals(app.main3.MainActivity::class.java.name, next.component!!.className)
        val home = launch(next)
        idle(5_000)
        val texts = visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Movie", "TV", "Paper Lanterns", "Home")))
    }

    @Test
    fun aFailedConfigCallShowsRetryAndRetryLoadsAgain() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        AppPreferences.apiUrl = "http://127.0.0.1:$closedPort"
        Repository.service = Repository.serviceRefresh()
        val router = Robolectric.buildActivity(RouterActivity::class.java).setup().get()
        idle(8_000)
        val retry = router.findViewById<View>(com.main.R.id.btnRetry)!!
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(View.GONE, router.findViewById<View>(com.main.R.id.llLoading)!!.visibility)

        startBackend()
        retry.performClick()
        assertEquals(app.main3.MainActivity::class.java.name, nextStartedActivity()?.component?.className)
    }
}
